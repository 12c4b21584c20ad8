// Stand-in for Minecraft's FlyingPathNavigation: straight-line navigation that also has to reach the target's height.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FlyingPathNavigation extends PathNavigation {
    private boolean canOpenDoors = true;

    public FlyingPathNavigation(Mob mob, Level level) { super(mob, level); }

    /**
     * Stored only; Minecraft's pathfinder uses it.
     */
    public void setCanOpenDoors(boolean canOpenDoors) { this.canOpenDoors = canOpenDoors; }

    @Override
    protected boolean reached(Vec3 target) { return mob.position().distanceToSqr(target) < reachSqr(); }
}
