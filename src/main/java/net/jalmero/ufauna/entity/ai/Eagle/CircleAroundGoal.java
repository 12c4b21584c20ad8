/*
 * Flies an adult nesting eagle in a horizontal circle above its nest while backToNestCooldown is
 * nonzero. Each start() picks a direction and a phase, and scales radius, height and speed by a
 * factor from 0.8 to 1.2. Each tick advances the angle and re-paths to the next point on the
 * circle. canUse() also rolls the shared nestedFreeFly flag, which hands about a third of attempts
 * to NestedFreeFlyGoal.
 */
package net.jalmero.ufauna.entity.ai.Eagle;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.jalmero.ufauna.entity.custom.EagleEntity;

public class CircleAroundGoal extends Goal {
    private EagleEntity eagle;
    private double radiusMul = 1;
    private double heightMul = 1;
    private double speedMul = 1;
    private double angleOffset = 0;
    public boolean clockWise = true;
    private int degree = 0;
    /**
     * start() never resets this, so a new circle resumes from the previous angle plus the new
     * offset.
     */
    double angle = 0;

    private int r = 10;
    private int h = 10;

    private double x_dest = 0;
    private double y_dest = 0;
    private double z_dest = 0;
    private boolean decreasingX = true;

    public CircleAroundGoal(EagleEntity entity, int radius, int height) {
        this.eagle = entity;
        this.setFlags(EnumSet.of(Flag.MOVE));
        this.r = radius;
        this.h = height;
    }

    @Override
    public boolean canUse() {
        // This roll happens on every canUse() call, including calls that return false for other
        // reasons.
        eagle.nestedFreeFly = eagle.getRandom().nextFloat() < 0.33f;
        return eagle.hasNest && eagle.backToNestCooldown != 0 && !eagle.isBaby() && eagle.circleAroundCooldown < 1 && !eagle.nestedFreeFly;
    }

    @Override
    public boolean canContinueToUse() {
        return eagle.hasNest && eagle.backToNestCooldown != 0 && eagle.circleAroundCooldown < 1;
    }

    @Override
    public void start() {
        clockWise = eagle.getRandom().nextFloat() < 0.5f;
        radiusMul = 0.8 + eagle.getRandom().nextDouble() * 0.4;
        heightMul = 0.8 + eagle.getRandom().nextDouble() * 0.4;
        speedMul = 0.8 + eagle.getRandom().nextDouble() * 0.4;
        angleOffset = eagle.getRandom().nextDouble() * Math.PI * 2;

        double rNow = r * radiusMul;
        double hNow = h * heightMul;

        x_dest = eagle.nestX + rNow;
        y_dest = eagle.nestY + hNow;
        z_dest = eagle.nestZ;

        eagle.getNavigation().moveTo(x_dest, y_dest, z_dest, 1.1 * speedMul);
    }

    @Override
    public void stop() {
        // Circling and nested free flight both wait 200 to 600 ticks before either may start
        // again.
        eagle.circleAroundCooldown = (int)(200.0f + eagle.getRandom().nextFloat() * (600 - 200.0f));
    }

    @Override
    public void tick() {
        // The angle moves 0.01 radians per tick, scaled by speedMul; at speedMul 1 a full turn
        // takes about 628 ticks.
        if (clockWise) angle += 0.01 * speedMul;
        else angle -= 0.01 * speedMul;

        double rNow = r * radiusMul;
        double hNow = h * heightMul;

        // Example: nest x 100, r 10, radiusMul 1.1 and angle plus offset 0 give x_dest 111, with
        // z_dest equal to the nest's z.
        x_dest = eagle.nestX + Math.cos(angle + angleOffset) * rNow;
        z_dest = eagle.nestZ + Math.sin(angle + angleOffset) * rNow;
        y_dest = eagle.nestY + hNow;

        eagle.getNavigation().moveTo(x_dest, y_dest, z_dest, 1.1 * speedMul);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
