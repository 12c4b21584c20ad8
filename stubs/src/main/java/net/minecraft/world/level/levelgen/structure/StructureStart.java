// Stand-in for Minecraft's StructureStart: a placed structure (its key and block box), or the invalid start.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;

public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, BlockPos.ZERO, BlockPos.ZERO);

    private final ResourceKey<Structure> structure;
    private final BlockPos min, max;

    /** A structure covering the box between the two corners (inclusive). */
    public StructureStart(ResourceKey<Structure> structure, BlockPos a, BlockPos b) {
        this.structure = structure;
        this.min = new BlockPos(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()));
        this.max = new BlockPos(Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }

    public boolean isValid() { return structure != null; }
    public ResourceKey<Structure> getStructure() { return structure; }

    public boolean contains(BlockPos p) {
        return p.getX() >= min.getX() && p.getX() <= max.getX() && p.getY() >= min.getY() && p.getY() <= max.getY()
                && p.getZ() >= min.getZ() && p.getZ() <= max.getZ();
    }
}
