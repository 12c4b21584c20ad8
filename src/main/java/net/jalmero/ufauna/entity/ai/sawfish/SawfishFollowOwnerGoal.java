/*
 * Makes a sawfish follow the player whose UUID it stores as owner. canUse starts the goal only
 * when that player is in the level and at least startDistance away. tick looks at the owner and
 * every 10 ticks either paths to them or, at 12 blocks or more, tries to teleport next to them.
 * The goal runs until the sawfish is within stopDistance. Teleporting needs the owner in water and
 * a landing spot whose box has no collision and lies wholly in water.
 */
package net.jalmero.ufauna.entity.ai.sawfish;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.jalmero.ufauna.entity.custom.SawfishEntity;

public class SawfishFollowOwnerGoal extends Goal {

    private final SawfishEntity sawfish;
    private LivingEntity owner;
    private final double speedModifier;
    private final float startDistance;
    private final float stopDistance;
    /**
     * Starts at zero, so the first tick recalculates; stop does not reset it, so the count carries
     * over into the next run.
     */
    private int timeToRecalcPath;

    public SawfishFollowOwnerGoal(SawfishEntity sawfish, double speedModifier, float startDistance, float stopDistance) {
        this.sawfish = sawfish;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Look up the owning player
        LivingEntity owner = sawfish.level().getPlayerByUUID(sawfish.getOwnerUuid());
        if (owner == null) return false;

        if (sawfish.distanceToSqr(owner) < (double) (startDistance * startDistance)) return false;

        this.owner = owner;  // Store the owner for later use in tick()
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (owner == null) return false;
        // With stopDistance smaller than startDistance, following begins at the start distance and
        // continues down to the stop distance.
        return sawfish.distanceToSqr(owner) > (double) (stopDistance * stopDistance);
    }

    @Override
    public void stop() {
        owner = null;
        sawfish.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (owner == null) return;

        sawfish.getLookControl().setLookAt(owner, 10.0F, sawfish.getMaxHeadXRot());

        if (--timeToRecalcPath <= 0) {
            timeToRecalcPath = 10;
            double distance = sawfish.distanceToSqr(owner);

            // 144.0 is 12 squared. When the owner is out of water at this range, the tick neither
            // teleports nor paths.
            if (distance >= 144.0D) {
                // Too far, teleport
                if (owner.isInWater()) {  // Ensure the owner is in water for teleportation
                    tryTeleportToOwner();
                }
            } else {
                sawfish.getNavigation().moveTo(this.owner, this.speedModifier);
            }
        }
    }

    private void tryTeleportToOwner() {
        BlockPos ownerPos = this.owner.blockPosition();

        // Makes up to 10 random tries in a 7 by 5 by 7 box around the owner, with x and z within 3
        // and y within 2; if none passes, the sawfish stays put until the next recalculation.
        for (int i = 0; i < 10; i++) {
            int x = ownerPos.getX() + sawfish.getRandom().nextInt(7) - 3;
            int y = ownerPos.getY() + sawfish.getRandom().nextInt(5) - 2;
            int z = ownerPos.getZ() + sawfish.getRandom().nextInt(7) - 3;

            BlockPos pos = new BlockPos(x, y, z);

            if (canTeleportTo(pos)) {
                sawfish.teleportTo(x + 0.5D, y, z + 0.5D);
                sawfish.getNavigation().stop();
                return;
            }
        }
    }

    private boolean canTeleportTo(BlockPos pos) {
        double x = pos.getX() + 0.5D;
        double y = pos.getY();
        double z = pos.getZ() + 0.5D;

        // Check if the movement would cause a collision
        AABB aabb = sawfish.getBoundingBox().move(x - sawfish.getX(), y - sawfish.getY(), z - sawfish.getZ());
        if (!sawfish.level().noCollision(sawfish, aabb)) {
            return false;
        }

        // containing floors each corner, so the loop checks the blocks holding the box's corners
        // and every block between them.
        BlockPos min = BlockPos.containing(aabb.minX, aabb.minY, aabb.minZ);
        BlockPos max = BlockPos.containing(aabb.maxX, aabb.maxY, aabb.maxZ);

        // Ensure the position is within water
        for (BlockPos checkPos : BlockPos.betweenClosed(min, max)) {
            if (!sawfish.level().getFluidState(checkPos).is(FluidTags.WATER)) {
                return false;  // If any part isn't in water, return false
            }
        }

        return true;
    }
}
