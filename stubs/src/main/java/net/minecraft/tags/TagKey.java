// Stand-in for Minecraft's TagKey: a named tag of a registry, with a small member store others fill.
package net.minecraft.tags;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    /**
     * Minecraft's TagKey stores no members, since a registry binds its tags; add, addTag and
     * contains exist only here, and the store is shared by every world.
     */
    private static final Map<TagKey<?>, Set<Identifier>> MEMBERS = new ConcurrentHashMap<>();
    private static final Map<TagKey<?>, Set<TagKey<?>>> INCLUDED = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) { return new TagKey<>(registry, location); }

    /** Adds an element id to this tag. */
    public void add(Identifier id) { MEMBERS.computeIfAbsent(this, k -> new LinkedHashSet<>()).add(id); }
    /** Makes every member of another tag (of the same registry) a member of this one. */
    public void addTag(TagKey<T> other) { INCLUDED.computeIfAbsent(this, k -> new LinkedHashSet<>()).add(other); }

    public boolean contains(Identifier id) { return contains(id, new LinkedHashSet<>()); }

    private boolean contains(Identifier id, Set<TagKey<?>> seen) {
        if (!seen.add(this)) return false;
        if (MEMBERS.getOrDefault(this, Set.of()).contains(id)) return true;
        for (TagKey<?> t : INCLUDED.getOrDefault(this, Set.of())) if (t.contains(id, seen)) return true;
        return false;
    }

    @Override public String toString() { return "TagKey[" + registry.identifier() + " / " + location + "]"; }
}
