/*
 * Lets an idle crocodile on land that is not flagged wantsToWater wander to a random nearby
 * position. canUse only applies the state checks and a one-in-chance roll. start asks for a
 * standard random position within 10 blocks horizontally and 7 vertically and paths there. The
 * goal ends when the crocodile enters water or navigation finishes.
 */
package net.jalmero.ufauna.entity.ai.crocodile;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.custom.CrocodileEntity;

public class CrocodileWanderOnLandGoal extends Goal {
    private final CrocodileEntity crocodile;
    private final double speed;
    private final int chance;

    public CrocodileWanderOnLandGoal(CrocodileEntity crocodile, double speed, int chance) {
        this.crocodile = crocodile;
        this.speed = speed;
        this.chance = chance;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public boolean canUse() {
        if (this.crocodile.isInWater()) return false;
        if (this.crocodile.getTarget() != null) return false;
        if (this.crocodile.wantsToWater) return false;
        
        // chance must be at least 1 for nextInt; chance 1 passes every poll.
        if (this.crocodile.getRandom().nextInt(this.chance) != 0) return false;

        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // wantsToWater is not rechecked here, so a walk already under way continues after the flag
        // turns on.
        return !this.crocodile.isInWater() && !this.crocodile.getNavigation().isDone();
    }

    @Override
    public void start() {
        Vec3 target = DefaultRandomPos.getPos(this.crocodile, 10, 7);
        // A null position leaves navigation untouched, so no new path is started.
        if (target != null) {
            this.crocodile.getNavigation().moveTo(target.x, target.y, target.z, this.speed);
        }
    }

    @Override
    public void stop() {
        this.crocodile.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
