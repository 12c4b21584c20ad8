/*
 * Each override returns the WalkNodeEvaluator result unchanged, so a navigation using this
 * evaluator plans the same nodes as a walking one.
 */
package net.jalmero.ufauna.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.PathfindingContext;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

/**
 * Walk node evaluator that keeps the vanilla path types unchanged.
 */
public class WallClimberNodeEvaluator extends WalkNodeEvaluator {

    @Override
    protected PathType getCachedPathType(int x, int y, int z) {
        return super.getCachedPathType(x, y, z);
    }

    /**
     * Both getPathType overloads, by mob and position or by context and coordinates, forward
     * directly to the superclass.
     */
    @Override
    public PathType getPathType(Mob mob, BlockPos pos) {
        return super.getPathType(mob, pos);
    }

    @Override
    public PathType getPathType(PathfindingContext context, int x, int y, int z) {
        return super.getPathType(context, x, y, z);
    }
}
