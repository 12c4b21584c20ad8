/*
 * Runs for as long as the entity reports that it is sleeping, and on start and on every tick halts
 * its navigation and clears its target.
 */
package net.jalmero.ufauna.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.jalmero.ufauna.entity.custom.Sleepable;

/**
 * Keeps a sleeping animal still and without a target until it wakes; the animal's own tick ends
 * the sleep.
 */
public class SleepableGoal<T extends Mob & Sleepable> extends Goal {
    protected final T entity;

    public SleepableGoal(T entity) {
        this.entity = entity;
        // Holding the move, look and jump flags keeps other goals that need them from running
        // while it sleeps.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        return entity.isSleeping();
    }

    @Override
    public boolean canContinueToUse() {
        return entity.isSleeping();
    }

    @Override
    public void start() {
        entity.getNavigation().stop();
        entity.setTarget(null);
    }

    @Override
    public void tick() {
        // Repeated each tick so that a path or target set in the meantime does not last.
        entity.getNavigation().stop();
        entity.setTarget(null);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Ticks every game tick rather than at the selector's slower rate, so the hold has no
        // gaps.
        return true;
    }
}
