/*
 * Runs exactly while isSitting is true, and clears the navigation path on start and again on every
 * tick.
 */
package net.jalmero.ufauna.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.jalmero.ufauna.entity.custom.SittableAnimal;

/**
 * Holds a sitting animal in place; claims MOVE and LOOK so other movement goals cannot run
 * alongside it.
 */
public class AnimalSitGoal<T extends Mob & SittableAnimal> extends Goal {
    protected final T entity;

    public AnimalSitGoal(T entity) {
        this.entity = entity;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return entity.isSitting();
    }

    @Override
    public boolean canContinueToUse() {
        return entity.isSitting();
    }

    @Override
    public void start() {
        entity.getNavigation().stop();
    }

    @Override
    public void tick() {
        // Stopping again each tick drops any path that something else set while the animal sits.
        entity.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Makes tick run on every game tick, not on the selector's reduced schedule, so a new path
        // never survives into the next tick.
        return true;
    }
}
