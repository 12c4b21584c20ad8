// Stand-in for Minecraft's Registry: an insertion-ordered map of values by Identifier/ResourceKey.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /**
     * Unlike Minecraft, this stub never freezes a registry, so registering after startup succeeds
     * here where Minecraft throws.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        if (!key.isFor(registry.key)) throw new IllegalArgumentException(key + " does not belong to registry " + registry.key.identifier());
        if (registry.byId.containsKey(key.identifier())) throw new IllegalStateException("Duplicate registration for " + key);
        if (registry.byValue.containsKey(value)) throw new IllegalStateException("Value registered twice in " + registry.key.identifier() + ": " + value);
        Holder.Reference<V> ref = new Holder.Reference<>(key, value);
        registry.byId.put(key.identifier(), ref);
        registry.byValue.put(value, ref);
        return value;
    }
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) { return register(registry, ResourceKey.create(registry.key, id), value); }
    /** A bare name lands in the minecraft namespace. */
    public static <V, T extends V> T register(Registry<V> registry, String name, T value) { return register(registry, Identifier.withDefaultNamespace(name), value); }

    public ResourceKey<? extends Registry<T>> key() { return key; }
    /**
     * An unregistered value gives null here, while Minecraft's defaulted registries give the
     * default entry's id.
     */
    public Identifier getKey(T value) { Holder.Reference<T> r = byValue.get(value); return r == null ? null : r.key().identifier(); }
    /**
     * Unknown ids give null for every registry here; Minecraft's defaulted registries, such as
     * items and blocks, return their default entry instead.
     */
    public T getValue(Identifier id) { Holder.Reference<T> r = byId.get(id); return r == null ? null : r.value(); }
    public boolean containsKey(Identifier id) { return byId.containsKey(id); }
    public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)); }
    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        Holder.Reference<T> r = byId.get(key.identifier());
        if (r == null) throw new IllegalStateException("Missing key in " + this.key.identifier() + ": " + key.identifier());
        return r;
    }
    /** The registered holder for a value, or a direct holder if it is not registered. */
    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> r = byValue.get(value); return r != null ? r : Holder.direct(value); }
    public Set<Identifier> keySet() { return byId.keySet(); }
    public int size() { return byId.size(); }
    @Override public Iterator<T> iterator() { return byId.values().stream().map(Holder.Reference::value).iterator(); }

    /** Codec reading and writing registered values by their id. */
    public Codec<T> byNameCodec() {
        return Identifier.CODEC.flatXmap(
                id -> byId.containsKey(id) ? DataResult.success(byId.get(id).value()) : DataResult.error(() -> "Unknown registry key in " + key.identifier() + ": " + id),
                v -> byValue.containsKey(v) ? DataResult.success(byValue.get(v).key().identifier()) : DataResult.error(() -> "Unregistered value in " + key.identifier() + ": " + v));
    }

    @Override public String toString() { return "Registry[" + key.identifier() + "]"; }
}
