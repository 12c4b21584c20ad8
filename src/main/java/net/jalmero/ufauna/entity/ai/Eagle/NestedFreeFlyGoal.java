/*
 * Runs free flight for an adult eagle that owns a nest, over a tighter range than FreeFlyGoal. It
 * needs the nestedFreeFly flag from CircleAroundGoal's last roll, a nonzero backToNestCooldown and
 * a circleAroundCooldown below 1, so it stands in for circling, not for the trip home. It re-paths
 * whenever navigation finishes and stops on landing or when either cooldown condition fails.
 * stop() sets the circle cooldown it shares with CircleAroundGoal.
 */
package net.jalmero.ufauna.entity.ai.Eagle;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.custom.EagleEntity;

public class NestedFreeFlyGoal extends Goal {
    private EagleEntity eagle;
    private Vec3 targetPos;

    public NestedFreeFlyGoal(EagleEntity entity) {
        eagle = entity;
    }

    @Override
    public boolean canUse() {
        return eagle.hasNest && eagle.nestedFreeFly && eagle.backToNestCooldown != 0 && !eagle.isBaby() && eagle.circleAroundCooldown < 1;
    }

    @Override
    public boolean canContinueToUse() {
        return eagle.hasNest && eagle.nestedFreeFly && !eagle.onGround() && eagle.backToNestCooldown != 0 && eagle.circleAroundCooldown < 1;
    }

    @Override
    public void start() {
        targetPos = getRandomFlyTarget();
        if (targetPos != null) {
            eagle.getNavigation().moveTo(targetPos.x, targetPos.y, targetPos.z, 1.0);
        }
    }

    @Override
    public void stop() {
        // This is the same 200 to 600 tick window CircleAroundGoal uses, so neither kind of flight
        // near the nest resumes straight away.
        eagle.circleAroundCooldown = (int)(200.0f + eagle.getRandom().nextFloat() * (600 - 200.0f));
    }

    @Override
    public void tick() {
        if (eagle.getNavigation().isDone()) {
            targetPos = getRandomFlyTarget();
            eagle.getNavigation().moveTo(targetPos.x, targetPos.y, targetPos.z, 1);
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    /**
     * Uses the same search as FreeFlyGoal, with offsets cut to 2 to 16 blocks horizontally and -8
     * to 16 vertically. The fallback point still spans 64 blocks on x and z and 16 vertically.
     */
    private Vec3 getRandomFlyTarget() {
        Level world = eagle.level();
        RandomSource random = eagle.getRandom();
        BlockPos origin = eagle.getOnPos();

        for (int i = 0; i < 50; i++) {
            int dx = random.nextIntBetweenInclusive(2, 16) * (random.nextBoolean() ? 1 : -1);
            int dz = random.nextIntBetweenInclusive(2, 16) * (random.nextBoolean() ? 1 : -1);
            int dy = random.nextIntBetweenInclusive(-8, 16);

            BlockPos pos = origin.offset(dx, dy, dz);
            BlockPos above = pos.above();
            BlockState state = world.getBlockState(pos);

            if (state.isSolid() && world.isEmptyBlock(above) && world.isEmptyBlock(above.above())) {
                return Vec3.atCenterOf(above);
            }
        }

        double x = eagle.getX() + (random.nextDouble() - 0.5) * 128;
        double y = eagle.getY() + (random.nextDouble() - 0.5) * 32;
        double z = eagle.getZ() + (random.nextDouble() - 0.5) * 128;
        return new Vec3(x, y, z);
    }
}
