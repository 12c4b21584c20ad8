/*
 * Checks walrus behaviour in a test world through the helpers this class inherits: breeding on
 * cod, and that the variant survives a save and reload; that hurting one walrus turns it and a
 * nearby one on the player; swim-tick counting in water and on land; that a wall stops it on land;
 * and that a walrus ticked on a client level never sets its own swim or roll flags.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.WalrusEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class WalrusTest extends ModTest {
    @Test
    void walrusesBreedOnCodAndKeepTheirVariantThroughASave() {
        WalrusEntity pup = breed(ModItems.WALRUS_SPAWN_EGG, WalrusEntity.class, Items.COD);
        assertNotNull(pup);
        tick(400);

        for (WalrusEntity walrus : all(WalrusEntity.class)) {
            // Checks every walrus in the level, parents as well as the pup, so each one's variant
            // must be 0 or 1.
            assertTrue(walrus.getVariant() == 0 || walrus.getVariant() == 1);
            // The variant after a reload must equal the variant before it.
            assertEquals(walrus.getVariant(), reload(walrus).getVariant());
        }
    }

    @Test
    void hurtingOneWalrusTurnsItAndItsNeighboursOnTheAttacker() {
        WalrusEntity hurt = spawn(ModItems.WALRUS_SPAWN_EGG, WalrusEntity.class);
        // Spawned four blocks along x from the first walrus, so the test shows that the reaction
        // spreads to a walrus that was not hit.
        WalrusEntity neighbour = spawn(ModItems.WALRUS_SPAWN_EGG, WalrusEntity.class, GROUND.offset(4, 0, 0));
        tick(20);

        // One point of damage, counted as a mob attack by the player; the two ticks after it give
        // both walruses time to choose a target.
        hurt.hurtServer(level, level.damageSources().mobAttack(player), 1);
        tick(2);

        assertEquals(player, hurt.getTarget());
        assertEquals(player, neighbour.getTarget());
    }

    @Test
    void aWalrusCountsSwimTicksUnderWaterAndStopsOnLand() {
        pool(4, 8, Blocks.STONE);
        WalrusEntity walrus = spawn(ModItems.WALRUS_SPAWN_EGG, WalrusEntity.class, new BlockPos(0, 56, 0));
        tick(20);
        assertTrue(walrus.getSwimTicks() > 0);

        // Moved out of the start position at y 56 to y 64, which must end its count within two
        // ticks.
        walrus.setPos(8.5, 64, 0.5);
        tick(2);
        assertEquals(0, walrus.getSwimTicks());
    }

    @Test
    void aWalrusOnLandCannotClimbAWall() {
        // A stone wall at x 3, running from z -3 to z 3 and from y 64 to y 67, lies between the
        // spawn and the target at x 8.5.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(3, 64, -3), new BlockPos(3, 67, 3))) {
            level.setBlock(pos, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        }
        WalrusEntity walrus = spawn(ModItems.WALRUS_SPAWN_EGG, WalrusEntity.class);
        // Keeps the walrus on land, and the long cooldown stops its own choices from replacing the
        // target set below.
        walrus.wantsToWater = false;
        walrus.decisionCooldown = 1000;
        double top = 0;
        for (int i = 0; i < 100; i++) {
            // The target is set again on each tick, so for all 100 ticks the walrus keeps pressing
            // into the wall.
            walrus.getMoveControl().setWantedPosition(8.5, 64, 0.5, 1.0);
            tick(1);
            top = Math.max(top, walrus.getY());
        }
        // top holds the highest y reached, which must stay under 66.
        assertTrue(top < 66, "the walrus climbed to y " + top);
    }

    @Test
    void aClientWalrusLeavesItsSwimAndRollStateToTheServer() {
        WalrusEntity walrus = new WalrusEntity(ModEntities.WALRUS, new ClientLevel(0));
        walrus.setPos(0.5, 50, 0.5);
        // The flags are checked after each of the 2000 ticks, so any tick that sets one fails the
        // test.
        for (int i = 0; i < 2000; i++) {
            walrus.tick();
            assertFalse(walrus.getBackswim() || walrus.getRoll() || walrus.getRollBack(), "flipped on its own at tick " + i);
        }
    }
}
