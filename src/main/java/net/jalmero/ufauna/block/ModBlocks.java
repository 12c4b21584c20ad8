/*
 * Creates and registers the mod's blocks, and for most of them a matching block item, when the
 * class is first loaded. Each public field is filled by register. It builds the block from a
 * factory, passing properties that already carry the block's registry key. It then adds the block,
 * and when asked a BlockItem under the same name, to the game registries. registerModBlocks does
 * no work of its own; calling it loads the class, so every field's register call runs then, in
 * declaration order.
 */
package net.jalmero.ufauna.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.jalmero.ufauna.UltraFauna;
import net.jalmero.ufauna.block.custom.BarnOwlHallow;
import net.jalmero.ufauna.block.custom.CrocodileEgg;
import net.jalmero.ufauna.block.custom.EagleNest;
import net.jalmero.ufauna.block.custom.KomodoDragonEgg;
import net.jalmero.ufauna.block.custom.TaxidermyBlock;
import net.jalmero.ufauna.block.custom.TaxidermyPlaqueBlock;

/**
 * All blocks register from static initialisers, because ModBlockEntities, ModItems and ModPOI read
 * these fields while they load. Each block except the crocodile egg, whose item lives in ModItems
 * as "crocodile_egg_item", gets its block item here.
 */
public class ModBlocks {

    public static final Block BARNOWL_HALLOW = register("barnowl_hallow", BarnOwlHallow::new, true);
    public static final Block EAGLE_NEST = register("eagle_nest", EagleNest::new, true);
    public static final Block CROCODILE_EGG = register("crocodile_egg", CrocodileEgg::new, false);
    public static final Block KOMODODRAGON_EGG = register("komododragon_egg", KomodoDragonEgg::new, true);
    public static final Block TAXIDERMY_BLOCK = register("taxidermy_block", TaxidermyBlock::new, true);

    /**
     * The ten plaques share one block class and differ only by name; each gets its own registry
     * entry and its own item.
     */
    public static final Block OAK_TAXIDERMY_PLAQUE = register("oak_taxidermy_plaque", TaxidermyPlaqueBlock::new, true);
    public static final Block SPRUCE_TAXIDERMY_PLAQUE = register("spruce_taxidermy_plaque", TaxidermyPlaqueBlock::new, true);
    public static final Block BIRCH_TAXIDERMY_PLAQUE = register("birch_taxidermy_plaque", TaxidermyPlaqueBlock::new, true);
    public static final Block JUNGLE_TAXIDERMY_PLAQUE = register("jungle_taxidermy_plaque", TaxidermyPlaqueBlock::new, true);
    public static final Block ACACIA_TAXIDERMY_PLAQUE = register("acacia_taxidermy_plaque", TaxidermyPlaqueBlock::new, true);
    public static final Block DARK_OAK_TAXIDERMY_PLAQUE = register("dark_oak_taxidermy_plaque", TaxidermyPlaqueBlock::new, true);
    public static final Block MANGROVE_TAXIDERMY_PLAQUE = register("mangrove_taxidermy_plaque", TaxidermyPlaqueBlock::new, true);
    public static final Block CHERRY_TAXIDERMY_PLAQUE = register("cherry_taxidermy_plaque", TaxidermyPlaqueBlock::new, true);
    public static final Block PALE_TAXIDERMY_PLAQUE = register("pale_taxidermy_plaque", TaxidermyPlaqueBlock::new, true);
    public static final Block POPLAR_TAXIDERMY_PLAQUE = register("poplar_taxidermy_plaque", TaxidermyPlaqueBlock::new, true);

    /**
     * The key is created before the block because setId must already be on the properties handed
     * to the factory. Block and item use the same path, so "eagle_nest" yields the ids
     * cubeanimals:eagle_nest in both the block and the item registry.
     */
    private static <T extends Block> T register(String name, Function<BlockBehaviour.Properties, T> blockFactory, boolean withItem) {
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("cubeanimals", name));
        T block = blockFactory.apply(BlockBehaviour.Properties.of().setId(blockKey));
        Registry.register(BuiltInRegistries.BLOCK, blockKey, block);

        if (withItem) {
            ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("cubeanimals", name));
            Registry.register(BuiltInRegistries.ITEM, itemKey, new BlockItem(block, new Item.Properties().setId(itemKey)));
        }
        return block;
    }

    /**
     * Only logs; the call matters because it triggers the class's static initialisation, which
     * runs every register call above.
     */
    public static void registerModBlocks() {
        UltraFauna.LOGGER.info("Registering Blocks for cubeanimals");
    }
}
