// Stand-in for Minecraft's RecipeOutput: named only by the mod's datagen ModBrewing, which is not built; kept empty.
package net.minecraft.data.recipes;

public class RecipeOutput {
}
