/*
 * Lets a wild adult bear with an empty main hand find the nearest ripe sweet berry bush and knock
 * berries off it. canUse scans a box around the bear and stores the closest bush at age 2 or more.
 * tick walks there and, once within 2 blocks, drops berries and sets the bush back to age 1. That
 * makes canContinueToUse fail, and stop then clears the target and halts navigation.
 */
package net.jalmero.ufauna.entity.ai;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.jalmero.ufauna.entity.custom.BlackBearEntity;

/**
 * A wild bear with nothing in its mouth walks to a ripe sweet berry bush within the search range
 * and shakes its berries loose; it then picks them up and eats them on its own.
 */
public class HarvestBerryBushGoal extends Goal {
    private final BlackBearEntity bear;
    private final double speed;
    private final int searchRange;
    private BlockPos bush;

    public HarvestBerryBushGoal(BlackBearEntity bear, double speed, int searchRange) {
        this.bear = bear;
        this.speed = speed;
        this.searchRange = searchRange;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (this.bear.isTamed() || this.bear.isBaby() || !this.bear.getMainHandItem().isEmpty()) return false;
        this.bush = null;
        BlockPos origin = this.bear.blockPosition();
        // Scans searchRange blocks sideways and 2 up and down; a range of 8 checks 17 x 5 x 17 =
        // 1445 positions on each call.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-searchRange, -2, -searchRange), origin.offset(searchRange, 2, searchRange))) {
            // Keeps the closest bush by squared distance; on a tie the first one found stays.
            if (isRipe(this.bear.level().getBlockState(pos))
                    && (this.bush == null || pos.distSqr(origin) < this.bush.distSqr(origin))) {
                // betweenClosed hands out one mutable position that changes each step, so the kept
                // copy must be immutable.
                this.bush = pos.immutable();
            }
        }
        return this.bush != null;
    }

    @Override
    public boolean canContinueToUse() {
        // Ends as soon as the block is no longer a ripe bush, including right after tick resets it
        // to age 1.
        return isRipe(this.bear.level().getBlockState(this.bush));
    }

    @Override
    public void tick() {
        this.bear.getLookControl().setLookAt(this.bush.getX() + .5, this.bush.getY() + .5, this.bush.getZ() + .5);
        // A squared distance above 4 means more than 2 blocks away, so the bear keeps walking.
        if (this.bear.blockPosition().distSqr(this.bush) > 4.0) {
            this.bear.getNavigation().moveTo(this.bush.getX() + .5, this.bush.getY(), this.bush.getZ() + .5, this.speed);
            return;
        }
        Level level = this.bear.level();
        BlockState state = level.getBlockState(this.bush);
        int age = state.getValue(SweetBerryBushBlock.AGE);
        // Age 3 drops 2 berries and age 2 drops 1.
        Block.popResource(level, this.bush, new ItemStack(Items.SWEET_BERRIES, age == 3 ? 2 : 1));
        // Age 1 is not ripe, so the next canContinueToUse check ends the goal.
        level.setBlock(this.bush, state.setValue(SweetBerryBushBlock.AGE, 1), Block.UPDATE_ALL);
    }

    @Override
    public void stop() {
        this.bush = null;
        this.bear.getNavigation().stop();
    }

    private static boolean isRipe(BlockState state) {
        // Ripe means age 2 or 3; the block test comes first, so AGE is only read from a berry
        // bush.
        return state.is(Blocks.SWEET_BERRY_BUSH) && state.getValue(SweetBerryBushBlock.AGE) >= 2;
    }
}
