/*
 * Covers the black bear. Honeycomb tames a cub but not an adult and heals a tamed one, and sitting
 * responds only to the owner and survives reload. A wild bear harvests a ripe berry bush and eats
 * the berries, eats a held stack one item per meal, and adults target whatever hurts a cub. Tests
 * that need a cub breed one with sweet berries, then take the first non-baby bear from
 * all(BlackBearEntity.class) as the parent, so they rely on breed leaving the adults in the world.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.BlackBearEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import org.junit.jupiter.api.Test;

class BlackBearTest extends ModTest {
    @Test
    void aCubFromSweetBerriesIsTamedWithHoneycombHealsWithItAndSitsForItsOwnerOnlyThroughASave() {
        BlackBearEntity cub = breed(ModItems.BLACKBEAR_SPAWN_EGG, BlackBearEntity.class, Items.SWEET_BERRIES);
        BlackBearEntity parent = all(BlackBearEntity.class).stream().filter(b -> !b.isBaby()).findFirst().orElseThrow();
        // offerUntil returning false means honeycomb never tamed the adult; the cub, offered the
        // same item, must become tamed with the test player recorded as owner.
        assertFalse(offerUntil(parent, Items.HONEYCOMB, parent::isTamed), "adults are not tamed");

        assertTrue(offerUntil(cub, Items.HONEYCOMB, cub::isTamed));
        assertEquals(player.getUUID(), cub.getOwnerUuid());
        // Five damage followed by one honeycomb must leave health 3 below max, so one honeycomb
        // heals 2 here; with a max of 20, health goes 20 to 15, then 17.
        cub.hurtServer(level, level.damageSources().generic(), 5);
        use(cub, new ItemStack(Items.HONEYCOMB));
        assertEquals(cub.getMaxHealth() - 3, cub.getHealth());

        use(cub, ItemStack.EMPTY);
        assertTrue(cub.isSitting());
        // A second ServerPlayer is built and added to the level to act as a non-owner; its
        // interaction must not stand the cub up.
        ServerPlayer stranger = new ServerPlayer(level, "Stranger");
        level.addFreshEntity(stranger);
        stranger.interactOn(cub, InteractionHand.MAIN_HAND);
        assertTrue(cub.isSitting(), "a stranger's click does not make it stand");

        BlackBearEntity loaded = reload(cub);
        assertTrue(loaded.isTamed() && loaded.isSitting());
        assertEquals(player.getUUID(), loaded.getOwnerUuid());
    }

    @Test
    void aWildBearHarvestsARipeBerryBushAndEatsTheBerries() {
        // The bush sits five blocks east, four south and one up from GROUND, at AGE 3. After the
        // harvest it must be back at AGE 1.
        BlockPos bush = GROUND.offset(5, 1, 4);
        level.setBlock(bush, Blocks.SWEET_BERRY_BUSH.defaultBlockState().setValue(SweetBerryBushBlock.AGE, 3), Block.UPDATE_ALL);
        BlackBearEntity bear = spawn(ModItems.BLACKBEAR_SPAWN_EGG, BlackBearEntity.class);

        boolean held = false;
        // Polls every tick for up to 600 ticks, so the check passes as soon as the bear holds
        // berries rather than after a fixed wait.
        for (int i = 0; i < 600 && !held; i++) {
            tick(1);
            held = bear.isHoldingBerries();
        }
        assertTrue(held, "it picked berries up");
        assertEquals(1, level.getBlockState(bush).getValue(SweetBerryBushBlock.AGE));

        // After 200 more ticks the hand must be empty and no item entities left anywhere, so none
        // of the harvested berries stayed on the ground.
        tick(200);
        assertTrue(bear.getMainHandItem().isEmpty(), "it ate them");
        assertTrue(all(ItemEntity.class).isEmpty(), "both berries");
    }

    @Test
    void aBearEatsAPickedUpStackOneItemAMeal() {
        BlackBearEntity bear = spawn(ModItems.BLACKBEAR_SPAWN_EGG, BlackBearEntity.class);
        // A stack of 3 honeycomb is dropped at the bear's feet, and two ticks later it must be
        // holding honey.
        level.addFreshEntity(new ItemEntity(level, bear.getX(), bear.getY(), bear.getZ(), new ItemStack(Items.HONEYCOMB, 3)));
        tick(2);
        assertTrue(bear.isHoldingHoney());

        // Eighty ticks later the count must go from 3 to 2: one item is eaten per meal, and the
        // rest is still held for the next.
        tick(80);
        assertEquals(2, bear.getMainHandItem().getCount());
        assertTrue(bear.isHoldingHoney(), "it goes on to the next one");
    }

    @Test
    void anAdultBearAttacksWhateverHurtsACub() {
        BlackBearEntity cub = breed(ModItems.BLACKBEAR_SPAWN_EGG, BlackBearEntity.class, Items.SWEET_BERRIES);
        BlackBearEntity parent = all(BlackBearEntity.class).stream().filter(b -> !b.isBaby()).findFirst().orElseThrow();

        // A mob-attack damage source from the player names the player as the attacker; the parent
        // then gets up to 20 ticks to make the player its target.
        cub.hurtServer(level, level.damageSources().mobAttack(player), 1);
        for (int i = 0; i < 20 && parent.getTarget() != player; i++) tick(1);

        assertEquals(player, parent.getTarget());
    }
}
