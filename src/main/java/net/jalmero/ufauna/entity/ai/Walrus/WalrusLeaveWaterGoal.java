/*
 * Steers a walrus that is in water but no longer wants to be back onto land. canUse searches for a
 * dry, standable block and caches it in targetPos, and start paths there once. The goal runs until
 * the walrus leaves water, wantsToWater turns true, or navigation finishes; stop then clears the
 * target.
 */
package net.jalmero.ufauna.entity.ai.Walrus;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.jalmero.ufauna.entity.custom.WalrusEntity;

public class WalrusLeaveWaterGoal extends Goal {
    private final WalrusEntity animal;
    private final double speed;
    /**
     * Set by canUse and cleared by stop; null means no land was found.
     */
    private BlockPos targetPos;

    public WalrusLeaveWaterGoal(WalrusEntity animal, double speed) {
        this.animal = animal;
        this.speed = speed;
    }

    @Override
    public boolean canUse() {
        if (!animal.isInWater()) return false;
        if (animal.wantsToWater) return false;
        targetPos = findLandTarget();
        return targetPos != null;
    }

    @Override
    public boolean canContinueToUse() {
        return animal.isInWater() && !animal.wantsToWater && targetPos != null && !animal.getNavigation().isDone();
    }

    @Override
    public void start() {
        if (targetPos != null) {
            // Adding 0.5 to X and Z aims at the block's centre rather than its corner.
            animal.getNavigation().moveTo(targetPos.getX() + 0.5, targetPos.getY(), targetPos.getZ() + 0.5, speed);
        }
    }

    @Override
    public void stop() {
        targetPos = null;
        animal.getNavigation().stop();
    }

    private BlockPos findLandTarget() {
        BlockPos origin = animal.getOnPos();
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

        // Each radius from 2 to 16 scans a full square, so the first match comes from the nearest
        // radius that has one; at r = 2 that is 5 by 5 = 25 columns.
        for (int r = 2; r <= 16; r++) {
            for (int x = -r; x <= r; x++) {
                for (int z = -r; z <= r; z++) {
                    int checkX = origin.getX() + x;
                    int checkZ = origin.getZ() + z;

                    // Shifting right by 4 gives the chunk coordinate (x = 17 gives chunk 1, x = -1
                    // gives chunk -1), so columns in unloaded chunks are skipped.
                    if (!animal.level().hasChunk(checkX >> 4, checkZ >> 4)) continue;

                    for (int y = -2; y <= 4; y++) { // look slightly above and below
                        int checkY = origin.getY() + y;
                        mutable.set(checkX, checkY, checkZ);

                        boolean notWater = !animal.level().getFluidState(mutable).is(FluidTags.WATER);
                        boolean solidGround = animal.level().getBlockState(mutable.below()).isSolid();
                        // Two empty blocks, the spot and the one above it, plus solid ground below
                        // are all required.
                        boolean hasSpace = animal.level().isEmptyBlock(mutable) && animal.level().isEmptyBlock(mutable.above());

                        if (notWater && solidGround && hasSpace) {
                            return mutable.immutable();
                        }
                    }
                }
            }
        }

        return null;
    }
}
