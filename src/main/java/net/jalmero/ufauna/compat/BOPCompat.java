/*
 * Adds spawn entries for the mod's animals to Biomes O' Plenty biomes, and does so only when that
 * mod is loaded. Each biome key is a static field built by key(), which only creates a registry
 * key and does not look the biome up, so the class loads without that mod. init() passes the keys
 * to Fabric's BiomeModifications.addSpawn with a weight and a minimum and maximum group size for
 * each animal. An animal that needs different odds in different biomes gets a separate addSpawn
 * call for each set of biomes.
 */
package net.jalmero.ufauna.compat;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.jalmero.ufauna.entity.ModEntities;

public class BOPCompat {

    /**
     * Builds a key in the biomesoplenty namespace, so each name must match that mod's biome id
     * exactly. A name that doesn't match selects no biome.
     */
    private static ResourceKey<Biome> key(String name) {
        return ResourceKey.create(
                Registries.BIOME,
                Identifier.fromNamespaceAndPath("biomesoplenty", name)
        );
    }

    /**
     * Four keys here, such as CRYSTALLINE_CHASM and WITHERED_ABYSS, do not appear in any addSpawn
     * call below.
     */
    public static final ResourceKey<Biome>
            AURORAL_GARDEN = key("auroral_garden"),
            BAYOU = key("bayou"),
            BOG = key("bog"),
            CONIFEROUS_FOREST = key("coniferous_forest"),
            CRAG = key("crag"),
            DEAD_FOREST = key("dead_forest"),
            DRYLAND = key("dryland"),
            FIELD = key("field"),
            FLOODPLAIN = key("floodplain"),
            FORESTED_FIELD = key("forested_field"),
            FIR_CLEARING = key("fir_clearing"),
            FUNGAL_JUNGLE = key("fungal_jungle"),
            HIGHLAND = key("highland"),
            JADE_CLIFFS = key("jade_cliffs"),
            LAVENDER_FIELD = key("lavender_field"),
            LUSH_DESERT = key("lush_desert"),
            LUSH_SAVANNA = key("lush_savanna"),
            MAPLE_WOODS = key("maple_woods"),
            MEDITERRANEAN_FOREST = key("mediterranean_forest"),
            MOOR = key("moor"),
            MUSKEG = key("muskeg"),
            MYSTIC_GROVE = key("mystic_grove"),
            OLD_GROWTH_DEAD_FOREST = key("old_growth_dead_forest"),
            OLD_GROWTH_WOODLAND = key("old_growth_woodland"),
            OMINOUS_WOODS = key("ominous_woods"),
            ORCHARD = key("orchard"),
            OVERGROWN_GREENS = key("overgrown_greens"),
            PASTURE = key("pasture"),
            PRAIRIE = key("prairie"),
            PUMPKIN_PATCH = key("pumpkin_patch"),
            RAINFOREST = key("rainforest"),
            REDWOOD_FOREST = key("redwood_forest"),
            ROCKY_RAINFOREST = key("rocky_rainforest"),
            SCRUBLAND = key("scrubland"),
            SEASONAL_FOREST = key("seasonal_forest"),
            SHRUBLAND = key("shrubland"),
            SNOWBLOSSOM_GROVE = key("snowblossom_grove"),
            SNOWY_CONIFEROUS_FOREST = key("snowy_coniferous_forest"),
            SNOWY_FIR_CLEARING = key("snowy_fir_clearing"),
            SNOWY_MAPLE_WOODS = key("snowy_maple_woods"),
            SUBTROPICS = key("subtropics"),
            TROPICS = key("tropics"),
            TUNDRA = key("tundra"),
            VOLCANIC_PLAINS = key("volcanic_plains"),
            WASTELAND = key("wasteland"),
            WASTELAND_STEPPE = key("wasteland_steppe"),
            WETLAND = key("wetland"),
            WOODLAND = key("woodland"),
            CRYSTALLINE_CHASM = key("crystalline_chasm"),
            ERUPTING_INFERNO = key("erupting_inferno"),
            VISCERAL_HEAP = key("visceral_heap"),
            WITHERED_ABYSS = key("withered_abyss");

    /**
     * Must run while biome modifications are still being collected at startup, so that the entries
     * apply when the world's biomes are built.
     */
    public static void init() {

        // Without this check, the selectors would name biomes that do not exist, and init would
        // add nothing useful.
        if (!FabricLoader.getInstance().isModLoaded("biomesoplenty")) {
            return;
        }
        // The arguments after the entity are weight, then minimum group, then maximum group. Here
        // reindeer spawn in groups of 2 to 5, at weight 20 among the biome's other creature
        // entries.
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(AURORAL_GARDEN, MUSKEG, SNOWY_CONIFEROUS_FOREST, SNOWY_FIR_CLEARING), MobCategory.CREATURE, ModEntities.REINDEER, 20, 2, 5);
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(BAYOU, RAINFOREST, FLOODPLAIN), MobCategory.CREATURE, ModEntities.CROCODILE, 20, 1, 3);
        // Tigers get weight 5 in RAINFOREST and SUBTROPICS. The next call gives them 15 in TROPICS
        // alone, so the odds there are three times as high.
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(RAINFOREST, SUBTROPICS), MobCategory.CREATURE, ModEntities.TIGER, 5, 1, 1);
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(TROPICS), MobCategory.CREATURE, ModEntities.TIGER, 15, 1, 1);
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(RAINFOREST, TROPICS), MobCategory.CREATURE, ModEntities.TOUCAN, 16, 1, 2);
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(RAINFOREST, TROPICS), MobCategory.CREATURE, ModEntities.CAPUCHIN, 12, 3, 6);
        // Snails use a large set of biomes with solitary spawns (group size 1 to 1). The cricket
        // list further down repeats this set and adds RAINFOREST.
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(BAYOU, FLOODPLAIN, FUNGAL_JUNGLE, PASTURE, PRAIRIE, OVERGROWN_GREENS, PUMPKIN_PATCH, SCRUBLAND, SEASONAL_FOREST, SHRUBLAND, SUBTROPICS, WETLAND, VOLCANIC_PLAINS, WOODLAND), MobCategory.CREATURE, ModEntities.SNAIL, 15, 1, 1);
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(BOG, CONIFEROUS_FOREST, FORESTED_FIELD, REDWOOD_FOREST), MobCategory.CREATURE, ModEntities.BLACKBEAR, 20, 1, 2);
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(MAPLE_WOODS, CONIFEROUS_FOREST, OLD_GROWTH_DEAD_FOREST, PUMPKIN_PATCH, REDWOOD_FOREST, SEASONAL_FOREST, SNOWY_CONIFEROUS_FOREST, SNOWY_MAPLE_WOODS, TUNDRA, WETLAND), MobCategory.CREATURE, ModEntities.MOOSE, 25, 2, 4);
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(CRAG, HIGHLAND, MOOR, PRAIRIE), MobCategory.CREATURE, ModEntities.MARMOT, 20, 1, 4);
        // Rattlesnakes are split across two calls. They get weight 20 in the dry biomes here and
        // weight 5 in the lusher biomes on the next line.
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(DEAD_FOREST, DRYLAND, WASTELAND), MobCategory.CREATURE, ModEntities.RATTLESNAKE, 20, 1, 1);
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(LUSH_DESERT, OLD_GROWTH_DEAD_FOREST), MobCategory.CREATURE, ModEntities.RATTLESNAKE, 5, 1, 1);
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(LUSH_DESERT), MobCategory.CREATURE, ModEntities.FENNEC, 20, 2, 5);
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(DRYLAND, WASTELAND_STEPPE), MobCategory.CREATURE, ModEntities.ANTILOPE, 20, 3, 6);
        // Roe deer spawn in herds of 3 to 6. Where this list overlaps the other CREATURE entries
        // in a biome, the weights decide the share. For example, a weight of 20 against a total of
        // 100 gives a 1 in 5 pick.
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(FIELD, LAVENDER_FIELD, LUSH_SAVANNA, MEDITERRANEAN_FOREST, MYSTIC_GROVE, ORCHARD, OVERGROWN_GREENS, SCRUBLAND, SNOWBLOSSOM_GROVE, WOODLAND), MobCategory.CREATURE, ModEntities.ROEDEER, 20, 3, 6);
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(FIR_CLEARING, MEDITERRANEAN_FOREST, OLD_GROWTH_WOODLAND, PASTURE, TUNDRA), MobCategory.CREATURE, ModEntities.BISON, 20, 2, 5);
        // Scrubland gets bison at half the weight of the biomes in the call above: 10 against 20.
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(SCRUBLAND), MobCategory.CREATURE, ModEntities.BISON, 10, 2, 5);
        // Komodo dragons, eagles, barn owls and snow leopards all spawn alone (group size 1 to 1),
        // at weight 20.
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(FLOODPLAIN, ROCKY_RAINFOREST, VOLCANIC_PLAINS), MobCategory.CREATURE, ModEntities.KOMODODRAGON, 20, 1, 1);
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(JADE_CLIFFS, CRAG, REDWOOD_FOREST), MobCategory.CREATURE, ModEntities.EAGLE, 20, 1, 1);
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(OMINOUS_WOODS, OLD_GROWTH_DEAD_FOREST), MobCategory.CREATURE, ModEntities.BARNOWL, 20, 1, 1);
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(SNOWY_FIR_CLEARING), MobCategory.CREATURE, ModEntities.SNOWLEOPARD, 20, 1, 1);
        // Crickets spawn in the snail biomes plus RAINFOREST, at the same weight and group size as
        // snails.
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(BAYOU, FLOODPLAIN, FUNGAL_JUNGLE, PASTURE, PRAIRIE, OVERGROWN_GREENS, PUMPKIN_PATCH, SCRUBLAND, SEASONAL_FOREST, SHRUBLAND, SUBTROPICS, WETLAND, VOLCANIC_PLAINS, WOODLAND, RAINFOREST), MobCategory.CREATURE, ModEntities.CRICKET, 15, 1, 1);
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(PASTURE, PRAIRIE), MobCategory.CREATURE, ModEntities.CRICKET, 15, 1, 1);
        // Chameleons appear only in OVERGROWN_GREENS, at weight 25, the highest single weight in
        // this method after moose.
        BiomeModifications.addSpawn(BiomeSelectors.includeByKey(OVERGROWN_GREENS), MobCategory.CREATURE, ModEntities.CHAMELEON, 25, 1, 1);
    }
}
