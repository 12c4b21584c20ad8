/*
 * Tests toucan taming with melon slices, sitting for the owner, healing and breeding with melon
 * seeds, and wild flight between leaf perches. tamedToucan spawns a bird, waits, then feeds slices
 * until it is tamed, and the tests after it use ModTest's use, reload and stranger.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.ToucanEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ToucanTest extends ModTest {
    private ToucanEntity tamedToucan() {
        ToucanEntity toucan = spawn(ModItems.TOUCAN_SPAWN_EGG, ToucanEntity.class);
        // 200 ticks pass before feeding begins.
        tick(200);
        // Up to 200 slices, stopping as soon as it is tamed.
        for (int i = 0; i < 200 && !toucan.isTamed(); i++) use(toucan, new ItemStack(Items.MELON_SLICE));
        return toucan;
    }

    @Test
    void aMelonSliceTamesAToucanThatSitsAndStandsForItsOwnerThroughASave() {
        ToucanEntity toucan = tamedToucan();
        assertTrue(toucan.isTamed());

        // The owner's empty click toggles sitting; the reload must keep it sitting and owned, and
        // a second click makes it stand.
        use(toucan, ItemStack.EMPTY);
        assertTrue(toucan.isSitting());
        ToucanEntity copy = reload(toucan);
        assertTrue(copy.isTamed() && copy.isSitting());
        assertEquals(player.getUUID(), copy.getOwnerUuid());

        use(toucan, ItemStack.EMPTY);
        assertFalse(toucan.isSitting());
    }

    @Test
    void melonSeedsHealAHurtTamedToucanOrElseBreedItButAStrangersClickDoesNotMakeItSit() {
        ToucanEntity toucan = tamedToucan();
        toucan.hurtServer(level, level.damageSources().generic(), 3);
        use(toucan, new ItemStack(Items.MELON_SEEDS));
        // Hurt by 3, it is left 1 below max after the seeds, so seeds heal 2 while it is hurt.
        assertEquals(toucan.getMaxHealth() - 1, toucan.getHealth());
        // Back at full health, the next seeds must put it in love instead of healing it.
        toucan.heal(1);
        use(toucan, new ItemStack(Items.MELON_SEEDS));
        assertTrue(toucan.isInLove(), "seeds at full health go to breeding");

        stranger().interactOn(toucan, InteractionHand.MAIN_HAND);
        assertFalse(toucan.isSitting());
    }

    @Test
    void twoToucansFedMelonSeedsHaveAChick() {
        assertNotNull(breed(ModItems.TOUCAN_SPAWN_EGG, ToucanEntity.class, Items.MELON_SEEDS));
    }

    @Test
    void aWildToucanFliesBetweenPerchesOnLeaves() {
        // Oak leaves at y 67 fill the 21 by 21 area except the middle 11 by 11, giving perches
        // away from the spawn point.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-10, 67, -10), new BlockPos(10, 67, 10))) {
            if (Math.abs(pos.getX()) > 5 || Math.abs(pos.getZ()) > 5) level.setBlock(pos, Blocks.OAK_LEAVES.defaultBlockState(), Block.UPDATE_ALL);
        }
        ToucanEntity toucan = spawn(ModItems.TOUCAN_SPAWN_EGG, ToucanEntity.class);
        Set<BlockPos> perches = new HashSet<>();
        for (int i = 0; i < 6000 && perches.size() < 2; i++) {
            tick(1);
            // The block half a block below the feet is the one the toucan stands on.
            BlockPos below = BlockPos.containing(toucan.getX(), toucan.getY() - 0.5, toucan.getZ());
            // Only leaf blocks stood on count, and the set keeps two landings on the same block
            // from counting twice.
            if (toucan.onGround() && level.getBlockState(below).is(BlockTags.LEAVES)) perches.add(below);
        }
        assertEquals(2, perches.size());
    }
}
