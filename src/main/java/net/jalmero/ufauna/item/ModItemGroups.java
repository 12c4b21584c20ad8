/*
 * Defines the mod's creative tab and registers it under a fixed resource key. The tab object is
 * built when this class first loads, but its icon and item list are lambdas that read ModItems and
 * ModBlocks only when the game asks for them. That lets this class load before those holders are
 * fully used. registerItemGroups must be called during mod setup for the tab to exist in the
 * creative-tab registry. The order of the accept calls sets the order in which entries appear in
 * the tab.
 */
package net.jalmero.ufauna.item;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.jalmero.ufauna.UltraFauna;
import net.jalmero.ufauna.block.ModBlocks;

public class ModItemGroups {
    /**
     * The key combines the creative-tab registry with the "cubeanimals" namespace and path, and
     * must match the key passed to Registry.register below.
     */
    public static final ResourceKey<CreativeModeTab> ULTRA_FAUNA_ITEM_GROUP_KEY = ResourceKey.create(BuiltInRegistries.CREATIVE_MODE_TAB.key(),
            Identifier.fromNamespaceAndPath("cubeanimals", "cubeanimals_items"));
    /**
     * The icon is supplied lazily, so the FENNEC_HEAD stack is created only when the tab is drawn,
     * not when this field is set.
     */
    public static final CreativeModeTab ULTRA_FAUNA_ITEM_GROUP = FabricCreativeModeTab.builder().icon(() -> new ItemStack(ModItems.FENNEC_HEAD))
            .title(Component.translatable("itemgroup.cubeanimals.cubeanimals_items")).displayItems((params, output) -> {
                output.accept(ModItems.GUIDE_BOOK);
                // Blocks are passed straight to accept alongside items, so blocks and items mix
                // freely in the tab order.
                output.accept(ModBlocks.TAXIDERMY_BLOCK);
                output.accept(ModBlocks.BARNOWL_HALLOW);
                output.accept(ModBlocks.EAGLE_NEST);
                output.accept(ModItems.EAGLE_EGG);
                output.accept(ModBlocks.KOMODODRAGON_EGG);
                output.accept(ModBlocks.CROCODILE_EGG);
                output.accept(ModItems.REDDEER_ANTLERS);
                // The plaque variants are grouped together and follow the wood-type order given
                // here.
                output.accept(ModBlocks.OAK_TAXIDERMY_PLAQUE);
                output.accept(ModBlocks.SPRUCE_TAXIDERMY_PLAQUE);
                output.accept(ModBlocks.BIRCH_TAXIDERMY_PLAQUE);
                output.accept(ModBlocks.JUNGLE_TAXIDERMY_PLAQUE);
                output.accept(ModBlocks.ACACIA_TAXIDERMY_PLAQUE);
                output.accept(ModBlocks.DARK_OAK_TAXIDERMY_PLAQUE);
                output.accept(ModBlocks.MANGROVE_TAXIDERMY_PLAQUE);
                output.accept(ModBlocks.CHERRY_TAXIDERMY_PLAQUE);
                output.accept(ModBlocks.PALE_TAXIDERMY_PLAQUE);
                output.accept(ModBlocks.POPLAR_TAXIDERMY_PLAQUE);
                // Food entries follow, raw items listed before their cooked forms.
                output.accept(ModItems.CRICKET);
                output.accept(ModItems.CRICKET_WITH_HONEY);
                output.accept(ModItems.CHAMELEON_SKIN);
                output.accept(ModItems.RAW_VENISON);
                output.accept(ModItems.COOKED_VENISON);
                output.accept(ModItems.RAW_REPTILE_MEAT);
                output.accept(ModItems.COOKED_REPTILE_MEAT);
                output.accept(ModItems.RAW_BIRD_LEG);
                output.accept(ModItems.COOKED_BIRD_LEG);
                output.accept(ModItems.RAW_SNAIL_MEAT);
                output.accept(ModItems.RAW_NETHER_SNAIL_MEAT);
                output.accept(ModItems.RAW_GOLDEN_SNAIL_MEAT);
                output.accept(ModItems.COOKED_SNAIL_MEAT);
                output.accept(ModItems.COOKED_GOLDEN_SNAIL_MEAT);
                output.accept(ModItems.RAW_SHARK_MEAT);
                output.accept(ModItems.COOKED_SHARK_MEAT);
                output.accept(ModItems.HARDTACK);
                output.accept(ModItems.HARDTACK_WITH_HONEY);
                // Drops, ammunition and tools follow the food. The three sleep arrows are listed
                // from the base type to the longer variants.
                output.accept(ModItems.KOMODODRAGON_SALIVA);
                output.accept(ModItems.RATTLESNAKE_VENOM);
                output.accept(ModItems.SHARK_TOOTH);
                output.accept(ModItems.WATER_ARROW);
                output.accept(ModItems.SLEEP_ARROW);
                output.accept(ModItems.SLEEP_ARROW_MEDIUM);
                output.accept(ModItems.SLEEP_ARROW_LONG);
                // The transporter sits next to the landing net, which needs an empty transporter
                // in hand to work.
                output.accept(ModItems.ANIMAL_TRANSPORTER);
                output.accept(ModItems.LANDING_NET);
                output.accept(ModItems.ELEPHANT_SADDLE);
                output.accept(ModItems.ELEPHANT_CHAIR);
                output.accept(ModItems.ELEPHANT_CANOPY);
                output.accept(ModItems.SAWFISH_SAW);
                output.accept(ModItems.SAW_SWORD);
                output.accept(ModItems.GOLD_SAW_SWORD);
                output.accept(ModItems.DIAMOND_SAW_SWORD);
                output.accept(ModItems.NETHERITE_SAW_SWORD);
                output.accept(ModItems.BUCKET_OF_PIRANHA);
                // Spawn eggs come last and appear in the tab in exactly this order.
                output.accept(ModItems.SNAIL_SPAWN_EGG);
                output.accept(ModItems.ROEDEER_SPAWN_EGG);
                output.accept(ModItems.TOUCAN_SPAWN_EGG);
                output.accept(ModItems.PIRANHA_SPAWN_EGG);
                output.accept(ModItems.BISON_SPAWN_EGG);
                output.accept(ModItems.ANTILOPE_SPAWN_EGG);
                output.accept(ModItems.KOMODODRAGON_SPAWN_EGG);
                output.accept(ModItems.RATTLESNAKE_SPAWN_EGG);
                output.accept(ModItems.FENNEC_SPAWN_EGG);
                output.accept(ModItems.CROCODILE_SPAWN_EGG);
                output.accept(ModItems.SNOWLEOPARD_SPAWN_EGG);
                output.accept(ModItems.CAPUCHIN_SPAWN_EGG);
                output.accept(ModItems.MOOSE_SPAWN_EGG);
                output.accept(ModItems.MARMOT_SPAWN_EGG);
                output.accept(ModItems.SHARK_SPAWN_EGG);
                output.accept(ModItems.BLACKBEAR_SPAWN_EGG);
                output.accept(ModItems.REINDEER_SPAWN_EGG);
                output.accept(ModItems.WALRUS_SPAWN_EGG);
                output.accept(ModItems.TIGER_SPAWN_EGG);
                output.accept(ModItems.EAGLE_SPAWN_EGG);
                output.accept(ModItems.BARNOWL_SPAWN_EGG);
                output.accept(ModItems.CRICKET_SPAWN_EGG);
                output.accept(ModItems.CHAMELEON_SPAWN_EGG);
                output.accept(ModItems.ELEPHANT_SPAWN_EGG);
                output.accept(ModItems.MOUSE_SPAWN_EGG);
                output.accept(ModItems.SAWFISH_SPAWN_EGG);
                output.accept(ModItems.REDDEER_SPAWN_EGG);

            }).build();

    public static void registerItemGroups() {
        // Adds the tab to the creative-tab registry under the key above; the tab is not listed
        // until this runs.
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, ULTRA_FAUNA_ITEM_GROUP_KEY, ULTRA_FAUNA_ITEM_GROUP);
        // The log line comes after registration, so it is printed only if register returns
        // normally.
        UltraFauna.LOGGER.info("Registering Item Groups for cubeanimals");
    }
}
