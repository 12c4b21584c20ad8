// Stand-in for Minecraft's HurtByTargetGoal: targets whoever last hurt the mob, optionally rallying others of its kind.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class HurtByTargetGoal extends TargetGoal {
    private boolean alertSameType;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob) { super(mob, true); }

    /** Each new hit (a later hurt time than the one acted on) by an attackable entity starts the goal. */
    @Override
    public boolean canUse() {
        LivingEntity attacker = mob.getLastHurtByMob();
        return attacker != null && mob.getLastHurtByMobTimestamp() != timestamp && canAttack(attacker, TargetingConditions.forCombat());
    }

    public HurtByTargetGoal setAlertOthers() {
        alertSameType = true;
        return this;
    }

    @Override
    public void start() {
        LivingEntity attacker = mob.getLastHurtByMob();
        mob.setTarget(attacker);
        targetMob = attacker;
        timestamp = mob.getLastHurtByMobTimestamp();
        if (alertSameType && attacker != null) {
            double d = getFollowDistance();
            // Minecraft skips allies and ignored types when alerting; this stub alerts all idle
            // ones.
            for (Mob other : mob.level().getEntitiesOfClass(mob.getClass(), mob.getBoundingBox().inflate(d, 10.0, d), e -> e != mob && e.getTarget() == null)) {
                if (other != attacker) other.setTarget(attacker);
            }
        }
    }
}
