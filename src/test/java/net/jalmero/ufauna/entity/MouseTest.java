/*
 * Checks mouse behaviour through ModTest's helpers for spawning from eggs, advancing ticks,
 * breeding, offering items and reloading entities. The three tests cover what an egg produces and
 * whether the mice breed on wheat seeds, taming with hardtack followed by sitting and rejoining a
 * distant owner, and a wild mouse hiding in a nearby hay bale until it is hurt. Each test moves
 * the shared player and level, then polls or waits a fixed number of ticks before it asserts.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.MouseEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class MouseTest extends ModTest {
    @Test
    void theEggBringsTwoMiceAndMiceBreedWithWheatSeeds() {
        // The returned mouse is one of a pair: the next line requires exactly two mice after a
        // single egg.
        MouseEntity mouse = spawn(ModItems.MOUSE_SPAWN_EGG, MouseEntity.class);
        assertEquals(2, all(MouseEntity.class).size());
        // The variant must lie in the inclusive range 0 to 9, and it must be the same on the copy
        // returned by reload.
        assertTrue(mouse.getVariant() >= 0 && mouse.getVariant() <= 9);
        assertEquals(mouse.getVariant(), reload(mouse).getVariant());
        tick(400);

        assertNotNull(breed(ModItems.MOUSE_SPAWN_EGG, MouseEntity.class, Items.WHEAT_SEEDS));
    }

    @Test
    void aMouseTamedWithHardtackSitsUntilToldThenJumpsToItsOwnerFromAfar() {
        MouseEntity mouse = spawn(ModItems.MOUSE_SPAWN_EGG, MouseEntity.class);
        // The stop condition passed to offerUntil is isTamed, and the test requires offerUntil to
        // report true.
        assertTrue(offerUntil(mouse, ModItems.HARDTACK, mouse::isTamed));
        assertTrue(mouse.isSitting());
        Vec3 seat = mouse.position();

        // Puts the owner about 20 blocks from the mouse along x, far enough that the later
        // distance check can only pass if the mouse closes the gap.
        player.setPos(20.5, 64, 0.5);
        tick(100);
        // The one-block tolerance allows small pushes while still telling a seated mouse apart
        // from one that followed.
        assertTrue(mouse.position().distanceTo(seat) < 1, "a sitting mouse stays (only its twin may jostle it)");

        // An empty-hand use by the owner is what releases the sit, and the next assertions depend
        // on it.
        use(mouse, ItemStack.EMPTY);
        // Six ticks is the whole window. The mouse must get from 20 blocks away to within 4 blocks
        // of the player in that time.
        tick(6);
        assertFalse(mouse.isSitting());
        assertTrue(mouse.distanceTo(player) < 4, "it jumped to its owner, 20 blocks away");

        // Ownership is checked on the reloaded copy, so both the tamed flag and the owner UUID
        // must be kept.
        MouseEntity loaded = reload(mouse);
        assertTrue(loaded.isTamed());
        assertEquals(player.getUUID(), loaded.getOwnerUuid());
    }

    @Test
    void aWildMouseHidesInNearbyHayAndComesOutWhenHurt() {
        // One block above GROUND, so the bale sits on the ground surface 3 blocks along x and 2
        // along z.
        BlockPos hay = GROUND.offset(3, 1, 2);   // a bale standing on the ground
        level.setBlock(hay, Blocks.HAY_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        MouseEntity mouse = spawn(ModItems.MOUSE_SPAWN_EGG, MouseEntity.class);

        // Polls one tick at a time for up to 600 ticks and stops as soon as the mouse hides.
        for (int i = 0; i < 600 && !mouse.isHiddenInHay(); i++) tick(1);
        assertTrue(mouse.isHiddenInHay());
        assertTrue(mouse.isInvisible());
        // A hidden mouse occupies the hay block's own position.
        assertEquals(hay, mouse.blockPosition());

        mouse.hurtServer(level, level.damageSources().mobAttack(player), 1);
        // Both hiding and invisibility must clear at once on damage, before any further tick runs.
        assertFalse(mouse.isHiddenInHay() || mouse.isInvisible());
        // Allows up to 200 ticks for the mouse to leave the bale's block.
        for (int i = 0; i < 200 && mouse.blockPosition().equals(hay); i++) tick(1);
        assertNotEquals(hay, mouse.blockPosition(), "it walks out of the bale");
    }
}
