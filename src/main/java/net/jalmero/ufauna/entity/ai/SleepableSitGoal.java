package net.jalmero.ufauna.entity.ai;

import net.minecraft.world.entity.Mob;
import net.jalmero.ufauna.entity.custom.SittableAnimal;
import net.jalmero.ufauna.entity.custom.Sleepable;

/**
 * Holds a sitting animal in place like AnimalSitGoal, and wakes it when it is told to sit, so an
 * animal sits awake.
 */
public class SleepableSitGoal<T extends Mob & Sleepable & SittableAnimal> extends AnimalSitGoal<T> {
    public SleepableSitGoal(T entity) {
        super(entity);
    }

    @Override
    public void start() {
        super.start();
        // Runs after navigation stops, so an animal told to sit is always awake.
        entity.setSleeping(false);
    }
}
