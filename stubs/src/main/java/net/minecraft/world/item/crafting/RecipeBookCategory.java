// Stand-in for Minecraft's RecipeBookCategory: a recipe book tab (the mod's recipe has none).
package net.minecraft.world.item.crafting;

public final class RecipeBookCategory {
    private RecipeBookCategory() {}
}
