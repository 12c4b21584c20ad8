// Stand-in for Minecraft's BlockGetter: read access to block states, fluids, block entities and the height range.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/**
 * Height is fixed at -64 to 319 in every world in this stub; vanilla height differs per dimension.
 */
public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    BlockEntity getBlockEntity(BlockPos pos);

    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    /** Lowest block y of the world. */
    default int getMinY() { return -64; }
    /** Number of block layers of the world. */
    default int getHeight() { return 384; }
    /** Highest block y of the world. */
    default int getMaxY() { return getMinY() + getHeight() - 1; }
}
