// Stand-in for Minecraft's ContainerEntity: an entity that is a container, with an optional loot table to fill it.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;

public interface ContainerEntity extends Container {
    ResourceKey<LootTable> getContainerLootTable();
    void setContainerLootTable(ResourceKey<LootTable> lootTable);
    long getContainerLootTableSeed();
    void setContainerLootTableSeed(long seed);
    NonNullList<ItemStack> getItemStacks();
    void clearItemStacks();
}
