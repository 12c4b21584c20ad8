/*
 * Makes an idle crocodile that is in water and flagged wantsToWater swim to random points at the
 * water's surface. On about one in chance canUse polls, it tries up to 15 random columns within 8
 * blocks. The first column whose block at the search height is water is raised to its topmost
 * water block and navigated to. canUse reports whether that path request succeeded, and the goal
 * runs until the crocodile leaves water, the flag clears, or navigation finishes.
 */
package net.jalmero.ufauna.entity.ai.crocodile;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.jalmero.ufauna.entity.custom.CrocodileEntity;

public class CrocodileSwimAroundGoal extends Goal {
    private final CrocodileEntity crocodile;
    private final double speed;
    private final int chance;

    public CrocodileSwimAroundGoal(CrocodileEntity crocodile, double speed, int chance) {
        this.crocodile = crocodile;
        this.speed = speed;
        this.chance = chance;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public boolean canUse() {
        if (!this.crocodile.isInWater()) return false;
        // Having a current target keeps this goal from starting.
        if (this.crocodile.getTarget() != null) return false;
        if (!this.crocodile.wantsToWater) return false;
        
        // chance must be at least 1 for nextInt; e.g. chance 120 lets about one poll in 120 go on
        // to the search.
        if (this.crocodile.getRandom().nextInt(this.chance) != 0) return false;

        return this.findAndStartPath();
    }

    @Override
    public boolean canContinueToUse() {
        return this.crocodile.isInWater() && this.crocodile.wantsToWater && !this.crocodile.getNavigation().isDone();
    }

    @Override
    public void stop() {
        this.crocodile.getNavigation().stop();
    }

    private boolean findAndStartPath() {
        BlockPos origin = this.crocodile.getOnPos();
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        BlockPos.MutableBlockPos surfaceCheck = new BlockPos.MutableBlockPos();

        for (int i = 0; i < 15; i++) {
            int offsetX = this.crocodile.getRandom().nextIntBetweenInclusive(-8, 8);
            int offsetZ = this.crocodile.getRandom().nextIntBetweenInclusive(-8, 8);

            int x = origin.getX() + offsetX;
            int z = origin.getZ() + offsetZ;

            if (!this.crocodile.level().hasChunk(x >> 4, z >> 4)) continue;

            // Only the height of the block under the feet is tested, so a column that is not water
            // at that height is skipped rather than searched vertically.
            surfaceCheck.set(x, origin.getY(), z);
            if (this.crocodile.level().getFluidState(surfaceCheck).is(FluidTags.WATER)) {
                // Move the target up to the topmost water block
                while (this.crocodile.level().getFluidState(surfaceCheck.above()).is(FluidTags.WATER)) {
                    // Climbs while the block above is also water, ending on the highest water
                    // block in the column.
                    surfaceCheck.move(0, 1, 0);
                }

                double targetX = x + 0.5;
                // The target sits 0.1 above the bottom of that topmost water block.
                double targetY = surfaceCheck.getY() + 0.1;
                double targetZ = z + 0.5;

                // The first water column decides the result: if moveTo finds no path, canUse
                // returns false without trying the remaining columns.
                return this.crocodile.getNavigation().moveTo(targetX, targetY, targetZ, this.speed);
            }
        }
        // Fifteen columns without water at the search height also give false.
        return false;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
