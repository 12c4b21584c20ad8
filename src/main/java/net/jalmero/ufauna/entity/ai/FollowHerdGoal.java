/*
 * Makes an adult herd animal walk toward the adult of the same class nearby that has the lowest
 * entity id. canUse picks that leader from a box around the animal, and start arms a cooldown that
 * later canUse calls count down. canContinueToUse keeps following while the leader lives and stays
 * between 3 blocks and the radius away. tick steers toward a point just short of the leader, and
 * stop drops it.
 */
package net.jalmero.ufauna.entity.ai;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;

/**
 * Adults of a herd follow the herd leader nearby, stopping about 3 blocks away. The leader is the
 * adult of the herd class in range with the lowest entity id, so every animal in range agrees on
 * one.
 */
public class FollowHerdGoal<T extends PathfinderMob> extends Goal {

    private final T animal;
    private final Class<T> herdClass;
    /**
     * Set by canUse and cleared by stop; tick and canContinueToUse read it, so it is non-null
     * while the goal runs.
     */
    private T leader;

    private final double speed;
    private final float radius;

    /**
     * Starts at 0, so the first canUse check goes straight to the search.
     */
    private int cooldown;

    public FollowHerdGoal(T animal, Class<T> herdClass, double speed, float radius) {
        this.animal = animal;
        this.herdClass = herdClass;
        this.speed = speed;
        this.radius = radius;

        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (animal.isBaby() || animal.hasControllingPassenger())
            return false;

        // Counted down on each canUse call; after start sets it to 40 to 79, that many later
        // checks return false before a new search.
        if (--cooldown > 0)
            return false;

        // The box reaches radius blocks sideways and 4 blocks up and down; the animal itself and
        // babies are filtered out, so a lone adult finds no leader.
        List<T> nearby = animal.level().getEntitiesOfClass(
                herdClass,
                new AABB(animal.getX() - radius, animal.getY() - 4.0D, animal.getZ() - radius,
                        animal.getX() + radius, animal.getY() + 4.0D, animal.getZ() + radius),
                other -> other != animal && !other.isBaby()
        );

        // An empty list leaves leader null, and the goal does not start.
        leader = nearby.stream().min(Comparator.comparingInt(Entity::getId)).orElse(null);
        return leader != null;
    }

    @Override
    public boolean canContinueToUse() {
        return leader != null
                && leader.isAlive()
                && animal.distanceToSqr(leader) > 9.0D
                && animal.distanceToSqr(leader) < radius * radius;
    }

    @Override
    public void start() {
        cooldown = 40 + animal.getRandom().nextInt(40);
    }

    @Override
    public void stop() {
        leader = null;
    }

    @Override
    public void tick() {
        double dx = leader.getX() - animal.getX();
        double dz = leader.getZ() - animal.getZ();
        // Horizontal distance only; the move takes its height from the leader.
        double distance = Math.sqrt(dx * dx + dz * dz);

        // Moves to a spot 2.5 blocks short of the leader.
        if (distance > 3.0D) {
            // dx / distance is a unit step toward the leader, so with the leader 10 blocks east
            // (dx 10, dz 0) the target is 7.5 blocks east; the distance > 3 test also keeps the
            // divisor above zero.
            animal.getNavigation().moveTo(
                    leader.getX() - (dx / distance) * 2.5D,
                    leader.getY(),
                    leader.getZ() - (dz / distance) * 2.5D,
                    speed);
        }
    }
}
