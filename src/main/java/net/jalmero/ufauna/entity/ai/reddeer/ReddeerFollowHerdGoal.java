/*
 * Makes an adult red deer with no rider pick a herd leader from the other adult red deer near it
 * and walk toward it. canUse is throttled by a cooldown that start sets to 40 to 79. It searches a
 * box of the given radius, reaching 4 blocks up and down, and ranks the candidates. tick then
 * paths to a point just short of the leader. The goal runs while the leader lives and stays more
 * than 3 blocks but less than the radius away.
 */
package net.jalmero.ufauna.entity.ai.reddeer;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.jalmero.ufauna.entity.custom.ReddeerEntity;

public class ReddeerFollowHerdGoal extends Goal {

    private final ReddeerEntity animal;
    private ReddeerEntity leader;

    private final double speed;
    private final float radius;

    private int cooldown;

    public ReddeerFollowHerdGoal(ReddeerEntity animal, double speed, float radius) {
        this.animal = animal;
        this.speed = speed;
        this.radius = radius;

        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (animal.isBaby())
            return false;

        if (animal.hasControllingPassenger())
            return false;

        // The decrement runs on every call that passes the baby and rider checks, so a search
        // happens at most once per cooldown; the field starts at zero, so the first check searches
        // at once.
        if (--cooldown > 0)
            return false;

        List<ReddeerEntity> nearby = animal.level().getEntitiesOfClass(
                ReddeerEntity.class,
                new AABB(
                        animal.getX() - radius,
                        animal.getY() - 4.0D,
                        animal.getZ() - radius,
                        animal.getX() + radius,
                        animal.getY() + 4.0D,
                        animal.getZ() + radius
                ),
                other -> other != animal && !other.isBaby()
        );

        if (nearby.isEmpty())
            return false;

        // With min, false sorts before true, so non-females win first. The negated unsigned antler
        // byte then puts the largest count first, and the lower entity id breaks ties; for
        // example, a female with 6 antlers loses to any stag.
        leader = nearby.stream()
                .min(
                        Comparator
                                .comparing(ReddeerEntity::isFemale) // stags first
                                .thenComparingInt(deer -> -(deer.getAntlers() & 0xFF)) // more antlers first
                                .thenComparingInt(Entity::getId) // tie-breaker
                )
                .orElse(null);

        return leader != null;
    }

    @Override
    public boolean canContinueToUse() {
        // This uses the full 3D distance, while tick measures only horizontally.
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
        if (leader == null)
            return;

        double dx = leader.getX() - animal.getX();
        double dz = leader.getZ() - animal.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);

        // This check is in blocks, not squared, so tick moves the deer past 3 blocks, matching
        // the squared 9.0 stop in canContinueToUse.
        if (distance > 3.0D) {
            // Move to a spot 2.5 blocks short of the leader
            double targetX = leader.getX() - (dx / distance) * 2.5D;
            double targetZ = leader.getZ() - (dz / distance) * 2.5D;

            animal.getNavigation().moveTo(
                    targetX,
                    leader.getY(),
                    targetZ,
                    speed
            );
        }
    }

}
