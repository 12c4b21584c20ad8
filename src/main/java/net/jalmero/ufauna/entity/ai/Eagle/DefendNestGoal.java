/*
 * Makes an adult nesting eagle target the nearest living player within range of its nest, skipping
 * spectators and creative players. Distances are measured from the nest coordinates, not from the
 * eagle, both when picking the intruder and when deciding to keep chasing. The goal sets the
 * eagle's target itself and clears it on stop only if it still points at the intruder.
 */
package net.jalmero.ufauna.entity.ai.Eagle;

import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.player.Player;
import net.jalmero.ufauna.entity.custom.EagleEntity;

import org.jspecify.annotations.Nullable;

public class DefendNestGoal extends TargetGoal {
    private final EagleEntity eagle;
    private final double range;
    private @Nullable Player intruder;

    public DefendNestGoal(EagleEntity eagle, double range) {
        // Passing false means the target does not have to be visible to the eagle.
        super(eagle, false);
        this.eagle = eagle;
        this.range = range;
    }

    @Override
    public boolean canUse() {
        if (!eagle.hasNest || eagle.isBaby()) return false;

        intruder = findPlayerNearNest();
        if (intruder == null) return false;

        targetMob = intruder;
        return true;
    }

    @Override
    public void start() {
        if (intruder != null) {
            this.targetMob = intruder;
            eagle.setTarget(intruder);
            // Stopping navigation drops the current path, such as one toward the nest or a point
            // on the circle.
            eagle.getNavigation().stop();
        }
        super.start();
    }

    @Override
    public boolean canContinueToUse() {
        if (!eagle.hasNest || eagle.isBaby()) return false;
        if (intruder == null || !intruder.isAlive() || intruder.isSpectator() || intruder.isCreative()) return false;

        return intruder.distanceToSqr(eagle.nestX, eagle.nestY, eagle.nestZ) <= range * range;
    }

    @Override
    public void tick() {
        if (intruder != null && intruder.isAlive()) {
            // Puts the intruder back as the target if anything else changed the eagle's target
            // during the chase.
            if (eagle.getTarget() != intruder) {
                eagle.setTarget(intruder);
            }
        }
    }

    @Override
    public void stop() {
        // Leaves the target alone if it has since been switched to someone other than the
        // intruder.
        if (eagle.getTarget() == intruder) {
            eagle.setTarget(null);
        }

        intruder = null;
        targetMob = null;

        super.stop();
    }

    private @Nullable Player findPlayerNearNest() {
        Player closest = null;
        // The search starts at the squared range, so only players inside it qualify. With range 16
        // the bound is 256, so a player 10 blocks from the nest (100) qualifies. Because the test
        // is <=, a later player at the same distance replaces an earlier one.
        double closestDistance = range * range;

        for (Player player : eagle.level().players()) {
            if (!player.isAlive() || player.isSpectator() || player.isCreative()) continue;

            double distance = player.distanceToSqr(eagle.nestX, eagle.nestY, eagle.nestZ);
            if (distance <= closestDistance) {
                closest = player;
                closestDistance = distance;
            }
        }

        return closest;
    }
}
