// Stand-in for Minecraft's RegistryAccess: the data-driven registries a level hands out, with the built-in ones behind them.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

    /** Starts with empty data-driven registries (enchantments, trade sets, biomes, loot tables) that the level and loader fill through Registry.register. */
    public RegistryAccess() {
        add(Registries.ENCHANTMENT);
        add(Registries.TRADE_SET);
        add(Registries.BIOME);
        add(Registries.LOOT_TABLE);
    }

    private <T> void add(ResourceKey<Registry<T>> key) { registries.put(key, new Registry<>(key)); }

    @Override @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> r = registries.get(key);
        if (r == null) r = BuiltInRegistries.byKey(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key.identifier());
        return (Registry<T>) r;
    }
}
