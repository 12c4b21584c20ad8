// Stand-in for Fabric API's BiomeModifications: adds spawn entries to the selected biomes.
package net.fabricmc.fabric.api.biome.v1;

import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MobSpawnSettings;

public final class BiomeModifications {
    private BiomeModifications() {
    }

    public static void addSpawn(Predicate<BiomeSelectionContext> selector, MobCategory category, EntityType<?> type,
            int weight, int minGroupSize, int maxGroupSize) {
        // Spawns are added at once here, whereas Fabric applies biome modifications later, when a
        // server loads its biomes.
        for (Holder.Reference<Biome> biome : Biomes.all()) {
            if (selector.test(biome::key)) {
                biome.value().getMobSettings().addSpawn(category, weight, new MobSpawnSettings.SpawnerData(type, minGroupSize, maxGroupSize));
            }
        }
    }
}
