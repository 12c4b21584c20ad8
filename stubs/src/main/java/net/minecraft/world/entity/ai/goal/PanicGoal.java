// Stand-in for Minecraft's PanicGoal: a mob that was just hurt runs to random nearby spots.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class PanicGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected double posX, posY, posZ;

    public PanicGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    /** After being hurt (PathfinderMob.isPanicking reads this goal running, so it cannot be the test). */
    @Override
    public boolean canUse() {
        // Minecraft also panics when burning or freezing; this stub does not.
        if (mob.getLastHurtByMob() == null && mob.hurtTime <= 0) return false;
        Vec3 pos = DefaultRandomPos.getPos(mob, 5, 4);
        if (pos == null) return false;
        posX = pos.x; posY = pos.y; posZ = pos.z;
        return true;
    }

    @Override public void start() { mob.getNavigation().moveTo(posX, posY, posZ, speedModifier); }
    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }
}
