/*
 * Registers a hunter point-of-interest type on the taxidermy block, plus a key with the same
 * identifier for matching it; static initializers build both when the class loads.
 */
package net.jalmero.ufauna.villager;

import net.fabricmc.fabric.api.object.builder.v1.world.poi.PoiHelper;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.block.Block;
import net.jalmero.ufauna.block.ModBlocks;

public class ModPOI {
    public static final ResourceKey<PoiType> HUNTER_POI_KEY = ResourceKey.create(
            Registries.POINT_OF_INTEREST_TYPE,
            Identifier.fromNamespaceAndPath("cubeanimals", "hunter_poi")
    );

    /**
     * The two numbers after the id are the ticket count and the search distance.
     */
    public static final PoiType HUNTER_POI = PoiHelper.register(
            Identifier.fromNamespaceAndPath("cubeanimals", "hunter_poi"),
            1,
            1,
            new Block[]{ModBlocks.TAXIDERMY_BLOCK}
    );

    /**
     * Calling this loads the class, which runs the static registration above.
     */
    public static void register() {}
}
