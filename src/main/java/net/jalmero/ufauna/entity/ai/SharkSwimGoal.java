package net.jalmero.ufauna.entity.ai;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.jalmero.ufauna.entity.custom.SharkEntity;

/**
 * Random swimming that keeps the shark in its depth band: each target lies up to 10 blocks away
 * horizontally, 3 blocks lower, level or higher for swimming_height -1, 0 or 1, and in water. A
 * target counts as reached once the shark is within 2 blocks of it horizontally, since
 * SharkEntity.tick steers its height.
 */
public class SharkSwimGoal extends Goal {
    private final SharkEntity shark;
    private BlockPos target;

    public SharkSwimGoal(SharkEntity shark) {
        this.shark = shark;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Starts only when idle in water, on average one check in ten.
        return this.shark.isInWater() && this.shark.getNavigation().isDone() && this.shark.getRandom().nextInt(10) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        // Measured at the target's own height, so only horizontal distance counts; 4 means within
        // 2 blocks.
        return this.shark.isInWater() && !this.shark.getNavigation().isDone() && this.target != null
                && this.target.distToCenterSqr(this.shark.getX(), this.target.getY() + .5, this.shark.getZ()) > 4;
    }

    @Override
    public void stop() {
        this.target = null;
        this.shark.getNavigation().stop();
    }

    @Override
    public void start() {
        // Up to 10 tries. If none lands in water, target stays null and the goal ends at the next
        // check.
        for (int i = 0; i < 10; i++) {
            BlockPos target = BlockPos.containing(
                    this.shark.getX() + this.shark.getRandom().nextIntBetweenInclusive(-10, 10),
                    this.shark.getY() + this.shark.swimming_height * 3,
                    this.shark.getZ() + this.shark.getRandom().nextIntBetweenInclusive(-10, 10));
            if (this.shark.level().getFluidState(target).is(FluidTags.WATER)) {
                this.target = target;
                this.shark.getNavigation().moveTo(target.getX() + .5, target.getY() + .5, target.getZ() + .5, 1.0);
                return;
            }
        }
    }
}
