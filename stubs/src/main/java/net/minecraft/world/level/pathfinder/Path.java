// Stand-in for Minecraft's Path: a (straight-line) path to a target and whether it reaches it.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public class Path {
    private final BlockPos target;
    private final boolean reached;

    public Path(BlockPos target, boolean reached) {
        this.target = target.immutable();
        this.reached = reached;
    }

    public boolean canReach() { return reached; }
    public BlockPos getTarget() { return target; }
}
