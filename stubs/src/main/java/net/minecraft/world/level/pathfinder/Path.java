// Stand-in for Minecraft's Path: the nodes toward a target and whether the target is reached by them.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;

public class Path {
    private final List<Node> nodes;
    private final BlockPos target;
    private final boolean reached;

    public Path(List<Node> nodes, BlockPos target, boolean reached) {
        this.nodes = List.copyOf(nodes);
        this.target = target.immutable();
        this.reached = reached;
    }

    /** A straight-line path: one node at the target. */
    public Path(BlockPos target, boolean reached) {
        this(List.of(new Node(target.getX(), target.getY(), target.getZ())), target, reached);
    }

    public boolean canReach() { return reached; }
    public BlockPos getTarget() { return target; }
    public int getNodeCount() { return nodes.size(); }
    public Node getNode(int i) { return nodes.get(i); }
    public Node getEndNode() { return nodes.isEmpty() ? null : nodes.getLast(); }
}
