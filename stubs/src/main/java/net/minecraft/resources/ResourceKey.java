// Stand-in for Minecraft's ResourceKey: an id inside a named registry.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    private static final Identifier ROOT = Identifier.withDefaultNamespace("root");
    private final Identifier registry, identifier;

    /**
     * Each call builds a new key compared by value; Minecraft interns keys, so equal keys share
     * one object.
     */
    private ResourceKey(Identifier registry, Identifier identifier) { this.registry = registry; this.identifier = identifier; }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier id) { return new ResourceKey<>(registry.identifier, id); }
    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier id) { return new ResourceKey<>(ROOT, id); }

    public Identifier identifier() { return identifier; }
    public boolean isFor(ResourceKey<? extends Registry<?>> registryKey) { return registry.equals(registryKey.identifier); }

    @Override public boolean equals(Object o) { return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.identifier.equals(identifier); }
    @Override public int hashCode() { return 31 * registry.hashCode() + identifier.hashCode(); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + identifier + "]"; }
}
