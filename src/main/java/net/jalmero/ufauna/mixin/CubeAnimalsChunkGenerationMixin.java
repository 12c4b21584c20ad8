/*
 * Adds a second spawn pass to world generation for the CUBEANIMALS_CREATURE category. After
 * vanilla's chunk-generation spawning ends, the injected method keeps rolling against a
 * biome-dependent probability, and each success spawns one weighted group inside the chunk. Group
 * members wander from a random start column, get up to four placement attempts each, and must pass
 * placement, collision and spawn-rule checks before being finalized and added. The SpawnGroupData
 * returned by one finalizeSpawn is passed into the next, so members of one group share it.
 */
package net.jalmero.ufauna.mixin;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.Mth;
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
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.gamerules.GameRules;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(NaturalSpawner.class)
public abstract class CubeAnimalsChunkGenerationMixin {
    @Unique
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Shadow of NaturalSpawner's private helper; Mixin binds calls to the real method, so this
     * body never runs.
     */
    @Shadow
    private static BlockPos getTopNonCollidingPos(LevelReader level, EntityType<?> entityType, int x, int z) {
        throw new AssertionError();
    }

    @Inject(method = "spawnMobsForChunkGeneration", at = @At("TAIL"))
    private static void spawnCubeAnimalsForChunkGeneration(
            ServerLevelAccessor level,
            BlockPos sourcePos,
            ChunkPos chunkPos,
            RandomSource random,
            CallbackInfo ci
    ) {
        // With the mob-spawning game rule off, generation adds no cube animals at all.
        if (!level.getLevel().getGameRules().get(GameRules.SPAWN_MOBS)) {
            return;
        }

        var environmentAttributes = level.environmentAttributes();
        // The spawn list comes from the environment attribute at sourcePos, so that position
        // decides which cube animals can appear; an empty list ends the pass.
        MobSpawnSettings mobSettings = environmentAttributes.getValue(EnvironmentAttributes.NATURAL_MOB_SPAWNS, sourcePos);
        WeightedList<MobSpawnSettings.SpawnerData> mobs = mobSettings.getMobsToSpawn(MobCategory.CUBEANIMALS_CREATURE);

        if (mobs.isEmpty()) {
            return;
        }

        // Expected groups per chunk follow from the repeated roll: with p = 0.22 each roll
        // continues with chance 0.22, averaging 0.22 / 0.78 ≈ 0.28 groups; with 0.1 about 0.11.
        float generationProbability = getGenerationProbability(level.getBiome(sourcePos));
        int chunkStartX = chunkPos.getMinBlockX();
        int chunkStartZ = chunkPos.getMinBlockZ();

        while (random.nextFloat() < generationProbability) {
            var optionalData = mobs.getRandom(random);

            if (optionalData.isEmpty()) {
                continue;
            }

            MobSpawnSettings.SpawnerData spawnerData = optionalData.get();
            // Group size is uniform over the entry's inclusive range: min 2 and max 4 give 2 +
            // nextInt(3), so 2, 3 or 4.
            int count = spawnerData.count().minInclusive() + random.nextInt(
                    1 + spawnerData.count().maxInclusive() - spawnerData.count().minInclusive());
            SpawnGroupData groupData = null;
            int x = chunkStartX + random.nextInt(16);
            int z = chunkStartZ + random.nextInt(16);
            // The group's start column is kept so a wandering position that leaves the chunk can
            // be re-rolled around it.
            int groupStartX = x;
            int groupStartZ = z;

            for (int entityIndex = 0; entityIndex < count; entityIndex++) {
                boolean spawned = false;

                // The position moves after every attempt, successful or not, so the next member
                // starts where this one stopped.
                for (int attempt = 0; !spawned && attempt < 4; attempt++) {
                    BlockPos spawnPos = getTopNonCollidingPos(level, spawnerData.type(), x, z);
                    EntityType<?> type = spawnerData.type();

                    if (type.canSummon() && SpawnPlacements.isSpawnPositionOk(type, level, spawnPos)) {
                        float width = type.getWidth();
                        // Keeps the spawn point at least the mob's width from the chunk edges:
                        // width 0.9 at chunkStartX 0 moves x = 0 to 0.9 and leaves x = 15
                        // unchanged inside [0.9, 15.1].
                        double spawnX = Mth.clamp(x, chunkStartX + width, chunkStartX + 16.0F - width);
                        double spawnZ = Mth.clamp(z, chunkStartZ + width, chunkStartZ + 16.0F - width);
                        BlockPos checkedPos = BlockPos.containing(spawnX, spawnPos.getY(), spawnZ);

                        // The free-space test on the spawn box and the type's registered spawn
                        // rules both have to pass before an entity is created.
                        boolean collisionFree = level.noCollision(type.getSpawnAABB(spawnX, spawnPos.getY(), spawnZ));
                        boolean rulesValid = SpawnPlacements.checkSpawnRules(
                                type, level, EntitySpawnReason.CHUNK_GENERATION, checkedPos, level.getRandom());

                        if (collisionFree && rulesValid) {
                            Entity entity;

                            // A throwing constructor is logged and treated as no entity, so that
                            // attempt just moves on and generation of the chunk continues.
                            try {
                                entity = type.create(level.getLevel(), EntitySpawnReason.NATURAL);
                            } catch (Exception exception) {
                                LOGGER.warn("Failed to create CubeAnimals mob", exception);
                                entity = null;
                            }

                            // Entities that are not a Mob are skipped, since the spawn checks and
                            // finalizeSpawn used below belong to Mob.
                            if (entity instanceof Mob mob) {
                                mob.snapTo(spawnX, spawnPos.getY(), spawnZ, random.nextFloat() * 360.0F, 0.0F);

                                if (mob.checkSpawnRules(level, EntitySpawnReason.CHUNK_GENERATION)
                                        && mob.checkSpawnObstruction(level)) {
                                    // Difficulty is read at the mob's block position after snapTo,
                                    // which is the clamped spawn point.
                                    groupData = mob.finalizeSpawn(
                                            level,
                                            level.getCurrentDifficultyAt(mob.blockPosition()),
                                            EntitySpawnReason.CHUNK_GENERATION,
                                            groupData
                                    );
                                    level.addFreshEntityWithPassengers(mob);
                                    spawned = true;
                                }
                            }
                        }
                    }

                    // Each axis shifts by nextInt(5) - nextInt(5), a value from -4 to 4 that
                    // favors 0: chance 5/25 for 0 versus 1/25 for each of ±4.
                    x += random.nextInt(5) - random.nextInt(5);
                    z += random.nextInt(5) - random.nextInt(5);

                    // A step out of the 16×16 chunk is replaced by a fresh offset from the group
                    // start, retried until both coordinates lie inside, so attempts stay within
                    // this chunk.
                    while (x < chunkStartX || x >= chunkStartX + 16 || z < chunkStartZ || z >= chunkStartZ + 16) {
                        x = groupStartX + random.nextInt(5) - random.nextInt(5);
                        z = groupStartZ + random.nextInt(5) - random.nextInt(5);
                    }
                }
            }
        }
    }

    /**
     * Per-biome chance to roll another group: 0.22 for the three jungle kinds and savanna, 0.15
     * for plains, 0.12 for swamp, forest and wooded badlands, 0.1 elsewhere.
     */
    @Unique
    private static float getGenerationProbability(Holder<Biome> biome) {
        if (biome.is(Biomes.JUNGLE) || biome.is(Biomes.BAMBOO_JUNGLE) || biome.is(Biomes.SPARSE_JUNGLE)
                || biome.is(Biomes.SAVANNA)) {
            return 0.22F;
        }

        if (biome.is(Biomes.PLAINS)) {
            return 0.15F;
        }

        if (biome.is(Biomes.SWAMP) || biome.is(Biomes.FOREST) || biome.is(Biomes.WOODED_BADLANDS)) {
            return 0.12F;
        }

        return 0.1F;
    }
}
