/*
 * Steers a crocodile that is in water, and not flagged wantsToWater, onto a nearby land block that
 * borders water. canUse searches outward square by square for such a block and keeps it in
 * targetPos. start and tick keep re-issuing navigation to it. Within 2 blocks of the shore, tick
 * also adds velocity directly, with a stronger hop after repeated collisions. The goal ends once
 * the crocodile is out of water, is within about 0.87 blocks of the target, or wantsToWater turns
 * true; stop then clears the state and movement inputs.
 */
package net.jalmero.ufauna.entity.ai.crocodile;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.custom.CrocodileEntity;

public class CrocodileLeaveWaterGoal extends Goal {
    private final CrocodileEntity crocodile;
    private final double speed;
    /**
     * Set by canUse and cleared by stop; tick and moveToTarget both tolerate null.
     */
    private BlockPos targetPos;
    /**
     * Ticks down once per tick, and the path is re-requested when it reaches zero, so at most
     * every 10 ticks unless navigation finishes sooner.
     */
    private int recalcCooldown;
    /**
     * Counts consecutive ticks spent colliding horizontally while still in water.
     */
    private int stuckTicks;

    public CrocodileLeaveWaterGoal(CrocodileEntity crocodile, double speed) {
        this.crocodile = crocodile;
        this.speed = speed;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (!this.crocodile.isInWater()) return false;
        if (this.crocodile.wantsToWater) return false;

        // The full search runs on every canUse poll while the crocodile is in water and not
        // wanting water.
        this.targetPos = this.findLandTarget();
        return this.targetPos != null;
    }

    @Override
    public boolean canContinueToUse() {
        // Arrival is a squared distance under 0.75 from the block's bottom centre, roughly 0.87
        // blocks.
        return !this.crocodile.wantsToWater
                && this.targetPos != null
                && this.crocodile.isInWater()
                && this.crocodile.distanceToSqr(this.targetPos.getX() + 0.5, this.targetPos.getY(), this.targetPos.getZ() + 0.5) > 0.75;
    }

    @Override
    public void start() {
        this.recalcCooldown = 0;
        this.stuckTicks = 0;
        this.moveToTarget();
    }

    @Override
    public void tick() {
        if (this.targetPos == null) return;

        double targetX = this.targetPos.getX() + 0.5;
        double targetY = this.targetPos.getY() + 0.05;
        double targetZ = this.targetPos.getZ() + 0.5;

        double dx = targetX - this.crocodile.getX();
        double dz = targetZ - this.crocodile.getZ();
        // Only horizontal distance is used, so the push below starts within 2 blocks sideways
        // (squared under 4.0) whatever the height difference.
        double horizontalDistSqr = dx * dx + dz * dz;

        this.recalcCooldown--;
        // Re-paths when the cooldown runs out or the navigator reports it is done, for example
        // after a path failed or ended short of the bank.
        if (this.recalcCooldown <= 0 || this.crocodile.getNavigation().isDone()) {
            this.recalcCooldown = 10;
            this.moveToTarget();
        }

        // When close to the shoreline, directly apply an assisted exit impulse.
        if (horizontalDistSqr < 4.0) {
            Vec3 dir = new Vec3(dx, 0.0, dz);
            // Skips the push when the crocodile is almost directly over the target, since
            // normalising a near-zero vector gives no usable direction.
            if (dir.lengthSqr() > 1.0e-6) {
                dir = dir.normalize();
                Vec3 current = this.crocodile.getDeltaMovement();
                double pushForward = 0.10;
                // Math.max makes the upward value a floor and keeps any faster rise already under
                // way; touching a wall raises it from 0.08 to 0.22.
                double pushUp = this.crocodile.horizontalCollision ? 0.22 : 0.08;

                this.crocodile.setDeltaMovement(
                        current.x + dir.x * pushForward,
                        Math.max(current.y, pushUp),
                        current.z + dir.z * pushForward
                );
                // Sets the up and forward movement inputs, which stop resets to zero.
                this.crocodile.setYya(0.35f);
                this.crocodile.setZza(0.35f);
            }
        }

        if (this.crocodile.horizontalCollision && this.crocodile.isInWater()) {
            this.stuckTicks++;
            // On the sixth consecutive colliding tick, velocity is replaced outright with 0.18
            // toward the target and 0.32 upward, and the count restarts.
            if (this.stuckTicks > 5) {
                Vec3 dir = new Vec3(dx, 0.0, dz);
                if (dir.lengthSqr() > 1.0e-6) {
                    dir = dir.normalize();
                    this.crocodile.setDeltaMovement(dir.x * 0.18, 0.32, dir.z * 0.18);
                }
                this.stuckTicks = 0;
            }
        } else {
            // Any tick without a collision, or out of water, resets the count, so only unbroken
            // wall contact triggers the hop.
            this.stuckTicks = 0;
        }
    }

    private void moveToTarget() {
        if (this.targetPos != null) {
            this.crocodile.getNavigation().moveTo(
                    this.targetPos.getX() + 0.5,
                    this.targetPos.getY() + 0.05,
                    this.targetPos.getZ() + 0.5,
                    this.speed
            );
        }
    }

    @Override
    public void stop() {
        this.targetPos = null;
        this.recalcCooldown = 0;
        this.stuckTicks = 0;
        this.crocodile.setYya(0.0f);
        this.crocodile.setZza(0.0f);
        this.crocodile.getNavigation().stop();
    }

    private BlockPos findLandTarget() {
        // The search is centred on the block under the crocodile's feet.
        BlockPos origin = this.crocodile.getOnPos();
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

        // Each pass scans the whole square of side 2r+1, starting at 5×5, so the hit comes from
        // the first square that holds one, in x-then-z order, not necessarily from the closest
        // block.
        for (int r = 2; r <= 16; r++) {
            for (int x = -r; x <= r; x++) {
                for (int z = -r; z <= r; z++) {
                    int checkX = origin.getX() + x;
                    int checkZ = origin.getZ() + z;

                    // Skip columns in unloaded chunks.
                    if (!this.crocodile.level().hasChunk(checkX >> 4, checkZ >> 4)) continue;

                    // Heights run from 2 below to 3 above the block under the feet.
                    for (int y = -2; y <= 3; y++) {
                        int checkY = origin.getY() + y;
                        mutable.set(checkX, checkY, checkZ);

                        // A spot needs no water, a solid block beneath it, air at the spot and
                        // above it, and water beside it or diagonally below.
                        boolean notWater = !this.crocodile.level().getFluidState(mutable).is(FluidTags.WATER);
                        boolean solidGround = this.crocodile.level().getBlockState(mutable.below()).isSolid();
                        boolean hasSpace = this.crocodile.level().isEmptyBlock(mutable)
                                && this.crocodile.level().isEmptyBlock(mutable.above());
                        
                        // The spot must border water, at its own level or one below.
                        boolean waterNearby = 
                                this.crocodile.level().getFluidState(mutable.north()).is(FluidTags.WATER) ||
                                this.crocodile.level().getFluidState(mutable.south()).is(FluidTags.WATER) ||
                                this.crocodile.level().getFluidState(mutable.east()).is(FluidTags.WATER) ||
                                this.crocodile.level().getFluidState(mutable.west()).is(FluidTags.WATER) ||
                                this.crocodile.level().getFluidState(mutable.below().north()).is(FluidTags.WATER) ||
                                this.crocodile.level().getFluidState(mutable.below().south()).is(FluidTags.WATER) ||
                                this.crocodile.level().getFluidState(mutable.below().east()).is(FluidTags.WATER) ||
                                this.crocodile.level().getFluidState(mutable.below().west()).is(FluidTags.WATER);

                        if (notWater && solidGround && hasSpace && waterNearby) {
                            // Copied because mutable is reused for every probe.
                            return mutable.immutable();
                        }
                    }
                }
            }
        }
        // A null result makes canUse fail, so the goal does not start.
        return null;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Ticking on every game tick keeps the 10-tick cooldown and the 5-tick stuck count in real
        // game ticks.
        return true;
    }
}
