/*
 * Registers natural spawning for the mod's creatures: the first half adds each species to chosen
 * biomes, and the second half registers a placement rule and spawn check for every entity type.
 * addSpawns reads ModConfig once per species: an enabled flag, a main weight with minN and maxN
 * group sizes, and, for some species, extra entries in additionalSpawns, each used for one more
 * biome set. Each enabled block calls Fabric's BiomeModifications.addSpawn, which adds a weighted
 * entry to the spawn lists of the selected biomes. The SpawnPlacements registrations run whatever
 * the config says, so placement rules exist even for disabled species. ModConfig must be filled
 * before addSpawns runs, because values are read only at call time and later edits have no effect
 * here.
 */
package net.jalmero.ufauna.world.gen;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.jalmero.ufauna.config.ModConfig;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.custom.AntilopeEntity;
import net.jalmero.ufauna.entity.custom.BarnOwlEntity;
import net.jalmero.ufauna.entity.custom.BlackBearEntity;
import net.jalmero.ufauna.entity.custom.CapuchinEntity;
import net.jalmero.ufauna.entity.custom.ChameleonEntity;
import net.jalmero.ufauna.entity.custom.CrocodileEntity;
import net.jalmero.ufauna.entity.custom.EagleEntity;
import net.jalmero.ufauna.entity.custom.ElephantEntity;
import net.jalmero.ufauna.entity.custom.FennecEntity;
import net.jalmero.ufauna.entity.custom.KomodoDragonEntity;
import net.jalmero.ufauna.entity.custom.MarmotEntity;
import net.jalmero.ufauna.entity.custom.MooseEntity;
import net.jalmero.ufauna.entity.custom.MouseEntity;
import net.jalmero.ufauna.entity.custom.PiranhaEntity;
import net.jalmero.ufauna.entity.custom.RattleSnakeEntity;
import net.jalmero.ufauna.entity.custom.ReddeerEntity;
import net.jalmero.ufauna.entity.custom.ReindeerEntity;
import net.jalmero.ufauna.entity.custom.SawfishEntity;
import net.jalmero.ufauna.entity.custom.SharkEntity;
import net.jalmero.ufauna.entity.custom.SnailEntity;
import net.jalmero.ufauna.entity.custom.SnowLeopardEntity;
import net.jalmero.ufauna.entity.custom.ToucanEntity;
import net.jalmero.ufauna.entity.custom.WalrusEntity;

public class ModEntitySpawns {

    /**
     * Each enabled species gets a weighted entry in the spawn list of the given MobCategory for
     * every selected biome. The weight counts against the other entries of that category in the
     * same biome: a weight of 10 in a biome whose entries sum to 100 wins about one pick in ten.
     * minN and maxN bound the group size of one spawn. The call must happen during mod startup,
     * before worlds load biomes, or the additions are not applied.
     */
    public static void addSpawns() {
        // The snail's overworld entry uses the main config values; its Nether entry is added in a
        // separate block near the end, also gated by snailConfig.enabled.
        if (ModConfig.snailConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.PLAINS, Biomes.SUNFLOWER_PLAINS, Biomes.FLOWER_FOREST, Biomes.FOREST, Biomes.BIRCH_FOREST, Biomes.CHERRY_GROVE, Biomes.SWAMP, Biomes.MUSHROOM_FIELDS, Biomes.DARK_FOREST),
                MobCategory.CUBEANIMALS_CREATURE, ModEntities.SNAIL, ModConfig.snailConfig.weight, ModConfig.snailConfig.minN, ModConfig.snailConfig.maxN);
        }


        // includeByKey matches only the exact biome keys listed, so a biome not named here gets no
        // roedeer entry even if it looks similar.
        if (ModConfig.roedeerConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.PLAINS, Biomes.FLOWER_FOREST, Biomes.FOREST, Biomes.BIRCH_FOREST, Biomes.CRIMSON_FOREST, Biomes.SUNFLOWER_PLAINS, Biomes.CHERRY_GROVE),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.ROEDEER, ModConfig.roedeerConfig.weight, ModConfig.roedeerConfig.minN, ModConfig.roedeerConfig.maxN);
        }

        // Bison use a single biome and only the main config values; a weight of zero here leaves
        // the entry in the list but it is never picked.
        if (ModConfig.bisonConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.DARK_FOREST),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.BISON, ModConfig.bisonConfig.weight, ModConfig.bisonConfig.minN, ModConfig.bisonConfig.maxN);
        }
        if (ModConfig.antilopeConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.SAVANNA, Biomes.SAVANNA_PLATEAU),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.ANTILOPE, ModConfig.antilopeConfig.weight, ModConfig.antilopeConfig.minN, ModConfig.antilopeConfig.maxN);
        }
        // Toucans share the jungle biomes with capuchins, tigers, crickets and chameleons, so
        // their weight is weighed against those entries within the same category.
        if (ModConfig.toucanConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.JUNGLE, Biomes.SPARSE_JUNGLE),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.TOUCAN, ModConfig.toucanConfig.weight, ModConfig.toucanConfig.minN, ModConfig.toucanConfig.maxN);
        }
        // Komodo dragons use only sparse jungle, so raising their weight changes spawns in that
        // one biome only.
        if (ModConfig.komodoDragonConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.SPARSE_JUNGLE),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.KOMODODRAGON, ModConfig.komodoDragonConfig.weight, ModConfig.komodoDragonConfig.minN, ModConfig.komodoDragonConfig.maxN);
        }
        // Crocodiles are placed under CUBEANIMALS_CREATURE even in river and beach biomes, so they
        // compete with the land species of that category rather than with the WATER_CREATURE fish.
        if (ModConfig.crocodileConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.SWAMP, Biomes.BEACH, Biomes.RIVER, Biomes.MANGROVE_SWAMP, Biomes.SAVANNA),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.CROCODILE, ModConfig.crocodileConfig.weight, ModConfig.crocodileConfig.minN, ModConfig.crocodileConfig.maxN);
        }
        // Rattlesnakes use the main values for the three badlands variants and a second entry for
        // desert, so both biome groups can be tuned apart.
        if (ModConfig.rattlesnakeConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.ERODED_BADLANDS, Biomes.BADLANDS, Biomes.WOODED_BADLANDS),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.RATTLESNAKE, ModConfig.rattlesnakeConfig.weight, ModConfig.rattlesnakeConfig.minN, ModConfig.rattlesnakeConfig.maxN);
            // The desert entry reads additionalSpawns index 0, so the rattlesnake config must hold
            // at least one extra entry before this runs. It also adds to the same desert spawn
            // list as the fennec and mouse entries.
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.DESERT),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.RATTLESNAKE, ModConfig.rattlesnakeConfig.additionalSpawns.get(0).weight, ModConfig.rattlesnakeConfig.additionalSpawns.get(0).minN, ModConfig.rattlesnakeConfig.additionalSpawns.get(0).maxN);
        }
        if (ModConfig.fennecConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.DESERT),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.FENNEC, ModConfig.fennecConfig.weight, ModConfig.fennecConfig.minN, ModConfig.fennecConfig.maxN);
        }
        // Jagged peaks appear here and in the eagle block, but the two use different categories,
        // so they do not compete for the same picks.
        if (ModConfig.snowLeopardConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.GROVE, Biomes.SNOWY_SLOPES, Biomes.JAGGED_PEAKS),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.SNOWLEOPARD, ModConfig.snowLeopardConfig.weight, ModConfig.snowLeopardConfig.minN, ModConfig.snowLeopardConfig.maxN);
        }
        // Capuchins use the main values for sparse jungle and the first extra entry for full
        // jungle, the reverse of the tiger order below.
        if (ModConfig.capuchinConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.SPARSE_JUNGLE),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.CAPUCHIN, ModConfig.capuchinConfig.weight, ModConfig.capuchinConfig.minN, ModConfig.capuchinConfig.maxN);
            // Reads additionalSpawns index 0; without that entry the block fails partway, after
            // the sparse jungle spawn has already been added.
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.JUNGLE),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.CAPUCHIN, ModConfig.capuchinConfig.additionalSpawns.get(0).weight, ModConfig.capuchinConfig.additionalSpawns.get(0).minN, ModConfig.capuchinConfig.additionalSpawns.get(0).maxN);
        }
        // Tigers have three biome entries: the main values for jungle, then additionalSpawns
        // indexes 0 and 1 for sparse and bamboo jungle. The list therefore needs at least two
        // entries.
        if (ModConfig.tigerConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.JUNGLE),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.TIGER, ModConfig.tigerConfig.weight, ModConfig.tigerConfig.minN, ModConfig.tigerConfig.maxN);
            // Index 0 of the tiger's extra list maps to sparse jungle; reordering the config list
            // swaps which biome gets which numbers.
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.SPARSE_JUNGLE),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.TIGER, ModConfig.tigerConfig.additionalSpawns.get(0).weight, ModConfig.tigerConfig.additionalSpawns.get(0).minN, ModConfig.tigerConfig.additionalSpawns.get(0).maxN);
            // Index 1 maps to bamboo jungle; a config with only one extra entry stops at this
            // call.
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.BAMBOO_JUNGLE),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.TIGER, ModConfig.tigerConfig.additionalSpawns.get(1).weight, ModConfig.tigerConfig.additionalSpawns.get(1).minN, ModConfig.tigerConfig.additionalSpawns.get(1).maxN);
        }

        // Moose and black bear both list the two old-growth taiga variants, so their weights share
        // those biome lists.
        if (ModConfig.mooseConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.SNOWY_TAIGA, Biomes.OLD_GROWTH_SPRUCE_TAIGA, Biomes.OLD_GROWTH_PINE_TAIGA),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.MOOSE, ModConfig.mooseConfig.weight, ModConfig.mooseConfig.minN, ModConfig.mooseConfig.maxN);
        }
        // Snowy plains also receives a mouse entry further down, so the reindeer weight is weighed
        // against it there.
        if (ModConfig.reindeerConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.SNOWY_PLAINS),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.REINDEER, ModConfig.reindeerConfig.weight, ModConfig.reindeerConfig.minN, ModConfig.reindeerConfig.maxN);
        }
        // Eagles, and barn owls below, use the vanilla CREATURE category instead of
        // CUBEANIMALS_CREATURE, so their picks come from a separate weighted list and their caps
        // are counted with vanilla animals.
        if (ModConfig.eagleConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.STONY_PEAKS, Biomes.JAGGED_PEAKS),
                    MobCategory.CREATURE, ModEntities.EAGLE, ModConfig.eagleConfig.weight, ModConfig.eagleConfig.minN, ModConfig.eagleConfig.maxN);
        }
        // Barn owls spawn in pale garden from the main values and in dark forest from
        // additionalSpawns index 0, which must exist.
        if (ModConfig.barnOwlConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.PALE_GARDEN),
                    MobCategory.CREATURE, ModEntities.BARNOWL, ModConfig.barnOwlConfig.weight, ModConfig.barnOwlConfig.minN, ModConfig.barnOwlConfig.maxN);
            // Dark forest also gets bison and snail entries, but those are in the other category,
            // so the owl's weight is weighed only against CREATURE entries.
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.DARK_FOREST),
                    MobCategory.CREATURE, ModEntities.BARNOWL, ModConfig.barnOwlConfig.additionalSpawns.get(0).weight, ModConfig.barnOwlConfig.additionalSpawns.get(0).minN, ModConfig.barnOwlConfig.additionalSpawns.get(0).maxN);
        }
        if (ModConfig.marmotConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.WINDSWEPT_HILLS, Biomes.WINDSWEPT_GRAVELLY_HILLS, Biomes.WINDSWEPT_FOREST, Biomes.MEADOW),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.MARMOT, ModConfig.marmotConfig.weight, ModConfig.marmotConfig.minN, ModConfig.marmotConfig.maxN);
        }
        if (ModConfig.blackBearConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.TAIGA, Biomes.OLD_GROWTH_SPRUCE_TAIGA, Biomes.OLD_GROWTH_PINE_TAIGA, Biomes.WINDSWEPT_FOREST),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.BLACKBEAR, ModConfig.blackBearConfig.weight, ModConfig.blackBearConfig.minN, ModConfig.blackBearConfig.maxN);
        }
        // Walruses are listed for frozen oceans as land-category creatures; their placement below
        // is ON_GROUND, so the placement rule and the walrus predicate decide where in those
        // biomes they can appear.
        if (ModConfig.walrusConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.FROZEN_OCEAN, Biomes.DEEP_FROZEN_OCEAN, Biomes.FROZEN_RIVER, Biomes.STONY_SHORE, Biomes.SNOWY_BEACH, Biomes.BEACH),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.WALRUS, ModConfig.walrusConfig.weight, ModConfig.walrusConfig.minN, ModConfig.walrusConfig.maxN);
        }
        if (ModConfig.elephantConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.SAVANNA),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.ELEPHANT, ModConfig.elephantConfig.weight, ModConfig.elephantConfig.minN, ModConfig.elephantConfig.maxN);
        }
        // Fish use WATER_CREATURE, so they draw from the water spawn list and cap and never
        // compete with the land species.
        if (ModConfig.piranhaConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.RIVER),
                    MobCategory.WATER_CREATURE, ModEntities.PIRANHA, ModConfig.piranhaConfig.weight, ModConfig.piranhaConfig.minN, ModConfig.piranhaConfig.maxN);
        }
        // Sharks and sawfish overlap in lukewarm and warm ocean; within those biomes each one's
        // share is its weight over the sum of both plus any other water entries.
        if (ModConfig.sharkConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.OCEAN, Biomes.COLD_OCEAN, Biomes.LUKEWARM_OCEAN, Biomes.WARM_OCEAN),
                    MobCategory.WATER_CREATURE, ModEntities.SHARK, ModConfig.sharkConfig.weight, ModConfig.sharkConfig.minN, ModConfig.sharkConfig.maxN);
        }
        if (ModConfig.sawfishConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.WARM_OCEAN, Biomes.LUKEWARM_OCEAN, Biomes.DEEP_LUKEWARM_OCEAN),
                    MobCategory.WATER_CREATURE, ModEntities.SAWFISH, ModConfig.sawfishConfig.weight, ModConfig.sawfishConfig.minN, ModConfig.sawfishConfig.maxN);
        }
        // Crickets have four entries: main values for the plains and savanna group, then
        // additionalSpawns indexes 0, 1 and 2 for jungle, bamboo jungle and sparse jungle, so the
        // list needs at least three entries.
        if (ModConfig.cricketConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.PLAINS, Biomes.SUNFLOWER_PLAINS, Biomes.SAVANNA, Biomes.SAVANNA_PLATEAU, Biomes.FLOWER_FOREST),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.CRICKET, ModConfig.cricketConfig.weight, ModConfig.cricketConfig.minN, ModConfig.cricketConfig.maxN);
            // Index 0 maps to jungle.
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.JUNGLE),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.CRICKET, ModConfig.cricketConfig.additionalSpawns.get(0).weight, ModConfig.cricketConfig.additionalSpawns.get(0).minN, ModConfig.cricketConfig.additionalSpawns.get(0).maxN);
            // Index 1 maps to bamboo jungle.
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.BAMBOO_JUNGLE),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.CRICKET, ModConfig.cricketConfig.additionalSpawns.get(1).weight, ModConfig.cricketConfig.additionalSpawns.get(1).minN, ModConfig.cricketConfig.additionalSpawns.get(1).maxN);
            // Index 2 maps to sparse jungle; a shorter list stops the method here, before the
            // later species and every placement registration run.
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.SPARSE_JUNGLE),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.CRICKET, ModConfig.cricketConfig.additionalSpawns.get(2).weight, ModConfig.cricketConfig.additionalSpawns.get(2).minN, ModConfig.cricketConfig.additionalSpawns.get(2).maxN);
        }
        if (ModConfig.chameleonConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.JUNGLE, Biomes.BAMBOO_JUNGLE, Biomes.SAVANNA_PLATEAU, Biomes.WINDSWEPT_SAVANNA),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.CHAMELEON, ModConfig.chameleonConfig.weight, ModConfig.chameleonConfig.minN, ModConfig.chameleonConfig.maxN);
        }
        // Mice are spread over six unlike biomes with one shared weight, so a single change here
        // shifts mouse spawning in all of them at once.
        if (ModConfig.mouseConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.PLAINS, Biomes.SAVANNA, Biomes.MEADOW, Biomes.DESERT, Biomes.TAIGA, Biomes.SNOWY_PLAINS),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.MOUSE, ModConfig.mouseConfig.weight, ModConfig.mouseConfig.minN, ModConfig.mouseConfig.maxN);
        }
        // The red deer uses one biome key only, DAPPLED_FOREST, with its main config values.
        if (ModConfig.reddeerConfig.enabled) {
            BiomeModifications.addSpawn(BiomeSelectors.includeByKey(Biomes.DAPPLED_FOREST),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.REDDEER, ModConfig.reddeerConfig.weight, ModConfig.reddeerConfig.minN, ModConfig.reddeerConfig.maxN);
        }
        // Second snail block: it reuses the same enabled flag but a different selector, so
        // disabling snails removes both the overworld and the Nether entries.
        if (ModConfig.snailConfig.enabled) {
            // foundInTheNether selects every Nether biome instead of naming keys, and the weights
            // come from the snail's additionalSpawns index 0.
            BiomeModifications.addSpawn(BiomeSelectors.foundInTheNether(),
                    MobCategory.CUBEANIMALS_CREATURE, ModEntities.SNAIL, ModConfig.snailConfig.additionalSpawns.get(0).weight, ModConfig.snailConfig.additionalSpawns.get(0).minN, ModConfig.snailConfig.additionalSpawns.get(0).maxN);
        }

        // From here on each entity type gets its placement type, the heightmap used to pick the
        // spawn height, and a predicate checked at each spawn attempt. These calls are not gated
        // by the config flags, so they run for every species listed.
        SpawnPlacements.register(ModEntities.SNAIL, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, SnailEntity::canSSpawn);

        // Roedeer, bison, tigers and crickets use the generic Mob::checkMobSpawnRules rather than
        // a species predicate, so only the standard mob checks apply to them.
        SpawnPlacements.register(ModEntities.ROEDEER, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mob::checkMobSpawnRules);
        SpawnPlacements.register(ModEntities.ANTILOPE, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, AntilopeEntity::canASpawn);
        SpawnPlacements.register(ModEntities.BISON, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mob::checkMobSpawnRules);
        // Tigers use MOTION_BLOCKING, which counts leaves, so spawn heights in jungles can land on
        // the canopy; the NO_LEAVES variant used for most land species looks past leaves to the
        // ground.
        SpawnPlacements.register(ModEntities.TIGER, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING, Mob::checkMobSpawnRules);
        SpawnPlacements.register(ModEntities.CAPUCHIN, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, CapuchinEntity::canCSpawn);

        // Eagles are placed ON_GROUND like land animals, although their biome entry is in the
        // CREATURE category.
        SpawnPlacements.register(ModEntities.EAGLE, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, EagleEntity::canESpawn);

        // NO_RESTRICTIONS skips the ground or water test on the block itself, so whether a barn
        // owl may appear is decided by the heightmap height and canBSpawn alone.
        SpawnPlacements.register(ModEntities.BARNOWL, SpawnPlacementTypes.NO_RESTRICTIONS,
                Heightmap.Types.MOTION_BLOCKING, BarnOwlEntity::canBSpawn);

        SpawnPlacements.register(ModEntities.RATTLESNAKE, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING, RattleSnakeEntity::canRSpawn);

        SpawnPlacements.register(ModEntities.FENNEC, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, FennecEntity::canFSpawn);

        // Toucans also use NO_RESTRICTIONS with MOTION_BLOCKING, so spawn heights can be on top of
        // jungle leaves.
        SpawnPlacements.register(ModEntities.TOUCAN, SpawnPlacementTypes.NO_RESTRICTIONS,
                Heightmap.Types.MOTION_BLOCKING, ToucanEntity::canTSpawn);

        SpawnPlacements.register(ModEntities.KOMODODRAGON, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, KomodoDragonEntity::canKSpawn);

        // Crocodiles use WORLD_SURFACE, the highest non-air block, so in rivers and swamps the
        // spawn height can sit on the water surface before canCrocodileSpawn decides.
        SpawnPlacements.register(ModEntities.CROCODILE, SpawnPlacementTypes.NO_RESTRICTIONS,
                Heightmap.Types.WORLD_SURFACE, CrocodileEntity::canCrocodileSpawn);

        // Snow leopard, moose and reindeer are registered with NO_RESTRICTIONS, leaving their
        // species predicates to reject bad blocks.
        SpawnPlacements.register(ModEntities.SNOWLEOPARD, SpawnPlacementTypes.NO_RESTRICTIONS,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, SnowLeopardEntity::canSPSpawn);

        SpawnPlacements.register(ModEntities.MOOSE, SpawnPlacementTypes.NO_RESTRICTIONS,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, MooseEntity::canMSpawn);

        SpawnPlacements.register(ModEntities.REINDEER, SpawnPlacementTypes.NO_RESTRICTIONS,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ReindeerEntity::canRSpawn);

        SpawnPlacements.register(ModEntities.WALRUS, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, WalrusEntity::canWalrusSpawn);

        SpawnPlacements.register(ModEntities.MARMOT, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, MarmotEntity::canMarmotSpawn);

        SpawnPlacements.register(ModEntities.BLACKBEAR, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlackBearEntity::canBSpawn);

        // IN_WATER requires the spawn block to be water; the three fish pair it with
        // MOTION_BLOCKING and a species predicate.
        SpawnPlacements.register(ModEntities.PIRANHA, SpawnPlacementTypes.IN_WATER,
                Heightmap.Types.MOTION_BLOCKING, PiranhaEntity::canSpawnInJungleRiver);

        SpawnPlacements.register(ModEntities.SHARK, SpawnPlacementTypes.IN_WATER,
                Heightmap.Types.MOTION_BLOCKING, SharkEntity::checkSharkSpawnRules);

        SpawnPlacements.register(ModEntities.SAWFISH, SpawnPlacementTypes.IN_WATER,
                Heightmap.Types.MOTION_BLOCKING, SawfishEntity::checkSawfishSpawnRules);

        // Crickets rely on the generic mob check, like roedeer, bison and tigers.
        SpawnPlacements.register(ModEntities.CRICKET, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mob::checkMobSpawnRules);

        SpawnPlacements.register(ModEntities.CHAMELEON, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ChameleonEntity::canCSpawn);

        // Elephants use MOTION_BLOCKING, so savanna tree tops count as the surface for their spawn
        // height.
        SpawnPlacements.register(ModEntities.ELEPHANT, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING, ElephantEntity::canESpawn);

        SpawnPlacements.register(ModEntities.MOUSE, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, MouseEntity::canMSpawn);

        // The red deer registration is the last one; any new species needs both a spawn entry
        // above and a placement here, added to this same method.
        SpawnPlacements.register(ModEntities.REDDEER, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ReddeerEntity::canRSpawn);
    }
}
