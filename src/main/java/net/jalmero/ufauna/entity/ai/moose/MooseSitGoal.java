/*
 * Keeps a sitting moose in place: while the moose reports it is sitting, the goal holds the move
 * and look controls and cancels navigation each tick, and it ends the sit itself once a player
 * comes near or the herd moves off.
 */
package net.jalmero.ufauna.entity.ai.moose;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.jalmero.ufauna.entity.custom.MooseEntity;

public class MooseSitGoal extends Goal {
    private final MooseEntity moose;

    public MooseSitGoal(MooseEntity moose) {
        this.moose = moose;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return moose.isSitting();
    }

    @Override
    public boolean canContinueToUse() {
        return moose.isSitting();
    }

    @Override
    public void start() {
        moose.getNavigation().stop();
    }

    @Override
    public void tick() {
        // Either condition ends the sit, and canUse and canContinueToUse then return false because
        // they read the same sitting flag.
        if (!moose.isPlayerNearby() && !moose.isHerdMovingAway()) {
            // Stay stationary while sitting
            moose.getNavigation().stop();
        } else {
            // Stop sitting if a player is nearby or the herd is moving away
            moose.stopSitting();
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
