/*
 * Makes a walrus that is in water and wants to stay there wander to random points inside deep
 * enough water. canUse fires only when the walrus has no target, its navigation is idle, and a
 * random roll passes. findAndStartPath both picks the point and starts the path, so there is no
 * start override. The goal ends once the walrus leaves water, loses wantsToWater, or arrives.
 */
package net.jalmero.ufauna.entity.ai.Walrus;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.jalmero.ufauna.entity.custom.WalrusEntity;

public class WalrusSwimAroundGoal extends Goal {
    private final WalrusEntity animal;
    private final double speed;
    /**
     * Denominator of the roll in canUse: with chance = 10 the check passes on about one call in
     * ten. It must be positive, since nextInt rejects zero or less.
     */
    private final int chance;

    public WalrusSwimAroundGoal(WalrusEntity animal, double speed, int chance) {
        this.animal = animal;
        this.speed = speed;
        this.chance = chance;
    }

    @Override
    public boolean canUse() {
        if (!animal.isInWater()) return false;
        if (animal.getTarget() != null) return false;
        if (!animal.wantsToWater) return false;
        if (!animal.getNavigation().isDone()) return false;
        if (animal.getRandom().nextInt(chance) != 0) return false;

        return findAndStartPath();
    }

    @Override
    public boolean canContinueToUse() {
        return animal.isInWater() && animal.wantsToWater && !animal.getNavigation().isDone();
    }

    @Override
    public void stop() {
        animal.getNavigation().stop();
    }

    private boolean findAndStartPath() {
        BlockPos origin = animal.getOnPos();
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

        // Up to 20 random columns within 12 blocks on X and Z are tried, and the first one that
        // yields a path wins.
        for (int i = 0; i < 20; i++) {
            int x = origin.getX() + animal.getRandom().nextIntBetweenInclusive(-12, 12);
            int z = origin.getZ() + animal.getRandom().nextIntBetweenInclusive(-12, 12);

            if (!animal.level().hasChunk(x >> 4, z >> 4)) continue;

            int seaLevelGuess = animal.level().getMaxY();
            int minY = animal.level().getMinY();

            // find surface water
            int topWaterY = Integer.MIN_VALUE;
            // Scanning down from the world's top height makes the first water hit the highest
            // water block in the column.
            for (int y = seaLevelGuess; y >= minY; y--) {
                mutable.set(x, y, z);
                if (animal.level().getFluidState(mutable).is(FluidTags.WATER)) {
                    topWaterY = y;
                    break;
                }
            }
            if (topWaterY == Integer.MIN_VALUE) continue;

            // find bottom of water column
            int bottomWaterY = topWaterY;
            // Walks down while the block below is still water, leaving bottomWaterY at the lowest
            // water block.
            for (int y = topWaterY; y > minY; y--) {
                mutable.set(x, y - 1, z);
                if (!animal.level().getFluidState(mutable).is(FluidTags.WATER)) break;
                bottomWaterY = y - 1;
            }

            int waterDepth = topWaterY - bottomWaterY + 1;
            // Skipping columns shallower than three blocks keeps the range below non-empty: top 62
            // and bottom 60 give depth 3, so targetY can only be 61.
            if (waterDepth < 3) continue;

            // pick a y at least 1 off both surface and bottom
            int targetY = animal.getRandom().nextIntBetweenInclusive(bottomWaterY + 1, topWaterY - 1);
            mutable.set(x, targetY, z);
            if (!animal.level().getFluidState(mutable).is(FluidTags.WATER)) continue;

            double targetX = x + 0.5;
            double targetZ = z + 0.5;
            double finalY = targetY + 0.5;

            if (animal.getNavigation().moveTo(targetX, finalY, targetZ, speed)) {
                // The look control is aimed at the same block centre, so the walrus faces where it
                // swims.
                animal.getLookControl().setLookAt(targetX, finalY, targetZ);
                return true;
            }
        }
        return false;
    }
}
