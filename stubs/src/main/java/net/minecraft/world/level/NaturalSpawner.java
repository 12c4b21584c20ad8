// Stand-in for Minecraft's NaturalSpawner: which mob categories a spawn pass may use, and chunk-generation spawning.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.biome.MobSpawnSettings;

public final class NaturalSpawner {
    /** Chance, per try, that chunk generation places one more creature group. */
    private static final float CREATURE_GROUP_CHANCE = 0.1F;

    private NaturalSpawner() {}

    /**
     * The vanilla categories this pass may spawn: friendly ones only with spawnAnimals, hostile ones only
     * with spawnMonsters, persistent ones only on a rare pass, and only while the category is under its cap.
     * (MISC never spawns; CUBEANIMALS_CREATURE belongs to the mod, whose mixin adds it.)
     */
    public static List<MobCategory> getFilteredSpawningCategories(SpawnState state, boolean spawnAnimals, boolean spawnMonsters, boolean rare) {
        List<MobCategory> out = new ArrayList<>();
        for (MobCategory c : MobCategory.values()) {
            if (c == MobCategory.MISC || c == MobCategory.CUBEANIMALS_CREATURE) continue;
            if (c.isFriendly() ? !spawnAnimals : !spawnMonsters) continue;
            if (c.isPersistent() && !rare) continue;
            if (state.canSpawnForCategory(c)) out.add(c);
        }
        return out;
    }

    /** Places the biome's CREATURE groups in a freshly generated chunk (one exit at the end, so TAIL injections always run). */
    public static void spawnMobsForChunkGeneration(ServerLevelAccessor level, BlockPos sourcePos, ChunkPos chunkPos, RandomSource random) {
        MobSpawnSettings settings = level.environmentAttributes().getValue(EnvironmentAttributes.NATURAL_MOB_SPAWNS, sourcePos);
        WeightedList<MobSpawnSettings.SpawnerData> mobs = settings.getMobsToSpawn(MobCategory.CREATURE);
        while (!mobs.isEmpty() && random.nextFloat() < CREATURE_GROUP_CHANCE) {
            Optional<MobSpawnSettings.SpawnerData> picked = mobs.getRandom(random);
            if (picked.isEmpty()) continue;
            EntityType<?> type = picked.get().type();
            int min = picked.get().count().minInclusive(), max = picked.get().count().maxInclusive();
            int count = min + random.nextInt(max - min + 1);
            int x = chunkPos.getMinBlockX() + random.nextInt(16);
            int z = chunkPos.getMinBlockZ() + random.nextInt(16);
            SpawnGroupData group = null;
            for (int i = 0; i < count; i++) {
                BlockPos pos = getTopNonCollidingPos(level, type, x, z);
                if (type.canSummon() && SpawnPlacements.isSpawnPositionOk(type, level, pos)
                        && SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.CHUNK_GENERATION, pos, random)
                        && level.noCollision(type.getSpawnAABB(x + 0.5, pos.getY(), z + 0.5))) {
                    Entity entity = type.create(level.getLevel(), EntitySpawnReason.CHUNK_GENERATION);
                    if (entity instanceof Mob mob) {
                        mob.snapTo(x + 0.5, pos.getY(), z + 0.5, random.nextFloat() * 360.0F, 0.0F);
                        if (mob.checkSpawnRules(level, EntitySpawnReason.CHUNK_GENERATION) && mob.checkSpawnObstruction(level)) {
                            group = mob.finalizeSpawn(level, level.getCurrentDifficultyAt(mob.blockPosition()), EntitySpawnReason.CHUNK_GENERATION, group);
                            level.addFreshEntityWithPassengers(mob);
                        }
                    }
                }
                // The next member stands a few blocks away, still inside the chunk.
                x = Math.clamp(x + random.nextInt(5) - 2, chunkPos.getMinBlockX(), chunkPos.getMinBlockX() + 15);
                z = Math.clamp(z + random.nextInt(5) - 2, chunkPos.getMinBlockZ(), chunkPos.getMinBlockZ() + 15);
            }
        }
    }

    /** The free position on top of the column (x, z), by the type's spawn heightmap. */
    private static BlockPos getTopNonCollidingPos(LevelReader level, EntityType<?> type, int x, int z) {
        return new BlockPos(x, level.getHeight(SpawnPlacements.getHeightmapType(type), x, z), z);
    }

    // Stand-in for Minecraft's NaturalSpawner.SpawnState: how many mobs of each category are near the loaded chunks.
    public static class SpawnState {
        private final int spawnableChunkCount;
        private final Map<MobCategory, Integer> mobCategoryCounts;

        public SpawnState(int spawnableChunkCount, Map<MobCategory, Integer> mobCategoryCounts) {
            this.spawnableChunkCount = spawnableChunkCount;
            this.mobCategoryCounts = Map.copyOf(mobCategoryCounts);
        }

        /** Under the cap: the category's per-chunk maximum times the spawnable chunks. */
        boolean canSpawnForCategory(MobCategory category) {
            return mobCategoryCounts.getOrDefault(category, 0) < category.getMaxInstancesPerChunk() * spawnableChunkCount;
        }
    }
}
