// Stand-in for Minecraft's PlacementInfo: how a recipe shows in the recipe book (only "not placeable" is used).
package net.minecraft.world.item.crafting;

public final class PlacementInfo {
    public static final PlacementInfo NOT_PLACEABLE = new PlacementInfo();

    private PlacementInfo() {}
}
