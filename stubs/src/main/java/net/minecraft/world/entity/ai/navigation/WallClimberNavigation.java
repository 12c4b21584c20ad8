// Stand-in for Minecraft's WallClimberNavigation: ground navigation for mobs that climb walls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's, this adds no wall climbing and paths like GroundPathNavigation.
 */
public class WallClimberNavigation extends GroundPathNavigation {
    public WallClimberNavigation(Mob mob, Level level) { super(mob, level); }
}
