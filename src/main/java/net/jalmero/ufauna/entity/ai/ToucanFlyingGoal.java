/*
 * Drives the toucan's idle flight. canUse counts the cooldown down and fires once it reaches zero.
 * start looks for a perch; failing that, it sends the toucan to a random spot and restarts the
 * cooldown. tick keeps steering toward the perch and on arrival sets the toucan on top and
 * restarts the cooldown. Clearing the perch then ends the goal through canContinueToUse.
 */
package net.jalmero.ufauna.entity.ai;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.jalmero.ufauna.entity.custom.ToucanEntity;

/**
 * Idle flight between perches: the toucan picks random leaves or logs with air above within 20
 * blocks, flies there, lands on top and rests 200 to 599 ticks; with no perch found it flies to a
 * random point instead.
 */
public class ToucanFlyingGoal extends Goal {
    private final ToucanEntity toucan;
    private final double speed;
    /**
     * Counted down on each canUse call; starting at 0 lets the first check succeed.
     */
    private int cooldown = 0;
    private BlockPos perch;

    public ToucanFlyingGoal(ToucanEntity toucan, double speed) {
        this.toucan = toucan;
        this.speed = speed;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (this.toucan.isSitting() || this.toucan.isBaby()) return false;
        return --this.cooldown <= 0;
    }

    @Override
    public boolean canContinueToUse() {
        // When start finds no perch it leaves perch null, so the goal ends right after start and
        // only the random moveTo stays in effect.
        return !this.toucan.isSitting() && this.perch != null;
    }

    @Override
    public void start() {
        this.perch = findPerch();
        if (this.perch == null) {
            // The fallback spot lies up to 10 blocks sideways and 2 down to 6 up; the move aims
            // one block above it.
            BlockPos spot = this.toucan.blockPosition().offset(
                    this.toucan.getRandom().nextIntBetweenInclusive(-10, 10),
                    this.toucan.getRandom().nextIntBetweenInclusive(-2, 6),
                    this.toucan.getRandom().nextIntBetweenInclusive(-10, 10));
            this.toucan.getNavigation().moveTo(spot.getX() + .5, spot.getY() + 1, spot.getZ() + .5, this.speed);
            this.cooldown = 200 + this.toucan.getRandom().nextInt(400);
        }
    }

    @Override
    public void tick() {
        if (this.perch == null) return;
        // The centre of the block's top face, raised by 0.02 so the toucan stands on the block.
        double x = this.perch.getX() + .5, y = this.perch.getY() + 1.02, z = this.perch.getZ() + .5;
        this.toucan.getNavigation().moveTo(x, y, z, this.speed);
        // A squared distance of 0.35 is about 0.59 blocks.
        if (this.toucan.distanceToSqr(x, y, z) < 0.35) {
            // Places the toucan exactly on the perch; clearing perch then makes canContinueToUse
            // false.
            this.toucan.setPos(x, y, z);
            this.perch = null;
            this.cooldown = 200 + this.toucan.getRandom().nextInt(400);
        }
    }

    @Override
    public void stop() {
        this.perch = null;
    }

    private BlockPos findPerch() {
        // Up to 100 random tries, each up to 20 blocks sideways and 5 down to 10 up; the first
        // leaves or log block with air above wins, otherwise the result is null.
        for (int i = 0; i < 100; i++) {
            BlockPos pos = this.toucan.blockPosition().offset(
                    this.toucan.getRandom().nextIntBetweenInclusive(-20, 20),
                    this.toucan.getRandom().nextIntBetweenInclusive(-5, 10),
                    this.toucan.getRandom().nextIntBetweenInclusive(-20, 20));
            BlockState state = this.toucan.level().getBlockState(pos);
            if ((state.is(BlockTags.LEAVES) || state.is(BlockTags.LOGS)) && this.toucan.level().getBlockState(pos.above()).isAir()) {
                return pos;
            }
        }
        return null;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Running every tick keeps the close arrival check from skipping past the perch.
        return true;
    }
}
