// Stand-in for Minecraft's LootPool: the entries of one pool (rolled once).
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.storage.loot.entries.LootItem;

public class LootPool {
    /**
     * Decodes only "entries", ignoring "rolls", which Minecraft's pool codec requires.
     */
    public static final Codec<LootPool> CODEC = LootItem.CODEC.listOf().fieldOf("entries").codec().xmap(LootPool::new, LootPool::entries);

    private final List<LootItem> entries;

    private LootPool(List<LootItem> entries) { this.entries = List.copyOf(entries); }

    public static Builder lootPool() { return new Builder(); }

    public List<LootItem> entries() { return entries; }

    // Stand-in for Minecraft's LootPool.Builder.
    public static class Builder {
        private final List<LootItem> entries = new ArrayList<>();

        public Builder add(LootItem.Builder entry) { entries.add(entry.build()); return this; }
        public LootPool build() { return new LootPool(entries); }
    }
}
