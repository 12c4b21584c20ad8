// Stand-in for Minecraft's NaturalSpawner: the natural spawn pass of each tick, which mob categories it may use, and chunk-generation spawning.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.Heightmap;

public final class NaturalSpawner {
    /** Chance, per try, that chunk generation places one more creature group. */
    private static final float CREATURE_GROUP_CHANCE = 0.1F;
    /** A player's spawn area reaches this many chunks each way; the caps are per one such area (17 x 17 chunks). */
    private static final int SPAWN_CHUNK_RADIUS = 8;
    private static final int CHUNKS_PER_AREA = (2 * SPAWN_CHUNK_RADIUS + 1) * (2 * SPAWN_CHUNK_RADIUS + 1);
    /** No natural spawn lands closer than this to a player. */
    private static final double MIN_PLAYER_DISTANCE = 24.0;

    private NaturalSpawner() {}

    /**
     * One natural spawn pass (ServerLevel.tick runs it while spawn_mobs is on and a player is in the
     * world): the categories of getFilteredSpawningCategories, counted against their caps over the
     * players' spawn areas; then, per category and player, one group at a random column of the
     * player's area. No chunks, no caves: a spot is the top of its column.
     */
    public static void spawnForTick(ServerLevel level, boolean rare) {
        List<ServerPlayer> players = level.players();
        Set<ChunkPos> area = new HashSet<>();
        for (ServerPlayer player : players) {
            ChunkPos centre = new ChunkPos(player.blockPosition());
            for (int dx = -SPAWN_CHUNK_RADIUS; dx <= SPAWN_CHUNK_RADIUS; dx++)
                for (int dz = -SPAWN_CHUNK_RADIUS; dz <= SPAWN_CHUNK_RADIUS; dz++) area.add(new ChunkPos(centre.x + dx, centre.z + dz));
        }
        Map<MobCategory, Integer> counts = new EnumMap<>(MobCategory.class);
        for (Entity e : level.getAllEntities()) {
            // Every mob counts toward the cap in this stub; vanilla leaves out mobs that are
            // persistent.
            if (e instanceof Mob && area.contains(new ChunkPos(e.blockPosition()))) counts.merge(e.getType().getCategory(), 1, Integer::sum);
        }
        SpawnState state = new SpawnState(area.size(), counts);
        for (MobCategory category : getFilteredSpawningCategories(state, true, true, rare)) {
            for (ServerPlayer player : players) spawnGroupNear(level, category, player, players);
        }
    }

    /**
     * An entry of the category drawn by weight from the biome's list at a random column near the
     * player, and a group of its min to max size, each member a few blocks from the last. A member is
     * added only where its placement type and spawn rule accept the spot, it fits, and no player is
     * within 24 blocks. Water creatures take the top water block of their column.
     */
    private static void spawnGroupNear(ServerLevel level, MobCategory category, ServerPlayer player, List<ServerPlayer> players) {
        RandomSource random = level.getRandom();
        int range = SPAWN_CHUNK_RADIUS * 16;
        int x = player.getBlockX() + random.nextInt(2 * range + 1) - range;
        int z = player.getBlockZ() + random.nextInt(2 * range + 1) - range;
        BlockPos start = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z), z);
        Optional<MobSpawnSettings.SpawnerData> picked = level.environmentAttributes()
                .getValue(EnvironmentAttributes.NATURAL_MOB_SPAWNS, start).getMobsToSpawn(category).getRandom(random);
        if (picked.isEmpty()) return;
        EntityType<?> type = picked.get().type();
        int min = picked.get().count().minInclusive(), max = picked.get().count().maxInclusive();
        SpawnGroupData group = null;
        // This stub has no cluster limit; vanilla stops a group once it reaches the mob's
        // getMaxSpawnClusterSize.
        for (int left = min + random.nextInt(max - min + 1); left > 0; left--) {
            BlockPos top = getTopNonCollidingPos(level, type, x, z);
            BlockPos pos = SpawnPlacements.getPlacementType(type) == SpawnPlacementTypes.IN_WATER ? top.below() : top;
            double cx = x + 0.5, cz = z + 0.5;
            if (players.stream().noneMatch(p -> p.distanceToSqr(cx, pos.getY(), cz) < MIN_PLAYER_DISTANCE * MIN_PLAYER_DISTANCE)
                    && type.canSummon() && SpawnPlacements.isSpawnPositionOk(type, level, pos)
                    && SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, pos, random)
                    && level.noCollision(type.getSpawnAABB(cx, pos.getY(), cz))
                    && type.create(level, EntitySpawnReason.NATURAL) instanceof Mob mob) {
                mob.snapTo(cx, pos.getY(), cz, random.nextFloat() * 360.0F, 0.0F);
                if (mob.checkSpawnRules(level, EntitySpawnReason.NATURAL) && mob.checkSpawnObstruction(level)) {
                    group = mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), EntitySpawnReason.NATURAL, group);
                    level.addFreshEntityWithPassengers(mob);
                }
            }
            x += random.nextInt(6) - random.nextInt(6);
            z += random.nextInt(6) - random.nextInt(6);
        }
    }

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
        // This stub uses a fixed 0.1 for every biome; vanilla reads the biome's creature spawn
        // probability, which defaults to 0.1.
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

        /** Under the cap: the category's maximum for each player's area (17 x 17 chunks) that the spawnable chunks make up. */
        boolean canSpawnForCategory(MobCategory category) {
            return mobCategoryCounts.getOrDefault(category, 0) < category.getMaxInstancesPerChunk() * spawnableChunkCount / CHUNKS_PER_AREA;
        }
    }
}
