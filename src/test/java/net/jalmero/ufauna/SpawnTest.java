/*
 * Tests natural spawning of the mod's mobs in a fresh ModTest world, with mob spawning switched
 * back on before each test. Biome spawn lists are read through the spawns helper, which drives
 * each list's weighted pick with a scripted roll, so the tests compare exact weight maps instead
 * of random samples. The other tests cover the spawn placement registry, the category filter
 * NaturalSpawner applies on each pass, spawning during chunk generation, spawning while the world
 * ticks, and the snail's own spawn rule. Seeded random sources keep the chance-based checks
 * repeatable, and capped loops stop as soon as enough mobs have appeared.
 */
package net.jalmero.ufauna;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.custom.SnailEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Natural spawning: ModEntitySpawns with the test config (src/test/resources/config/cubeanimals.json:
 * bison off, snail weight 7), the spawn placements, and the mod's spawn category mixins, with the spawn_mobs rule on.
 */
class SpawnTest extends ModTest {
    /**
     * The mod's spawn category, which most of the biome lists and the category filter are checked
     * against.
     */
    private static final MobCategory MOD = MobCategory.CUBEANIMALS_CREATURE;

    /**
     * JUnit runs ModTest's freshWorld first, and freshWorld turns spawn_mobs off, so this turns it
     * back on for every test in the class.
     */
    @BeforeEach
    void spawnMobs() {
        level.getGameRules().set(GameRules.SPAWN_MOBS, true);
    }

    /** The biome's entries of the category as "path min-max" -> weight, read the way a weighted pick reads them. */
    private static Map<String, Integer> spawns(ResourceKey<Biome> biome, MobCategory category) {
        WeightedList<MobSpawnSettings.SpawnerData> list = Biomes.holder(biome).value().getMobSettings().getMobsToSpawn(category);
        // roll[0] is the value the next pick receives and roll[1] is the bound the list last asked
        // for; roll[1] starts at 1 so the loop runs once and learns the real bound from that first
        // pick.
        int[] roll = {0, 1};
        // Answers every nextInt with roll[0] and records the bound, which fixes each pick; the
        // other methods throw, so a pick that needed any other kind of draw fails the test instead
        // of being miscounted.
        RandomSource fixedRoll = new RandomSource() {
            public int nextInt(int bound) { roll[1] = bound; return roll[0]; }
            public long nextLong() { throw new UnsupportedOperationException(); }
            public float nextFloat() { throw new UnsupportedOperationException(); }
            public double nextDouble() { throw new UnsupportedOperationException(); }
            public boolean nextBoolean() { throw new UnsupportedOperationException(); }
            public double nextGaussian() { throw new UnsupportedOperationException(); }
        };
        Map<String, Integer> weights = new LinkedHashMap<>();
        // Each roll from 0 up to the total weight minus one lands on one entry, so every entry is
        // counted as often as its weight. In plains (7, 10, 20, 10) the bound is 47, and 47 rolls
        // give back 7, 10, 20 and 10. If the list never asks for a bound, roll[1] stays 1 and the
        // loop ends after one pass.
        for (; roll[0] < roll[1]; roll[0]++) {
            // Entries with the same type and the same group size share one key, so Integer::sum
            // adds their weights together.
            list.getRandom(fixedRoll).ifPresent(d -> weights.merge(BuiltInRegistries.ENTITY_TYPE.getKey(d.type()).getPath()
                    + " " + d.count().minInclusive() + "-" + d.count().maxInclusive(), 1, Integer::sum));
        }
        return weights;
    }

    @Test
    void biomeSpawnsFollowTheConfigWithTheBisonOffAndOnlyTheSnailWeightChanged() {
        // Map equality means each list holds exactly these keys, so a bison entry or any other
        // extra mob fails the check.
        assertEquals(Map.of("snail 1-3", 7, "roedeer 1-3", 10, "cricket 1-3", 20, "mouse 1-3", 10), spawns(Biomes.PLAINS, MOD));
        assertEquals(Map.of("snail 1-3", 10, "roedeer 1-3", 10), spawns(Biomes.CRIMSON_FOREST, MOD));
        assertEquals(Map.of("snail 1-3", 7), spawns(Biomes.DARK_FOREST, MOD));
        // The barn owl and the eagle are expected in vanilla CREATURE, not in the mod's category.
        assertEquals(Map.of("barnowl 1-2", 10), spawns(Biomes.DARK_FOREST, MobCategory.CREATURE));
        assertEquals(Map.of("toucan 1-2", 10, "tiger 1-2", 10, "capuchin 2-4", 10, "cricket 1-3", 20, "chameleon 1-2", 10),
                spawns(Biomes.JUNGLE, MOD));
        assertEquals(Map.of("piranha 2-4", 10), spawns(Biomes.RIVER, MobCategory.WATER_CREATURE));
        assertEquals(Map.of("eagle 1-2", 10), spawns(Biomes.JAGGED_PEAKS, MobCategory.CREATURE));

        // Without biomesoplenty its compat adds nothing: vanilla CREATURE holds only the eagle and barn owl of the mod.
        assertFalse(FabricLoader.getInstance().isModLoaded("biomesoplenty"));
        // Every entry of every biome's CREATURE list must be an eagle or a barn owl; the biome key
        // and the entry go into the failure message.
        Biomes.all().forEach(b -> spawns(b.key(), MobCategory.CREATURE).keySet()
                .forEach(e -> assertTrue(e.startsWith("eagle") || e.startsWith("barnowl"), b.key() + ": " + e)));
    }

    @Test
    void everyModMobHasItsSpawnPlacementRegistered() {
        // Creates one instance of each cubeanimals type to tell mobs from other entities, and
        // leaves out REDDEER_ANTLERS.
        List<EntityType<?>> mobs = BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(k -> k.getNamespace().equals("cubeanimals"))
                .<EntityType<?>>map(BuiltInRegistries.ENTITY_TYPE::getValue)
                .filter(t -> t != ModEntities.REDDEER_ANTLERS && t.create(level, EntitySpawnReason.COMMAND) instanceof Mob).toList();

        // 27 of the mod's entity types pass the filter, so adding a mob type changes this count.
        assertEquals(27, mobs.size());
        for (EntityType<?> type : mobs) {
            @SuppressWarnings("unchecked") EntityType<Mob> mob = (EntityType<Mob>) type;
            // SpawnPlacements.register throws IllegalStateException when the type already has a
            // placement, so the throw is the proof. A type without a placement would instead take
            // this always-true one, and the assertion would fail with the type named.
            assertThrows(IllegalStateException.class, () -> SpawnPlacements.register(mob, SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING, (t, l, r, p, rnd) -> true), type + " has no placement");
        }
        assertEquals(SpawnPlacementTypes.IN_WATER, SpawnPlacements.getPlacementType(ModEntities.SAWFISH));
        assertEquals(Heightmap.Types.MOTION_BLOCKING, SpawnPlacements.getHeightmapType(ModEntities.TIGER));
    }

    @Test
    void naturalSpawningGetsTheModCategoryOnAnimalPassesOnly() {
        // Uses 289 chunks (one player's 17 by 17 area) and no counted mobs, so no category is at
        // its global cap yet.
        NaturalSpawner.SpawnState state = new NaturalSpawner.SpawnState(17 * 17, Map.of());   // one player's area, nothing spawned yet

        // With the flags true, true, false, the mod category must appear exactly once, so a
        // duplicate from the mixins fails here.
        List<MobCategory> animals = NaturalSpawner.getFilteredSpawningCategories(state, true, true, false);
        assertEquals(1, animals.stream().filter(c -> c == MOD).count());
        assertTrue(animals.contains(MobCategory.MONSTER));
        // The mod category drops out both for true, false, true and for false, true, false.
        assertFalse(NaturalSpawner.getFilteredSpawningCategories(state, true, false, true).contains(MOD));
        assertFalse(NaturalSpawner.getFilteredSpawningCategories(state, false, true, false).contains(MOD));
    }

    @Test
    void chunkGenerationPlacesGroupsOfTheBiomesModAnimalsInsideTheChunk() {
        // Makes jungle the level's biome, so only jungle entries can be picked.
        level.setDefaultBiome(Biomes.JUNGLE);
        RandomSource random = RandomSource.create(5);
        // A single call may place nothing, so generation repeats on one seeded random until three
        // mobs exist or 200 calls are spent.
        for (int i = 0; i < 200 && all(Mob.class).size() < 3; i++) {
            NaturalSpawner.spawnMobsForChunkGeneration(level, new BlockPos(8, 64, 8), new ChunkPos(0, 0), random);
        }

        Set<EntityType<?>> jungle = Set.of(ModEntities.TOUCAN, ModEntities.TIGER, ModEntities.CAPUCHIN, ModEntities.CRICKET, ModEntities.CHAMELEON);
        // Requires at least three mobs, each one of the five jungle types and standing inside
        // chunk (0, 0), with x and z from 0 to 16.
        assertTrue(all(Mob.class).size() >= 3);
        for (Mob mob : all(Mob.class)) {
            assertTrue(jungle.contains(mob.getType()), mob.getType().toString());
            assertTrue(mob.getX() >= 0 && mob.getX() <= 16 && mob.getZ() >= 0 && mob.getZ() <= 16, mob.position().toString());
        }
    }

    @Test
    void aTickedDarkForestSpawnsSnailsOnlyOnGroundTheirRuleAccepts() {
        // With the bison off the snail is the dark forest's one mod creature (the barn owl wants leaves);
        // canSSpawn wants a full block below, which a snow layer (the west half here) is not.
        level.setDefaultBiome(Biomes.DARK_FOREST);
        floor(Blocks.GRASS_BLOCK, 48);
        // Snow layers on the grass at y 64 cover x -48 to -1, so a mob standing on the west half
        // has the snow layer recorded as its ground.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-48, 64, -48), new BlockPos(-1, 64, 48))) {
            level.setBlock(pos, Blocks.SNOW.defaultBlockState(), Block.UPDATE_ALL);
        }
        player.setPos(0.5, 64, 0.5);

        // putIfAbsent keeps the block under each mob from the tick it was first seen, so wandering
        // onto other ground later does not change the record.
        Map<Mob, Block> ground = new HashMap<>();   // each mob with the block it stood on when it appeared
        // Runs at most 2400 ticks, two minutes of game time at 20 ticks a second, and stops once
        // six mobs have been seen.
        for (int i = 0; i < 2400 && ground.size() < 6; i++) {
            tick(1);
            all(Mob.class).forEach(mob -> ground.putIfAbsent(mob, level.getBlockState(mob.getOnPos()).getBlock()));
        }

        assertTrue(ground.size() >= 6, "spawned: " + ground.size());
        ground.forEach((mob, block) -> {
            // Only snails may appear, and only on the grass half.
            assertInstanceOf(SnailEntity.class, mob);
            assertEquals(Blocks.GRASS_BLOCK, block, mob.toString());
        });
    }

    @Test
    void theSnailsSpawnRuleAlwaysPassesInTheRainAndAboutOneTryInFiveWhenDry() {
        BlockPos pos = GROUND.above();
        // One seeded random serves both passes, so the dry count and the wet count are repeatable.
        RandomSource random = RandomSource.create(3);
        int dry = 0, wet = 0;
        // Runs 500 dry checks; rain then starts and the same 500 checks run again on the same
        // random.
        for (int i = 0; i < 500; i++) if (SpawnPlacements.checkSpawnRules(ModEntities.SNAIL, level, EntitySpawnReason.NATURAL, pos, random)) dry++;
        level.setRaining(true);
        for (int i = 0; i < 500; i++) if (SpawnPlacements.checkSpawnRules(ModEntities.SNAIL, level, EntitySpawnReason.NATURAL, pos, random)) wet++;

        assertEquals(500, wet);
        // About one pass in five gives near 100 of 500, and the bounds 61 to 139 leave room for
        // chance.
        assertTrue(dry > 60 && dry < 140, "dry passes: " + dry);
    }
}
