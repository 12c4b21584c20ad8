// Stand-in for Minecraft's WalkNodeEvaluator: path types for walking mobs (open, walkable, blocked, fluids).
package net.minecraft.world.level.pathfinder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public class WalkNodeEvaluator extends NodeEvaluator {
    private final Map<BlockPos, PathType> cache = new HashMap<>();

    @Override public void prepare(PathfindingContext context, Mob mob) { super.prepare(context, mob); cache.clear(); }

    /** The type at the position for the prepared mob, remembered until the next prepare/done. */
    protected PathType getCachedPathType(int x, int y, int z) {
        return cache.computeIfAbsent(new BlockPos(x, y, z), p -> getPathType(currentContext, x, y, z));
    }

    public PathType getPathType(Mob mob, BlockPos pos) {
        return getPathType(new PathfindingContext(mob.level(), mob), pos.getX(), pos.getY(), pos.getZ());
    }

    /**
     * Only fluids, collision and the block below decide the type; Minecraft also weighs fences,
     * doors, fire, cacti and nearby danger.
     */
    @Override public PathType getPathType(PathfindingContext context, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = context.getBlockState(pos);
        if (state.getFluidState().is(FluidTags.WATER)) return PathType.WATER;
        if (state.getFluidState().is(Fluids.LAVA)) return PathType.LAVA;
        if (!state.getCollisionShape(context.level(), pos).isEmpty()) return PathType.BLOCKED;
        BlockPos below = pos.below();
        return context.getBlockState(below).isSolid() ? PathType.WALKABLE : PathType.OPEN;
    }
}
