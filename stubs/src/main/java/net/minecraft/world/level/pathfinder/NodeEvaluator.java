// Stand-in for Minecraft's NodeEvaluator: classifies blocks into path types for one mob.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.entity.Mob;

public abstract class NodeEvaluator {
    protected PathfindingContext currentContext;
    protected Mob mob;

    public void prepare(PathfindingContext context, Mob mob) { this.currentContext = context; this.mob = mob; }

    public abstract PathType getPathType(PathfindingContext context, int x, int y, int z);
}
