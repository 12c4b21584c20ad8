/*
 * Tests elephant taming with hay, fitting equipment in order, chest storage, owner-only access,
 * riding, charging and breeding. Most tests go through tamed(), which spawns an elephant and feeds
 * it one hay block, and equip(), which uses each item on it in turn. Ticks let meals finish and
 * movement happen, and reload checks which state survives a save.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.ElephantEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ElephantTest extends ModTest {
    @Test
    void hayFedByAPlayerTamesAWildElephantAfterItsMealWhileMelonDoesNot() {
        ElephantEntity elephant = spawn(ModItems.ELEPHANT_SPAWN_EGG, ElephantEntity.class);
        // A spawned elephant's variant falls in 0 to 2.
        assertTrue(elephant.getVariant() >= 0 && elephant.getVariant() <= 2);
        use(elephant, new ItemStack(Items.MELON));
        tick(60);
        assertFalse(elephant.isTamed());

        // Three hay blocks: the second click falls while the first meal is still being eaten and
        // must not take a block, leaving 2.
        ItemStack hay = new ItemStack(Items.HAY_BLOCK, 3);
        use(elephant, hay);
        use(elephant, hay);
        assertEquals(2, hay.getCount(), "no second bite while it eats");
        assertFalse(elephant.isTamed(), "not before the meal is done");
        // Taming takes effect only after these 60 ticks finish the meal.
        tick(60);

        ElephantEntity loaded = reload(elephant);
        assertTrue(loaded.isTamed());
        assertEquals(player.getUUID(), loaded.getOwnerUuid());
        assertEquals(elephant.getVariant(), loaded.getVariant());
        // The reload must also keep the variant and left tusk.
        assertEquals(elephant.getLeftTusk(), loaded.getLeftTusk());
    }

    @Test
    void itsOwnerFitsSaddleChairCanopyDyeAndChestInOrderAndTheChestMenuKeepsItsItemsThroughASave() {
        ElephantEntity elephant = tamed();
        ItemStack chair = new ItemStack(ModItems.ELEPHANT_CHAIR);
        use(elephant, chair);
        assertFalse(elephant.hasChair(), "a chair needs a saddle first");
        // Order matters: saddle, then chair, canopy, red dye for the canopy, and chest.
        equip(elephant, ModItems.ELEPHANT_SADDLE, ModItems.ELEPHANT_CHAIR, ModItems.ELEPHANT_CANOPY, Items.DYE.red(), Items.CHEST);
        assertTrue(elephant.hasSaddle() && elephant.hasChair() && elephant.hasCanopy() && elephant.hasLuggage());
        // 4.2 is the height expected with the chair fitted.
        assertEquals(4.2F, elephant.getBbHeight(), "the chair raises the server's box");

        player.setShiftKeyDown(true);
        // The owner's empty-handed sneak click opens the elephant's chest menu.
        use(elephant, ItemStack.EMPTY);
        ChestMenu menu = assertInstanceOf(ChestMenu.class, player.containerMenu);
        player.getInventory().add(new ItemStack(Items.WHEAT, 5));
        // The search starts at slot 54 and moves forward until it finds the wheat, so the slot
        // found is in the player's part of the menu; quick-moving it sends the wheat into the
        // elephant's storage.
        int from = 54;
        while (!menu.getSlot(from).getItem().is(Items.WHEAT)) from++;
        menu.quickMoveStack(player, from);
        // The menu is closed before the reload so that the saved contents include the moved wheat.
        player.closeContainer();

        ElephantEntity loaded = reload(elephant);
        assertTrue(loaded.hasSaddle() && loaded.hasChair() && loaded.hasCanopy() && loaded.hasLuggage());
        assertEquals(4.2F, loaded.getBbHeight());
        assertEquals(DyeColor.RED, loaded.getCanopyColor());
        // The five wheat are expected in the elephant's first slot.
        assertTrue(loaded.getItem(0).is(Items.WHEAT));
        assertEquals(5, loaded.getItem(0).getCount());
    }

    @Test
    void aStrangerIsToldItIsNotTheirsAndTheOwnersShearsTakeOffAllEquipment() {
        ElephantEntity elephant = tamed();
        equip(elephant, ModItems.ELEPHANT_SADDLE, ModItems.ELEPHANT_CHAIR, Items.CHEST);

        ServerPlayer stranger = new ServerPlayer(level, "Stranger");
        level.addFreshEntity(stranger);
        stranger.setShiftKeyDown(true);
        stranger.interactOn(elephant, InteractionHand.MAIN_HAND);
        // A stranger's sneak click opens no menu.
        assertNull(stranger.containerMenu);
        assertEquals("message.cubeanimals.not_owner", stranger.getSystemMessages().getLast().getString());

        use(elephant, new ItemStack(Items.SHEARS));
        // The owner's shears must remove every fitted piece, and the dropped items must include
        // each one.
        assertFalse(elephant.hasAnyElephantEquipment());
        List<Item> dropped = all(ItemEntity.class).stream().map(e -> e.getItem().getItem()).toList();
        assertTrue(dropped.containsAll(List.of(ModItems.ELEPHANT_SADDLE, ModItems.ELEPHANT_CHAIR, Items.CHEST)));
    }

    @Test
    void aSaddledElephantCarriesItsOwnerWhoSteersItAndAPassengerBehind() {
        ElephantEntity elephant = tamed();
        equip(elephant, ModItems.ELEPHANT_SADDLE);
        // The owner mounts first with an empty hand and the passenger second; the order of
        // passengers shows the owner in front.
        use(elephant, ItemStack.EMPTY);
        ServerPlayer passenger = new ServerPlayer(level, "Passenger");
        level.addFreshEntity(passenger);
        passenger.interactOn(elephant, InteractionHand.MAIN_HAND);
        assertEquals(List.of(player, passenger), elephant.getPassengers());

        Vec3 start = elephant.position();
        // Forward input on the rider; 40 ticks must carry the elephant more than 2 blocks.
        player.zza = 1;
        tick(40);

        assertTrue(elephant.position().distanceTo(start) > 2, "it walked where its rider steered");
    }

    @Test
    void aRiddenChargeBreaksWoodBesideTheElephantButNotTheLogsItStandsOn() {
        // A jungle log floor under the elephant checks that the charge does not break its own
        // footing.
        floor(Blocks.JUNGLE_LOG, 4);
        ElephantEntity elephant = tamed();
        equip(elephant, ModItems.ELEPHANT_SADDLE);
        use(elephant, ItemStack.EMPTY);
        BlockPos beside = elephant.blockPosition().east();
        level.setBlock(beside, Blocks.JUNGLE_LOG.defaultBlockState(), Block.UPDATE_ALL);

        // A jump charge of 100 starts the charge, and 5 ticks let it reach the log beside the
        // elephant.
        elephant.handleStartJump(100);
        tick(5);

        assertTrue(level.getBlockState(beside).isAir());
        assertTrue(level.getBlockState(elephant.blockPosition().below()).is(Blocks.JUNGLE_LOG));
    }

    @Test
    void elephantsFedMelonsHaveACalf() {
        // breed must yield a calf from melon-fed parents; the 300 ticks after that let the world
        // run on with it.
        assertNotNull(breed(ModItems.ELEPHANT_SPAWN_EGG, ElephantEntity.class, Items.MELON));
        tick(300);
    }

    private ElephantEntity tamed() {
        // One hay block and 60 ticks are enough to tame; the assertion stops a test early if they
        // are not.
        ElephantEntity elephant = spawn(ModItems.ELEPHANT_SPAWN_EGG, ElephantEntity.class);
        use(elephant, new ItemStack(Items.HAY_BLOCK));
        tick(60);
        assertTrue(elephant.isTamed());
        return elephant;
    }

    private void equip(ElephantEntity elephant, Item... items) {
        // Each item goes through its own use call in the given order, since some fittings need an
        // earlier one.
        for (Item item : items) use(elephant, new ItemStack(item));
    }
}
