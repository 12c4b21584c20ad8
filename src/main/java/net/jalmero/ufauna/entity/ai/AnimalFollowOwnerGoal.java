package net.jalmero.ufauna.entity.ai;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.jalmero.ufauna.entity.custom.SittableAnimal;
import net.jalmero.ufauna.entity.custom.Sleepable;
import net.jalmero.ufauna.entity.custom.TameableAnimal;

/**
 * Keeps a tamed animal near its owner: walks toward them past minDist and jumps beside them past
 * maxDist, waking it first if it sleeps. Only the MOVE flag is set, so look control runs alongside
 * other goals.
 */
public class AnimalFollowOwnerGoal<T extends Animal & TameableAnimal & SittableAnimal> extends Goal {
    protected final T entity;
    protected Player owner;
    protected final double speed;
    private final float minDist;
    private final float maxDist;

    public AnimalFollowOwnerGoal(T entity, double speed, float minDist, float maxDist) {
        this.entity = entity;
        this.speed = speed;
        this.minDist = minDist;
        this.maxDist = maxDist;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (!entity.isTamed()) return false;

        // An all-zero UUID is treated as "no owner" here, so no player lookup is attempted.
        if (entity.getOwnerUuid().equals(new UUID(0, 0))) return false;

        if (entity.isSitting()) return false;

        // Goals run only on the server, so the level is a ServerLevel here.
        ServerLevel world = (ServerLevel) entity.level();
        owner = world.getPlayerByUUID(entity.getOwnerUuid());
        // Squared distances avoid a square root: with minDist 2, following starts past a squared
        // distance of 4.
        return owner != null &&
                entity.distanceToSqr(owner) > minDist * minDist &&
                entity.getTarget() == null;
    }

    @Override
    public boolean canContinueToUse() {
        if (entity.isSitting()) return false;

        return owner != null &&
                entity.distanceToSqr(owner) > minDist * minDist &&
                entity.getTarget() == null;
    }

    @Override
    public void tick() {
        if (owner == null) return;
        // Wakes the animal first, so a sleeping animal still follows.
        if (entity instanceof Sleepable sleepable && sleepable.isSleeping()) sleepable.setSleeping(false);

        tryTeleport();

        entity.getLookControl().setLookAt(owner, 30.0F, 30.0F);

        // A new path is made only once the old one is done, not every tick, so it can lag behind
        // an owner who keeps moving.
        if (entity.getNavigation().isDone()) {
            entity.getNavigation().moveTo(owner.getX(), owner.getY(), owner.getZ(), this.speed);
        }
    }

    @Override
    public void stop() {
        owner = null;
        entity.getNavigation().stop();
    }

    /**
     * Past maxDist, and only while the owner stands on the ground, tries up to 10 random spots in a
     * 3×3 area one block above the owner and moves to the first one free of collisions.
     */
    protected void tryTeleport() {
        if (owner == null) return;

        // Requiring the owner to be on the ground keeps the animal from landing beside an owner
        // who is falling or flying.
        if (entity.distanceToSqr(owner) > maxDist * maxDist && owner.onGround()) {
            for (int i = 0; i < 10; ++i) {
                // Each offset lies in [-1.5, 1.5) around the owner.
                double x = owner.getX() + (entity.getRandom().nextDouble() - 0.5) * 3;
                double y = owner.getY() + 1.0;
                double z = owner.getZ() + (entity.getRandom().nextDouble() - 0.5) * 3;

                // Tests the animal's own box moved to the candidate spot. After 10 failures the
                // animal stays where it is and keeps walking.
                if (entity.level().noCollision(entity, entity.getBoundingBox().move(x - entity.getX(), y - entity.getY(), z - entity.getZ()))) {
                    entity.setPos(x, y, z);
                    // Drops the old path, which started from the previous position.
                    entity.getNavigation().stop();
                    return;
                }
            }
        }
    }
}
