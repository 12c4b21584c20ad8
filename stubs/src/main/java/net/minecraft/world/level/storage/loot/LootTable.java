// Stand-in for Minecraft's LootTable: a list of pools, built with LootTable.Builder or decoded from a loot table JSON.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    /** Reads {"pools": [...]} (each pool's item entries; rolls, functions and conditions are not read). */
    public static final Codec<LootTable> CODEC = LootPool.CODEC.listOf().optionalFieldOf("pools", List.of()).codec()
            .xmap(LootTable::new, LootTable::getPools);

    private final List<LootPool> pools;

    private LootTable(List<LootPool> pools) { this.pools = List.copyOf(pools); }

    public static Builder lootTable() { return new Builder(); }

    public List<LootPool> getPools() { return pools; }

    /** One item from each pool (a pool's entries are equally likely). */
    public List<ItemStack> getRandomItems(RandomSource random) {
        List<ItemStack> out = new ArrayList<>();
        for (LootPool pool : pools) {
            // Unlike Minecraft, rolls, entry weights, conditions and functions play no part here.
            if (!pool.entries().isEmpty()) out.add(new ItemStack(pool.entries().get(random.nextInt(pool.entries().size())).item()));
        }
        return out;
    }

    // Stand-in for Minecraft's LootTable.Builder: collects pools (a loot hook may add more).
    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();

        public Builder pool(LootPool pool) { pools.add(pool); return this; }
        public LootTable build() { return new LootTable(pools); }
    }
}
