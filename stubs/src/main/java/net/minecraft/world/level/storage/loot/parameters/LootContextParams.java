// Stand-in for Minecraft's LootContextParams: the loot context keys the mod reads.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.item.ItemStack;

public class LootContextParams {
    public static final LootContextParam<ItemStack> TOOL = new LootContextParam<>("tool");
}
