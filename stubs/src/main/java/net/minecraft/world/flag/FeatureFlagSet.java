// Stand-in for Minecraft's FeatureFlagSet: the set of feature flags something needs (the mod passes an empty one).
package net.minecraft.world.flag;

import java.util.Set;

public record FeatureFlagSet(Set<String> flags) {
    public static FeatureFlagSet of() { return new FeatureFlagSet(Set.of()); }
}
