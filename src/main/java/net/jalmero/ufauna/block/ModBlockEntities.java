/*
 * Registers two block entity types under the cubeanimals namespace as the static fields
 * initialise: one for the barn owl hallow and one shared by the taxidermy plaque blocks. Calling
 * registerModBlockEntities loads the class and so runs both registrations; the method body itself
 * only logs.
 */
package net.jalmero.ufauna.block;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.jalmero.ufauna.UltraFauna;
import net.jalmero.ufauna.block.entity.BarnOwlHallowBlockEntity;
import net.jalmero.ufauna.block.entity.TaxidermyPlaqueBlockEntity;

public class ModBlockEntities {

    /**
     * Ties the hallow block entity's constructor to the single BARNOWL_HALLOW block, so only that
     * block can host it.
     */
    public static final BlockEntityType<BarnOwlHallowBlockEntity> BARNOWL_HALLOW_BE = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("cubeanimals", "barnowl_hallow_be"),
            FabricBlockEntityTypeBuilder.create(BarnOwlHallowBlockEntity::new, ModBlocks.BARNOWL_HALLOW).build()
    );

    public static final BlockEntityType<TaxidermyPlaqueBlockEntity> TAXIDERMY_PLAQUE = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("cubeanimals", "taxidermy_plaque_be"),
            FabricBlockEntityTypeBuilder.create(TaxidermyPlaqueBlockEntity::new, ModBlocks.OAK_TAXIDERMY_PLAQUE, ModBlocks.SPRUCE_TAXIDERMY_PLAQUE, ModBlocks.BIRCH_TAXIDERMY_PLAQUE, ModBlocks.JUNGLE_TAXIDERMY_PLAQUE, ModBlocks.ACACIA_TAXIDERMY_PLAQUE, ModBlocks.DARK_OAK_TAXIDERMY_PLAQUE, ModBlocks.MANGROVE_TAXIDERMY_PLAQUE, ModBlocks.CHERRY_TAXIDERMY_PLAQUE, ModBlocks.PALE_TAXIDERMY_PLAQUE, ModBlocks.POPLAR_TAXIDERMY_PLAQUE).build()
    );

    public static void registerModBlockEntities() {
        UltraFauna.LOGGER.info("Registering " + "Block Entities");
    }
}
