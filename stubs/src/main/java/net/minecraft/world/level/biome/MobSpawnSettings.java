// Stand-in for Minecraft's MobSpawnSettings: per mob category, the weighted spawner entries of a biome.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.InclusiveRange;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class MobSpawnSettings {
    private record Entry(SpawnerData data, int weight) {}

    private final Map<MobCategory, List<Entry>> spawners = new HashMap<>();

    public WeightedList<SpawnerData> getMobsToSpawn(MobCategory category) {
        WeightedList.Builder<SpawnerData> list = WeightedList.builder();
        for (Entry e : spawners.getOrDefault(category, List.of())) list.add(e.data(), e.weight());
        return list.build();
    }

    /** Adds a spawner entry (what Fabric's BiomeModifications.addSpawn does to each chosen biome). */
    public void addSpawn(MobCategory category, int weight, SpawnerData data) {
        // Minecraft's settings cannot change once built; spawns are added through its Builder.
        spawners.computeIfAbsent(category, c -> new ArrayList<>()).add(new Entry(data, weight));
    }

    // Stand-in for Minecraft's MobSpawnSettings.SpawnerData: an entity type and its group size range.
    public record SpawnerData(EntityType<?> type, InclusiveRange<Integer> count) {
        public SpawnerData(EntityType<?> type, int minCount, int maxCount) { this(type, new InclusiveRange<>(minCount, maxCount)); }
    }
}
