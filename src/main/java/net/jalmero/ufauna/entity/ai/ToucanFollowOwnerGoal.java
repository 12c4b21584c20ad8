/*
 * Keeps a tamed, standing toucan following its owner. canUse() looks the owner up by UUID in the
 * server level. It starts only when the owner is farther than minDist and the toucan has no attack
 * target. Each tick may teleport it next to a grounded owner beyond maxDist, turns it toward the
 * owner, and re-paths once the previous path is done. stop() forgets the owner and halts
 * navigation.
 */
package net.jalmero.ufauna.entity.ai;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.jalmero.ufauna.entity.custom.ToucanEntity;

public class ToucanFollowOwnerGoal extends Goal {
    private final ToucanEntity owl;
    private Player owner;
    private final double speed;
    private final float minDist;
    private final float maxDist;

    public ToucanFollowOwnerGoal(ToucanEntity owl, double speed, float minDist, float maxDist) {
        this.owl = owl;
        this.speed = speed;
        this.minDist = minDist;
        this.maxDist = maxDist;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE)); // ensure MOVE flag is used
    }

    @Override
    public boolean canUse() {
        if (!owl.isTamed()) return false;

        if (owl.getOwnerUuid().equals(new UUID(0, 0))) return false;

        if (owl.isSitting()) return false;

        ServerLevel world = (ServerLevel) owl.level();
        owner = world.getPlayerByUUID(owl.getOwnerUuid());
        // The comparison is squared: with minDist 3 the owner must be more than 9 squared blocks,
        // that is 3 blocks, away.
        return owner != null &&
                owl.distanceToSqr(owner) > minDist * minDist &&
                owl.getTarget() == null;
    }

    @Override
    public boolean canContinueToUse() {
        if (owl.isSitting()) return false;

        return owner != null &&
                owl.distanceToSqr(owner) > minDist * minDist &&
                owl.getTarget() == null;
    }

    @Override
    public void tick() {
        if (owner == null) return;

        tryTeleport();

        owl.getLookControl().setLookAt(owner, 30.0F, 30.0F);

        // The toucan paths only when idle, so it heads for where the owner stood when the path was
        // set until that path ends.
        if (owl.getNavigation().isDone()) {
            owl.getNavigation().moveTo(owner.getX(), owner.getY(), owner.getZ(), this.speed);
        }
    }

    @Override
    public void stop() {
        owner = null;
        owl.getNavigation().stop();
    }

    /**
     * Makes up to 10 tries at a random point within 1.5 blocks of the owner on x and z and one
     * block above. Each try moves the bounding box there, and the first spot with no collisions is
     * used.
     */
    private void tryTeleport() {
        if (owner == null) return;

        double distSq = owl.distanceToSqr(owner);
        if (distSq > maxDist * maxDist && owner.onGround()) {
            for (int i = 0; i < 10; ++i) {
                double x = owner.getX() + (owl.getRandom().nextDouble() - 0.5) * 3;
                double y = owner.getY() + 1.0;
                double z = owner.getZ() + (owl.getRandom().nextDouble() - 0.5) * 3;

                if (owl.level().noCollision(owl, owl.getBoundingBox().move(x - owl.getX(), y - owl.getY(), z - owl.getZ()))) {
                    owl.setPos(x, y, z);
                    owl.getNavigation().stop();
                    return;
                }
            }
        }
    }
}
