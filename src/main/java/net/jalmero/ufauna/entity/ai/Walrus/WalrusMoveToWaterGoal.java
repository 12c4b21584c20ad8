/*
 * When a walrus on land has wantsToWater set, canUse looks for nearby water with open space above
 * it, and start paths there. The goal runs until the walrus enters water, stops wanting water, or
 * navigation finishes. stop clears the cached target and halts navigation.
 */
package net.jalmero.ufauna.entity.ai.Walrus;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.jalmero.ufauna.entity.custom.WalrusEntity;

public class WalrusMoveToWaterGoal extends Goal {
    private final WalrusEntity animal;
    private final double speed;
    private BlockPos targetPos;

    public WalrusMoveToWaterGoal(WalrusEntity animal, double speed) {
        this.animal = animal;
        this.speed = speed;
        // Only the MOVE flag is claimed, so goals needing other controls can run alongside this
        // one.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (animal.isInWater()) return false;
        if (!animal.wantsToWater) return false;
        targetPos = findWaterTarget();
        return targetPos != null;
    }

    @Override
    public boolean canContinueToUse() {
        return !animal.isInWater() && animal.wantsToWater && targetPos != null && !animal.getNavigation().isDone();
    }

    @Override
    public void start() {
        if (targetPos != null) {
            boolean started = animal.getNavigation().moveTo(targetPos.getX() + 0.5, targetPos.getY(), targetPos.getZ() + 0.5, speed);
            if (!started) {
                // reset if pathing failed so the goal stops and a new target can be picked
                targetPos = null;
            }
        }
    }

    @Override
    public void stop() {
        targetPos = null;
        animal.getNavigation().stop();
    }

    private BlockPos findWaterTarget() {
        BlockPos origin = animal.getOnPos();
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

        // The search grows in squares from radius 2 to 16, just like the land search, so the first
        // match comes from the nearest radius that has one.
        for (int r = 2; r <= 16; r++) {
            for (int x = -r; x <= r; x++) {
                for (int z = -r; z <= r; z++) {
                    int checkX = origin.getX() + x;
                    int checkZ = origin.getZ() + z;

                    if (!animal.level().hasChunk(checkX >> 4, checkZ >> 4)) continue;

                    // The vertical window reaches four blocks below and two above the block the
                    // walrus stands on.
                    for (int y = -4; y <= 2; y++) {
                        mutable.set(checkX, origin.getY() + y, checkZ);
                        // The block above must be empty, so the target is water with air over it
                        // rather than a block buried under more water.
                        if (animal.level().getFluidState(mutable).is(FluidTags.WATER) && animal.level().isEmptyBlock(mutable.above())) {
                            return mutable.immutable();
                        }
                    }
                }
            }
        }

        return null;
    }
}
