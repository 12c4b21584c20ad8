/*
 * Covers the capuchin's bundle backpack. A tamed capuchin wears a plain bundle, keeps its contents
 * through reload and opens it only for the owner. It swaps dyed bundles, picks up items that match
 * what it carries, and loses the backpack to shears. Sitting, following the owner and breeding on
 * cocoa beans are checked too. withBackpackHolding builds the shared start: it tames with
 * glistering melon, gives a plain bundle, opens the capuchin's menu with a shift-use and
 * quick-moves a stack into it, so the backpack tests begin with that stack in inventory slot 0.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.client.screen.CapuchinScreenHandler;
import net.jalmero.ufauna.entity.custom.CapuchinEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class CapuchinTest extends ModTest {
    @Test
    void aTamedCapuchinWearsAnEmptyBundleAsABackpackWhoseMenuKeepsWhatIsPutInThroughASave() {
        CapuchinEntity capuchin = withBackpackHolding(new ItemStack(Items.COCOA_BEANS, 10));

        CapuchinEntity loaded = reload(capuchin);
        assertTrue(loaded.isTamed() && loaded.hasBackpack());
        assertEquals(10, loaded.getInventory().getItem(0).getCount());
        assertTrue(loaded.getInventory().getItem(0).is(Items.COCOA_BEANS));

        // A stranger's shift-use must leave it with no open menu, unlike the owner's shift-use in
        // withBackpackHolding.
        ServerPlayer stranger = new ServerPlayer(level, "Stranger");
        level.addFreshEntity(stranger);
        stranger.setShiftKeyDown(true);
        stranger.interactOn(capuchin, InteractionHand.MAIN_HAND);
        assertNull(stranger.containerMenu, "only the owner opens the backpack");

        // A red dyed bundle and then a blue one leave the capuchin wearing blue, read back through
        // getBundle(bundleColor). The red one must lie among the item entities.
        use(capuchin, new ItemStack(Items.DYED_BUNDLE.red()));
        use(capuchin, new ItemStack(Items.DYED_BUNDLE.blue()));
        assertEquals(Items.DYED_BUNDLE.blue(), CapuchinEntity.getBundle(capuchin.bundleColor).getItem());
        assertTrue(all(ItemEntity.class).stream().anyMatch(item -> item.getItem().is(Items.DYED_BUNDLE.red())),
                "the worn red bundle was dropped");
    }

    @Test
    void itWalksToAnItemThatTopsUpItsBackpackAndLeavesOthers() {
        CapuchinEntity capuchin = withBackpackHolding(new ItemStack(Items.COCOA_BEANS, 10));
        // Dirt is dropped at x 3, z 2 and cocoa beans at x 6, z -3, each centred on its block at y
        // 64.
        drop(Items.DIRT, 3, 2);
        drop(Items.COCOA_BEANS, 6, -3);

        // After 300 ticks the single bean, which matches slot 0, must be taken in (10 + 1 = 11),
        // and the dirt must be the only item entity left.
        tick(300);

        assertEquals(11, capuchin.getInventory().getItem(0).getCount());
        assertEquals(1, all(ItemEntity.class).size());
        assertTrue(all(ItemEntity.class).getFirst().getItem().is(Items.DIRT));
    }

    @Test
    void shearsTakeTheBackpackOffAndDropItAndItsContents() {
        CapuchinEntity capuchin = withBackpackHolding(new ItemStack(Items.COCOA_BEANS, 10));

        // Shears must remove the backpack, empty the inventory and leave exactly two item
        // entities, one of them a plain bundle.
        use(capuchin, new ItemStack(Items.SHEARS));

        assertFalse(capuchin.hasBackpack());
        assertTrue(capuchin.getInventory().isEmpty());
        assertEquals(2, all(ItemEntity.class).size());
        assertTrue(all(ItemEntity.class).stream().anyMatch(item -> item.getItem().is(Items.BUNDLE)));
    }

    @Test
    void aTamedCapuchinToldToSitStaysEvenWhenTemptedAndFollowsItsOwnerOnceToldToStand() {
        CapuchinEntity capuchin = spawn(ModItems.CAPUCHIN_SPAWN_EGG, CapuchinEntity.class);
        assertTrue(offerUntil(capuchin, Items.GLISTERING_MELON_SLICE, capuchin::isTamed));
        use(capuchin, ItemStack.EMPTY);
        assertTrue(capuchin.isSitting());
        // seat records where it sat. Cocoa beans in the owner's hand are the temptation, yet over
        // 100 ticks it must move less than 0.1.
        Vec3 seat = capuchin.position();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COCOA_BEANS));
        tick(100);
        assertTrue(capuchin.position().distanceTo(seat) < 0.1, "it stays seated");

        // A second empty-hand use stands it up, and within 100 ticks it must be under 4.5 blocks
        // from the owner.
        use(capuchin, ItemStack.EMPTY);
        tick(100);
        assertTrue(capuchin.distanceTo(player) < 4.5, "it came to its owner");
    }

    @Test
    void capuchinsBreedWithCocoaBeans() {
        assertNotNull(breed(ModItems.CAPUCHIN_SPAWN_EGG, CapuchinEntity.class, Items.COCOA_BEANS));
        // The 300 extra ticks only run the world with the new baby in it; nothing is asserted
        // after them.
        tick(300);
    }

    /** A capuchin tamed with glistering melon, given an empty bundle, and the stack moved in through its menu. */
    private CapuchinEntity withBackpackHolding(ItemStack stack) {
        CapuchinEntity capuchin = spawn(ModItems.CAPUCHIN_SPAWN_EGG, CapuchinEntity.class);
        assertTrue(offerUntil(capuchin, Items.GLISTERING_MELON_SLICE, capuchin::isTamed));
        // Taking the plain bundle as a backpack must also take it out of the player's hand.
        use(capuchin, new ItemStack(Items.BUNDLE));
        assertTrue(capuchin.hasBackpack() && player.getMainHandItem().isEmpty(), "the bundle left the hand");

        // Shift is held only for the empty-hand use that opens the menu, then released so later
        // uses act normally. The menu that opens must be a CapuchinScreenHandler.
        player.setShiftKeyDown(true);
        use(capuchin, ItemStack.EMPTY);
        player.setShiftKeyDown(false);
        AbstractContainerMenu menu = assertInstanceOf(CapuchinScreenHandler.class, player.containerMenu);
        // The item is read before the stack goes into the player's inventory, since adding can use
        // up the passed stack.
        Item item = stack.getItem();
        player.getInventory().add(stack);
        // Scans menu slots upward from 4 to the first one holding that item, the copy now in the
        // player's inventory. quickMoveStack then moves it into the capuchin's side before the
        // menu is closed.
        int from = 4;
        while (!menu.getSlot(from).getItem().is(item)) from++;
        menu.quickMoveStack(player, from);
        player.closeContainer();
        return capuchin;
    }

    /**
     * Drops a single item centred on block column (x, z) at y 64.
     */
    private void drop(Item item, double x, double z) {
        level.addFreshEntity(new ItemEntity(level, x + 0.5, 64, z + 0.5, new ItemStack(item)));
    }
}
