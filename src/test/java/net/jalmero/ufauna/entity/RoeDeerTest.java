/*
 * Checks roe deer variants by biome and crop eating. A deer spawned under the default biome has
 * variant 0, while deer bred under cherry grove, with their fawn, have variant 1. A wheat crop
 * placed nearby must be eaten within a time limit.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.RoeDeerEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.Test;

class RoeDeerTest extends ModTest {
    @Test
    void inTheCherryGroveItIsTheSikaVariantAndItsFawnFromWheatInheritsIt() {
        assertEquals(0, spawn(ModItems.ROEDEER_SPAWN_EGG, RoeDeerEntity.class).getVariant());
        // The biome is switched first and the existing deer discarded, so breed() works only with
        // deer spawned under cherry grove.
        level.setDefaultBiome(Biomes.CHERRY_GROVE);
        all(RoeDeerEntity.class).forEach(RoeDeerEntity::discard);

        RoeDeerEntity fawn = breed(ModItems.ROEDEER_SPAWN_EGG, RoeDeerEntity.class, Items.WHEAT);

        assertNotNull(fawn);
        assertEquals(1, reload(fawn).getVariant());
        // All remaining deer must have variant 1, the parents and the fawn alike.
        assertTrue(all(RoeDeerEntity.class).stream().allMatch(deer -> deer.getVariant() == 1));
    }

    @Test
    void itWalksToACropAndEatsIt() {
        // The crop sits one block above the ground, 6 blocks along x and 3 along z.
        BlockPos crop = GROUND.offset(6, 1, 3);
        level.setBlock(crop, Blocks.WHEAT.defaultBlockState(), Block.UPDATE_ALL);
        spawn(ModItems.ROEDEER_SPAWN_EGG, RoeDeerEntity.class);

        // Polls up to 600 ticks and stops once the block is no longer wheat.
        for (int i = 0; i < 600 && level.getBlockState(crop).is(Blocks.WHEAT); i++) tick(1);

        assertFalse(level.getBlockState(crop).is(Blocks.WHEAT));
    }
}
