package net.jalmero.ufauna.entity.ai;

import net.jalmero.ufauna.entity.custom.FennecEntity;

/**
 * The fennec's sleep: FennecEntity.tick decides when it sleeps, and this goal keeps it still
 * meanwhile.
 */
public class SleepGoal extends SleepableGoal<FennecEntity> {

    /**
     * Adds nothing to SleepableGoal; the same flags and checks apply.
     */
    public SleepGoal(FennecEntity fennec) {
        super(fennec);
    }
}
