/*
 * Walks a crocodile on land that is flagged wantsToWater to the first water block found by a
 * square-by-square search around it. canUse runs the search and stores targetPos. start issues a
 * single navigation order. The goal runs until the crocodile enters water, the flag clears, or
 * navigation finishes, and stop clears the target and halts the navigator.
 */
package net.jalmero.ufauna.entity.ai.crocodile;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.jalmero.ufauna.entity.custom.CrocodileEntity;

public class CrocodileMoveToWaterGoal extends Goal {
    private final CrocodileEntity crocodile;
    private final double speed;
    private BlockPos targetPos;

    public CrocodileMoveToWaterGoal(CrocodileEntity crocodile, double speed) {
        this.crocodile = crocodile;
        this.speed = speed;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (this.crocodile.isInWater()) return false;
        if (!this.crocodile.wantsToWater) return false;
        
        // The search runs on each poll while the crocodile is on land and wants water; a null
        // result keeps the goal idle.
        this.targetPos = this.findWaterTarget();
        return this.targetPos != null;
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public boolean canContinueToUse() {
        // Because the path is requested only once in start, the goal ends when navigation
        // finishes, whether it arrived or gave up; canUse can then search again.
        return !this.crocodile.isInWater() && this.crocodile.wantsToWater && this.targetPos != null && !this.crocodile.getNavigation().isDone();
    }

    @Override
    public void start() {
        if (this.targetPos != null) {
            // The target Y is the water block's own level, not the block above it.
            this.crocodile.getNavigation().moveTo(
                    this.targetPos.getX() + 0.5,
                    this.targetPos.getY(),
                    this.targetPos.getZ() + 0.5,
                    this.speed
            );
        }
    }

    @Override
    public void stop() {
        this.targetPos = null;
        this.crocodile.getNavigation().stop();
    }

    private BlockPos findWaterTarget() {
        BlockPos origin = this.crocodile.getOnPos();
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

        // Squares grow from 5×5 to 33×33 around the block under the feet, and the first water
        // found in x-then-z order wins, so it may not be the nearest.
        for (int r = 2; r <= 16; r++) {
            for (int x = -r; x <= r; x++) {
                for (int z = -r; z <= r; z++) {
                    int checkX = origin.getX() + x;
                    int checkZ = origin.getZ() + z;

                    if (!this.crocodile.level().hasChunk(checkX >> 4, checkZ >> 4)) continue;

                    // Only heights within 2 blocks of the block under the feet are probed.
                    for (int y = -2; y <= 2; y++) {
                        mutable.set(checkX, origin.getY() + y, checkZ);
                        // Any water fluid state counts, including flowing water and waterlogged
                        // blocks.
                        if (this.crocodile.level().getFluidState(mutable).is(FluidTags.WATER)) {
                            return mutable.immutable();
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
