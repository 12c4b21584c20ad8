// Stand-in for Minecraft's Shapes: building and combining VoxelShapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {}

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }
    /** A box in block units (0..1). */
    public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) {
        // A minimum above its maximum gives the empty shape here, while Minecraft's Shapes.box
        // throws IllegalArgumentException for it.
        return x0 >= x1 || y0 >= y1 || z0 >= z1 ? EMPTY : new VoxelShape(List.of(new AABB(x0, y0, z0, x1, y1, z1)));
    }

    public static VoxelShape join(VoxelShape a, VoxelShape b, BooleanOp op) {
        return switch (op) {
            case OR -> {
                List<AABB> all = new ArrayList<>(a.toAabbs());
                all.addAll(b.toAabbs());
                yield new VoxelShape(all);
            }
        };
    }

    @FunctionalInterface
    public interface DoubleLineConsumer {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }
}
