// Stand-in for Minecraft's FluidState: the fluid present at a block (EMPTY's state when there is none).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) { this.fluid = fluid; }

    public boolean isEmpty() { return fluid == Fluids.EMPTY; }
    public boolean is(Fluid other) { return fluid == other; }
    public boolean is(TagKey<Fluid> tag) { return fluid.builtInRegistryHolder().is(tag); }

    /** The block this fluid stands for on its own: its liquid block, or air. */
    public BlockState createLegacyBlock() {
        return fluid == Fluids.WATER ? Blocks.WATER.defaultBlockState() : fluid == Fluids.LAVA ? Blocks.LAVA.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    @Override public String toString() { return "FluidState" + fluid; }
}
