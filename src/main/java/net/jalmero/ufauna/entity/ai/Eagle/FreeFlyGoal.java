/*
 * Moves an adult eagle without a nest between random perches. It starts when freeFlyCooldown is
 * zero. It picks a new destination each time navigation finishes, until the eagle lands or gains a
 * nest. stop() then sets a 400-tick cooldown.
 */
package net.jalmero.ufauna.entity.ai.Eagle;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.custom.EagleEntity;

public class FreeFlyGoal extends Goal {
    private EagleEntity eagle;
    private Vec3 targetPos;

    public FreeFlyGoal(EagleEntity entity) {
        eagle = entity;
    }

    @Override
    public boolean canUse() {
        return !eagle.hasNest && eagle.freeFlyCooldown == 0 && !eagle.isBaby();
    }

    @Override
    public boolean canContinueToUse() {
        return !eagle.hasNest && !eagle.onGround();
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
        // 400 ticks is 20 seconds at 20 ticks per second.
        eagle.freeFlyCooldown = 20 * 20;
    }

    @Override
    public void tick() {
        if (eagle.getNavigation().isDone()) {
            targetPos = getRandomFlyTarget();
            eagle.getNavigation().moveTo(targetPos.x, targetPos.y, targetPos.z, 1.0);
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    /**
     * Tries 50 random offsets, 2 to 32 blocks on x and z with a random sign, and -8 to 32 blocks
     * vertically. It looks for a solid block with two empty blocks above and returns the centre of
     * the lower empty block as a perch. For example, a roll of 5 with a false sign gives dx -5. If
     * every try misses, it returns an unchecked point within 64 blocks on x and z and 16
     * vertically.
     */
    private Vec3 getRandomFlyTarget() {
        Level world = eagle.level();
        RandomSource random = eagle.getRandom();
        BlockPos origin = eagle.getOnPos();

        for (int i = 0; i < 50; i++) {
            int dx = random.nextIntBetweenInclusive(2, 32) * (random.nextBoolean() ? 1 : -1);
            int dz = random.nextIntBetweenInclusive(2, 32) * (random.nextBoolean() ? 1 : -1);
            int dy = random.nextIntBetweenInclusive(-8, 32);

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
