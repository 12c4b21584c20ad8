/*
 * Checks the mod's sleep arrows and water arrow against live entities in the test level. Each
 * sleep arrow must set its own sleep length on a crocodile, and the short one must force a tiger
 * to sleep. Each sleep arrow must come back as its own item, also after a reload. The water arrow
 * must keep its speed through water and fall as an item after 32 blocks.
 */
package net.jalmero.ufauna.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.CrocodileEntity;
import net.jalmero.ufauna.entity.custom.TigerEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ArrowsTest extends ModTest {
    @Test
    void eachSleepArrowPutsACrocodileToSleepForItsLengthAndATigerIntoForcedSleep() {
        // Map.of has no fixed iteration order, so each arrow gets its own fresh crocodile, which
        // is discarded after its check; the expected lengths of 1200, 3600 and 6000 ticks are 60,
        // 180 and 300 seconds at 20 ticks a second.
        Map.of(ModItems.SLEEP_ARROW, 1200, ModItems.SLEEP_ARROW_MEDIUM, 3600, ModItems.SLEEP_ARROW_LONG, 6000).forEach((arrow, ticks) -> {
            CrocodileEntity croc = spawn(ModItems.CROCODILE_SPAWN_EGG, CrocodileEntity.class);
            shoot(arrow, croc);
            assertTrue(croc.isSleeping());
            assertEquals(ticks, croc.getSleepTime());
            croc.discard();
        });
        TigerEntity tiger = spawn(ModItems.TIGER_SPAWN_EGG, TigerEntity.class);
        shoot(ModItems.SLEEP_ARROW, tiger);
        // Only the short arrow is tried on the tiger, and both flags must hold: it must be asleep
        // and its sleep must be marked as forced.
        assertTrue(tiger.isSleeping() && tiger.isSleepForced());
    }

    @Test
    void eachSleepArrowIsPickedUpAsItsOwnItemAlsoAfterASave() {
        for (Item item : new Item[] {ModItems.SLEEP_ARROW, ModItems.SLEEP_ARROW_MEDIUM, ModItems.SLEEP_ARROW_LONG}) {
            // The arrow is built straight from the item, with the player as owner and no weapon
            // stack, and is never added to the level.
            AbstractArrow arrow = ((ArrowItem) item).createArrow(level, new ItemStack(item), player, null);
            assertTrue(arrow.getPickupItem().is(item));
            // The second check runs on the copy that reload returns, so the arrow's item has to
            // survive a save and not only construction.
            assertTrue(reload(arrow).getPickupItem().is(item));
        }
    }

    @Test
    void theWaterArrowKeepsItsSpeedUnderWaterAndDropsAsAnItemAfter32Blocks() {
        // Fills a box of water from x -24 to 24, y 64 to 68 and z -2 to 2; the arrow starts at x
        // -20.5, so its 32-block mark at x 11.5 still lies inside the water.
        for (int x = -24; x <= 24; x++) for (int y = 64; y <= 68; y++) for (int z = -2; z <= 2; z++) {
            level.setBlock(new BlockPos(x, y, z), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        }
        AbstractArrow arrow = ((ArrowItem) ModItems.WATER_ARROW).createArrow(level, new ItemStack(ModItems.WATER_ARROW), player, null);
        arrow.setPos(-20.5, 67.5, 0.5);
        // Two blocks a tick along x, straight down the length of the box.
        arrow.setDeltaMovement(2, 0, 0);
        level.addFreshEntity(arrow);

        tick(10);
        // Above 1.2 means that after 10 ticks in water the arrow still has more than 60% of its
        // starting speed of 2.
        assertTrue(arrow.getDeltaMovement().length() > 1.2, "speed after 10 ticks: " + arrow.getDeltaMovement().length());
        // Forty ticks have passed in all by now, and the arrow must be gone.
        tick(30);
        assertFalse(arrow.isAlive());
        // The item entity added last is taken to be the arrow's drop.
        ItemEntity dropped = newest(ItemEntity.class);
        assertTrue(dropped.getItem().is(ModItems.WATER_ARROW));
        // Adding 20.5 turns the drop's x into its distance from the start; a drop at x 11.5, for
        // example, is exactly 32 blocks away.
        assertTrue(dropped.getX() + 20.5 >= 32, "dropped at x " + dropped.getX());
    }
}
