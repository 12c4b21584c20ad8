// Stand-in for Minecraft's LootItem: a loot entry that yields one item.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class LootItem {
    /** Reads an item entry {"type": "minecraft:item", "name": "<item id>"} (only the name is read). */
    public static final Codec<LootItem> CODEC = BuiltInRegistries.ITEM.byNameCodec().fieldOf("name").codec().xmap(LootItem::new, LootItem::item);

    private final Item item;

    private LootItem(Item item) { this.item = item; }

    public static Builder lootTableItem(ItemLike item) { return new Builder(item.asItem()); }

    public Item item() { return item; }

    // Stand-in for the entry builder LootItem.lootTableItem returns.
    public static class Builder {
        private final Item item;
        Builder(Item item) { this.item = item; }
        public LootItem build() { return new LootItem(item); }
    }
}
