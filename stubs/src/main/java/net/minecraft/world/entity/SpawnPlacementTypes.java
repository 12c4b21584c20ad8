// Stand-in for Minecraft's SpawnPlacementTypes: anywhere, in water, or on solid ground with room above.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public final class SpawnPlacementTypes {
    public static final SpawnPlacementType NO_RESTRICTIONS = (level, pos, type) -> true;
    /** Water at the position and no solid block above it. */
    public static final SpawnPlacementType IN_WATER = (level, pos, type) ->
            level.getFluidState(pos).is(FluidTags.WATER) && !solid(level.getBlockState(pos.above()));
    /** A solid block below, and air (no solid block, no fluid) at the position and above it. */
    public static final SpawnPlacementType ON_GROUND = (level, pos, type) ->
            solid(level.getBlockState(pos.below())) && free(level, pos) && free(level, pos.above());

    private SpawnPlacementTypes() {}

    /**
     * Any non-air, fluid-free block counts as solid, unlike Minecraft's collision checks.
     */
    private static boolean solid(BlockState state) { return !state.isAir() && state.getFluidState().isEmpty(); }
    private static boolean free(LevelReader level, BlockPos pos) {
        BlockState s = level.getBlockState(pos);
        return !solid(s) && s.getFluidState().isEmpty();
    }
}
