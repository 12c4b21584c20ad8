package net.jalmero.ufauna.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.jalmero.ufauna.entity.custom.TigerEntity;

/**
 * Starts a nap, as long as the tiger's own sleep timer, when the tiger's sleep cooldown has run out and it has no target and no
 * player within 10 blocks, and keeps it still while it sleeps. TigerEntity.tick ends the nap, or
 * wakes the tiger early.
 */
public class TigerSleepGoal extends Goal {
    private final TigerEntity tiger;

    public TigerSleepGoal(TigerEntity tiger) {
        this.tiger = tiger;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // An animal already asleep keeps being held without the other checks.
        if (this.tiger.isSleeping()) return true;
        // Needs the cooldown at exactly 0 and no player within 10 blocks.
        return this.tiger.sleepCooldown == 0 && !this.tiger.isSitting() && !this.tiger.isInWater()
                && this.tiger.getTarget() == null
                && this.tiger.level().getNearestPlayer(this.tiger, 10) == null;
    }

    @Override
    public boolean canContinueToUse() {
        return this.tiger.isSleeping();
    }

    @Override
    public void start() {
        this.tiger.getNavigation().stop();
        // Only a fresh nap calls setSleeping; a sleep already under way is left alone.
        if (!this.tiger.isSleeping()) {
            this.tiger.setSleeping(true);
        }
    }

    @Override
    public void tick() {
        this.tiger.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
