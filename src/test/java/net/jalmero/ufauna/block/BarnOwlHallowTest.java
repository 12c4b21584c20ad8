/*
 * Tests the barn owl hallow block in a live level, using ModTest's player, spawn and tick helpers.
 * Each test places a hallow with placeHallow. It then moves owls in and out by ticking, by using
 * items on the block, or by setting block state through layBaby. The hallow is checked through its
 * EYES, BABY_INSIDE and OWL_COUNTER properties. The owls are checked as the newest or all barn
 * owls in the level: whether they came out as babies or grown, with their owner and name, and
 * still bound to the hallow.
 */
package net.jalmero.ufauna.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.block.custom.BarnOwlHallow;
import net.jalmero.ufauna.entity.custom.BarnOwlEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class BarnOwlHallowTest extends ModTest {
    /** The player, looking north, places a hallow on the block below; it faces south. */
    private BlockPos placeHallow(BlockPos below) {
        player.setYRot(180);
        useOn(below, new ItemStack(ModBlocks.BARNOWL_HALLOW));
        return below.above();
    }

    private BlockState state(BlockPos pos) {
        return level.getBlockState(pos);
    }

    /** What BarnOwlMateGoal does when owls mate at their hallow. */
    private void layBaby(BlockPos hallow) {
        // Both properties go into one setBlock with UPDATE_ALL, so the block changes in a single
        // step. The timer test below waits 11 × 1200 ticks for a baby laid this way to come out
        // grown.
        level.setBlock(hallow, state(hallow).setValue(BarnOwlHallow.BABY_INSIDE, true).setValue(BarnOwlHallow.BABY_TIMER, 10), Block.UPDATE_ALL);
        // Queues the hallow's scheduled tick 1200 ticks ahead; this is what lets its timer run
        // during the test.
        level.scheduleTick(hallow, ModBlocks.BARNOWL_HALLOW, 1200);
    }

    @Test
    void aTamedOwlThatFliesHomeComesOutAgainWithItsOwnerAndName() {
        BlockPos hallow = placeHallow(new BlockPos(0, 63, 4));
        // The owl starts four blocks south of the hallow, which sits at z 4.
        BarnOwlEntity owl = spawn(ModItems.BARNOWL_SPAWN_EGG, BarnOwlEntity.class, new BlockPos(0, 63, 8));
        owl.setBaby(true);
        // Keeps offering rabbit feet until isTamed holds. The assertion fails if offerUntil gives
        // up first.
        assertTrue(offerUntil(owl, Items.RABBIT_FOOT, owl::isTamed));
        owl.setBaby(false);
        owl.setCustomName(Component.literal("Hedwig"));
        // Binds the owl to this hallow, so that it flies home and enters it.
        owl.setHallow(hallow);

        // Waits at most 400 ticks. An owl that enters the hallow leaves the level, so isAlive
        // turns false, and EYES turns on to mark it as inside.
        for (int i = 0; i < 400 && owl.isAlive(); i++) tick(1);
        assertFalse(owl.isAlive());
        assertTrue(state(hallow).getValue(BarnOwlHallow.EYES));

        // Waits up to 6000 ticks for any barn owl to exist again; that owl is the one coming out.
        for (int i = 0; i < 6000 && all(BarnOwlEntity.class).isEmpty(); i++) tick(1);
        BarnOwlEntity out = newest(BarnOwlEntity.class);
        assertEquals(player.getUUID(), out.getOwnerUuid());
        assertEquals("Hedwig", out.getCustomName().getString());
        assertFalse(state(hallow).getValue(BarnOwlHallow.EYES));

        // Clearing the cooldown sends the owl straight back inside, so the rabbit below has an owl
        // to call out.
        out.backToNestCooldown = 0;
        for (int i = 0; i < 400 && out.isAlive(); i++) tick(1);
        assertFalse(out.isAlive());
        // Calling the owl out with a rabbit must keep its owner and name, just as leaving on its
        // own did.
        useOn(hallow, new ItemStack(Items.RABBIT));
        BarnOwlEntity called = newest(BarnOwlEntity.class);
        assertEquals(player.getUUID(), called.getOwnerUuid(), "a rabbit calls it out as itself too");
        assertEquals("Hedwig", called.getCustomName().getString());
    }

    @Test
    void aLaidBabyComesOutGrownAfterItsTimerOrAsABabyAtOnceForARabbitFoot() {
        // Two hallows eight blocks apart, each holding a baby: one is released by hand, the other
        // by its timer.
        BlockPos early = placeHallow(new BlockPos(-4, 63, 0)), late = placeHallow(new BlockPos(4, 63, 0));
        layBaby(early);
        layBaby(late);

        assertTrue(useOn(early, new ItemStack(Items.RABBIT_FOOT)).consumesAction());
        assertTrue(newest(BarnOwlEntity.class).isBaby());
        assertFalse(state(early).getValue(BarnOwlHallow.BABY_INSIDE));

        // 11 × 1200 = 13200 ticks. During this wait the late baby leaves on its own.
        tick(11 * 1200);
        assertFalse(state(late).getValue(BarnOwlHallow.BABY_INSIDE));
        // One owl is the baby released early and the other is the late one, which comes out grown.
        assertEquals(2, all(BarnOwlEntity.class).size());
        assertFalse(newest(BarnOwlEntity.class).isBaby());
    }

    @Test
    void aRabbitCallsOneOfTwoOwlsOutAndBreakingReleasesTheOtherAndTheBabyAndUnbindsOwls() {
        BlockPos hallow = placeHallow(GROUND);
        BarnOwlHallow block = (BarnOwlHallow) ModBlocks.BARNOWL_HALLOW;
        // Sets up eyes and an owl count of 2 directly, without any owl entity entering.
        block.setEyes(level, hallow, true);
        block.increaseOwlCounter(level, hallow);
        block.increaseOwlCounter(level, hallow);
        layBaby(hallow);

        assertTrue(useOn(hallow, new ItemStack(Items.RABBIT)).consumesAction());
        BarnOwlEntity called = newest(BarnOwlEntity.class);
        assertTrue(called.hasHallow);
        // Calling one owl out lowers the counter from 2 to 1.
        assertEquals(1, state(hallow).getValue(BarnOwlHallow.OWL_COUNTER));

        // An empty hand makes sure no held item affects the break.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.gameMode.destroyBlock(hallow);
        assertFalse(called.hasHallow);
        // Three owls: the one called out, the one still counted inside, and the baby.
        assertEquals(3, all(BarnOwlEntity.class).size());
        assertEquals(1, all(BarnOwlEntity.class).stream().filter(BarnOwlEntity::isBaby).count());
    }
}
