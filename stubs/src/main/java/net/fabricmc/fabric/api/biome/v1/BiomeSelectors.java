// Stand-in for Fabric API's BiomeSelectors: predicates that pick the biomes a modification applies to.
package net.fabricmc.fabric.api.biome.v1;

import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public final class BiomeSelectors {
    /** The vanilla Nether biomes (the stand-in has no dimensions to ask). */
    private static final Set<Identifier> NETHER = Set.of(
            Identifier.withDefaultNamespace("nether_wastes"), Identifier.withDefaultNamespace("crimson_forest"),
            Identifier.withDefaultNamespace("warped_forest"), Identifier.withDefaultNamespace("soul_sand_valley"),
            Identifier.withDefaultNamespace("basalt_deltas"));

    private BiomeSelectors() {
    }

    @SafeVarargs
    public static Predicate<BiomeSelectionContext> includeByKey(ResourceKey<Biome>... keys) {
        Set<ResourceKey<Biome>> set = Set.of(keys);
        return context -> set.contains(context.getBiomeKey());
    }

    public static Predicate<BiomeSelectionContext> foundInTheNether() {
        // Modded Nether biomes fail this test, unlike Fabric's selector, which asks the Nether
        // dimension.
        return context -> NETHER.contains(context.getBiomeKey().identifier());
    }
}
