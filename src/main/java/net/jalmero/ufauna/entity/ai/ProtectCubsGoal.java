/*
 * Gives a wild adult bear with no target the live mob that last hurt a nearby cub. canUse finds
 * that mob and start sets it as the target. canContinueToUse returns false, so the goal ends right
 * after starting and other goals carry out the chase.
 */
package net.jalmero.ufauna.entity.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.jalmero.ufauna.entity.custom.BlackBearEntity;

/**
 * A wild adult bear without a target turns on whatever last hurt a cub within 8 blocks; the melee
 * goal then does the attacking.
 */
public class ProtectCubsGoal extends Goal {
    private final BlackBearEntity bear;
    private LivingEntity attacker;

    public ProtectCubsGoal(BlackBearEntity bear) {
        this.bear = bear;
    }

    @Override
    public boolean canUse() {
        if (this.bear.isTamed() || this.bear.isBaby() || this.bear.getTarget() != null) return false;
        // Cubs only, within 8 blocks of the bear; the first match in list order is taken.
        for (BlackBearEntity cub : this.bear.level().getEntitiesOfClass(BlackBearEntity.class,
                this.bear.getBoundingBox().inflate(8.0), BlackBearEntity::isBaby)) {
            LivingEntity hurtBy = cub.getLastHurtByMob();
            // A dead hurter is skipped, and the bear never targets itself.
            if (hurtBy != null && hurtBy.isAlive() && hurtBy != this.bear) {
                this.attacker = hurtBy;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        return false;
    }

    @Override
    public void start() {
        this.bear.setTarget(this.attacker);
    }
}
