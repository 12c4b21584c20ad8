/*
 * Picks wander destinations for an untamed chameleon and pauses the stroll once it is tamed.
 * getPosition samples up to 24 random offsets around the current block. It keeps the first air
 * block that rests on logs, leaves or a full-collision block, or that sits beneath a
 * full-collision block. If no sample qualifies, it falls back to the standard random land
 * position, and the inherited stroll logic paths to whichever point comes back.
 */
package net.jalmero.ufauna.entity.ai.chameleon;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.custom.ChameleonEntity;

import org.jspecify.annotations.Nullable;

public class ChameleonRandomStrollGoal extends RandomStrollGoal {
    private final ChameleonEntity chameleon;

    public ChameleonRandomStrollGoal(ChameleonEntity mob, double speedModifier, int interval) {
        super(mob, speedModifier, interval);
        this.chameleon = mob;
    }

    @Override
    public boolean canUse() {
        // Taming is checked here and in canContinueToUse, so a chameleon tamed partway through a
        // walk drops the goal at the next check instead of finishing the path.
        return super.canUse() && !this.chameleon.isTamed();
    }

    @Override
    public boolean canContinueToUse() {
        return super.canContinueToUse() && !this.chameleon.isTamed();
    }

    @Override
    protected @Nullable Vec3 getPosition() {
        RandomSource random = this.chameleon.getRandom();
        var origin = this.chameleon.blockPosition();

        // Offsets reach 10 blocks horizontally and from 1 below to 6 above, so most samples lie
        // higher up; e.g. dx=3, dy=4, dz=-2 tests the block 4 up, 3 east and 2 north of the
        // chameleon.
        for (int attempt = 0; attempt < 24; attempt++) {
            int dx = random.nextIntBetweenInclusive(-10, 10);
            int dz = random.nextIntBetweenInclusive(-10, 10);
            int dy = random.nextIntBetweenInclusive(-1, 6);
            // A zero horizontal offset is rejected, so a target is never straight above or below
            // the current block.
            if (dx == 0 && dz == 0) continue;

            BlockPos targetPos = origin.offset(dx, dy, dz);
            // The target block itself must be air; only its neighbours above and below decide
            // whether it is usable.
            if (!this.chameleon.level().isEmptyBlock(targetPos)) continue;

            // Accept spots on logs, leaves or full blocks, or hanging under a full block.
            BlockState below = this.chameleon.level().getBlockState(targetPos.below());
            // One condition is enough, so a spot over leaves passes even though leaves are not
            // full-collision blocks.
            boolean goodSpot = below.is(BlockTags.LOGS)
                    || below.is(BlockTags.LEAVES)
                    || below.isCollisionShapeFullBlock(this.chameleon.level(), targetPos.below())
                    || this.chameleon.level().getBlockState(targetPos.above()).isCollisionShapeFullBlock(this.chameleon.level(), targetPos.above());
            if (!goodSpot) continue;

            Vec3 pos = Vec3.atBottomCenterOf(targetPos);

            double x = pos.x;
            double z = pos.z;
            // Nudge the target away from exact block boundaries.
            if (Math.abs(x - Math.round(x)) < 0.1) {
                x += Math.signum(dx) * 0.2;
            }
            if (Math.abs(z - Math.round(z)) < 0.1) {
                z += Math.signum(dz) * 0.2;
            }
            return new Vec3(x, pos.y, z);
        }

        // Fall back to a default random position if no suitable spot is found.
        return DefaultRandomPos.getPos(this.chameleon, 10, 7);
    }
}
