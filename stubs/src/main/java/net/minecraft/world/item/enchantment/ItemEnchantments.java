// Stand-in for Minecraft's ItemEnchantments component: enchantments and their levels on a stack or book.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntMaps;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.core.Holder;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());
    private final Object2IntMap<Holder<Enchantment>> levels;

    /**
     * No level check here, whereas the game's ItemEnchantments refuses levels outside 0 to 255.
     */
    private ItemEnchantments(Object2IntMap<Holder<Enchantment>> levels) { this.levels = Object2IntMaps.unmodifiable(levels); }

    public int getLevel(Holder<Enchantment> enchantment) { return levels.getInt(enchantment); }
    public Set<Holder<Enchantment>> keySet() { return levels.keySet(); }
    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return levels.object2IntEntrySet(); }
    public boolean isEmpty() { return levels.isEmpty(); }

    @Override public boolean equals(Object o) { return o instanceof ItemEnchantments e && e.levels.equals(levels); }
    @Override public int hashCode() { return levels.hashCode(); }
    /** E.g. "ItemEnchantments{minecraft:silk_touch=1}". */
    @Override public String toString() {
        return levels.object2IntEntrySet().stream()
                .map(e -> e.getKey().unwrapKey().map(k -> k.identifier().toString()).orElse("?") + "=" + e.getIntValue())
                .collect(Collectors.joining(", ", "ItemEnchantments{", "}"));
    }

    /** A changeable copy, turned back with toImmutable. */
    public static class Mutable {
        private final Object2IntMap<Holder<Enchantment>> levels;

        public Mutable(ItemEnchantments from) { this.levels = new Object2IntLinkedOpenHashMap<>(from.levels); }

        /** Sets the level; 0 or less removes the enchantment. */
        public void set(Holder<Enchantment> enchantment, int level) {
            // Levels above 255 are kept as given, while the game's Mutable caps them at 255.
            if (level <= 0) levels.removeInt(enchantment); else levels.put(enchantment, level);
        }
        public int getLevel(Holder<Enchantment> enchantment) { return levels.getInt(enchantment); }
        public ItemEnchantments toImmutable() { return new ItemEnchantments(new Object2IntLinkedOpenHashMap<>(levels)); }
    }
}
