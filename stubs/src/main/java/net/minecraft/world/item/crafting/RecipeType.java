// Stand-in for Minecraft's RecipeType: a registered kind of recipe (its identity is all there is).
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
}
