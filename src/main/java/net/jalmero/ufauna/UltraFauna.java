/*
 * Fabric entry point that sets the mod up once at startup. It loads the config first, then runs
 * each registration step and gives every entity type its default attributes. Next come items,
 * spawns, recipes and the compatibility hook. It also installs two event callbacks: one passes
 * each joining player that is a ToucanHolder to its join handler, and one appends one-item loot
 * pools to chosen built-in vanilla chest tables. It ends with the flammability settings for the
 * nest blocks.
 */
package net.jalmero.ufauna;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.minecraft.data.recipes.BrewingRecipeBuilder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.jalmero.ufauna.block.ModBlockEntities;
import net.jalmero.ufauna.block.ModBlocks;
import net.jalmero.ufauna.client.screen.ModMenuTypes;
import net.jalmero.ufauna.client.screen.ModScreenHandlers;
import net.jalmero.ufauna.compat.BOPCompat;
import net.jalmero.ufauna.config.ModConfig;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.custom.AntilopeEntity;
import net.jalmero.ufauna.entity.custom.BarnOwlEntity;
import net.jalmero.ufauna.entity.custom.BisonEntity;
import net.jalmero.ufauna.entity.custom.BlackBearEntity;
import net.jalmero.ufauna.entity.custom.CapuchinEntity;
import net.jalmero.ufauna.entity.custom.ChameleonEntity;
import net.jalmero.ufauna.entity.custom.CricketEntity;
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
import net.jalmero.ufauna.entity.custom.ReddeerAntlersEntity;
import net.jalmero.ufauna.entity.custom.ReddeerEntity;
import net.jalmero.ufauna.entity.custom.ReindeerEntity;
import net.jalmero.ufauna.entity.custom.RoeDeerEntity;
import net.jalmero.ufauna.entity.custom.SawfishEntity;
import net.jalmero.ufauna.entity.custom.SharkEntity;
import net.jalmero.ufauna.entity.custom.SnailEntity;
import net.jalmero.ufauna.entity.custom.SnowLeopardEntity;
import net.jalmero.ufauna.entity.custom.TigerEntity;
import net.jalmero.ufauna.entity.custom.ToucanEntity;
import net.jalmero.ufauna.entity.custom.ToucanHolder;
import net.jalmero.ufauna.entity.custom.WalrusEntity;
import net.jalmero.ufauna.item.ModItemGroups;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.recipe.ModRecipes;
import net.jalmero.ufauna.sound.ModSounds;
import net.jalmero.ufauna.villager.ModPOI;
import net.jalmero.ufauna.villager.ModTrades;
import net.jalmero.ufauna.villager.ModVillagers;
import net.jalmero.ufauna.world.gen.ModEntitySpawns;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UltraFauna implements ModInitializer {
	/**
	 * Namespace string, also used as the logger name; ModEnchantments.of hard-codes the same
	 * literal, so changing one without the other puts the camouflage key in a different namespace
	 * from the rest of the mod.
	 */
	public static final String MOD_ID = "cubeanimals";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Fabric calls this once while loading mods; every registration and event hook in the mod is
	 * set up from here.
	 */
	@Override
	public void onInitialize() {
		LOGGER.info("Cube Animals starts to load");

		// Load config first
		ModConfig.load();

		// Initialize enchantments
		ModEnchantments.initialize();

		// Register menus, block entities, blocks, item groups, sounds, entities, POI, villagers, trades, screen handlers
		ModMenuTypes.registerMenus();
		ModBlockEntities.registerModBlockEntities();
		ModBlocks.registerModBlocks();
		ModItemGroups.registerItemGroups();
		ModSounds.register();
		// Entity types are registered here, before the attribute calls below that read the
		// ModEntities fields for each type.
		ModEntities.registerModEntities();
		ModPOI.register();
		ModVillagers.registerVillagers();
		ModTrades.registerTrades();
		ModScreenHandlers.registerModScreenHandlers();

		// Register entity attributes
		FabricDefaultAttributeRegistry.register(ModEntities.SNAIL, SnailEntity.createAttributes());
		// Each living entity type gets its default attribute set from its class's static
		// createAttributes, one call per type listed in ModEntities.
		FabricDefaultAttributeRegistry.register(ModEntities.ROEDEER, RoeDeerEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.TOUCAN, ToucanEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.PIRANHA, PiranhaEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.BISON, BisonEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.ANTILOPE, AntilopeEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.KOMODODRAGON, KomodoDragonEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.RATTLESNAKE, RattleSnakeEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.FENNEC, FennecEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.CROCODILE, CrocodileEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.SNOWLEOPARD, SnowLeopardEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.CAPUCHIN, CapuchinEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.MOOSE, MooseEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.MARMOT, MarmotEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.BARNOWL, BarnOwlEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.EAGLE, EagleEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.SHARK, SharkEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.BLACKBEAR, BlackBearEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.REINDEER, ReindeerEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.WALRUS, WalrusEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.TIGER, TigerEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.CRICKET, CricketEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.CHAMELEON, ChameleonEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.ELEPHANT, ElephantEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.MOUSE, MouseEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.SAWFISH, SawfishEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(ModEntities.REDDEER, ReddeerEntity.createAttributes());
		// The antlers entity is the only one whose attributes come from createMobAttributes
		// instead of a createAttributes method of its own.
		FabricDefaultAttributeRegistry.register(ModEntities.REDDEER_ANTLERS, ReddeerAntlersEntity.createMobAttributes());

		// Register items, spawns, recipes
		ModItems.registerItems();
		// Spawn rules are added after entity types and their attributes exist, and recipes come
		// after items are registered.
		ModEntitySpawns.addSpawns();
		ModRecipes.registerRecipes();

		// Initialize BOP compatibility
		BOPCompat.init();

		// Register flammable blocks
		FlammableBlockRegistry.getDefaultInstance().add(ModBlocks.BARNOWL_HALLOW, 5, 20);

		// Let the joining player handle its toucan state
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			// Runs for each player once their play connection has joined; the handler supplies the
			// server-side player.
			ServerPlayer player = handler.getPlayer();
			// The handler only runs for players whose runtime class implements ToucanHolder; other
			// players are left alone.
			if (player instanceof ToucanHolder holder) {
				holder.cubeanimals$handleJoin();
			}
		});

		// Add Animal Transporter and Guide Book to built-in chest loot tables
		LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
			// Only tables from the game or from mods are changed, so a data pack that replaces one
			// of these ids keeps exactly the contents it defines.
			if (!source.isBuiltin()) return;

			// Every branch below compares this id against fixed vanilla chest table ids, so a
			// table not listed here is left unchanged.
			Identifier id = key.identifier();
			// Neither pool sets a roll count, so each one keeps the builder's default of one roll
			// over its single entry and adds one item to the chest.
			LootPool.Builder transportPool = LootPool.lootPool()
					.add(LootItem.lootTableItem(ModItems.ANIMAL_TRANSPORTER));
			LootPool.Builder guidePool = LootPool.lootPool()
					.add(LootItem.lootTableItem(ModItems.GUIDE_BOOK));

			// Pillager outpost chests get one Animal Transporter.
			if (id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/pillager_outpost"))) {
				tableBuilder.pool(transportPool.build());
			}
			// The armorer chests of the five village styles also get one Animal Transporter.
			if (id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/village/village_armorer_plains"))
					|| id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/village/village_armorer_desert"))
					|| id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/village/village_armorer_savanna"))
					|| id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/village/village_armorer_taiga"))
					|| id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/village/village_armorer_snowy"))) {
				// build() is called again on each match, so every table gets its own pool. The id
				// lists in these branches don't overlap, so no table gets two pools.
				tableBuilder.pool(transportPool.build());
			}
			// The three trial chamber reward tiers (reward, rare, unique) each get one Animal
			// Transporter as well.
			if (id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/trial_chambers/reward"))
					|| id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/trial_chambers/reward_rare"))
					|| id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/trial_chambers/reward_unique"))) {
				tableBuilder.pool(transportPool.build());
			}
			// Guide Book to common exploration/village structure chests
			if (id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/village/village_plains_house"))
					|| id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/village/village_savanna_house"))
					|| id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/village/village_taiga_house"))
					|| id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/village/village_desert_house"))
					|| id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/abandoned_mineshaft"))
					|| id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/shipwreck_supply"))
					|| id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/desert_pyramid"))
					|| id.equals(Identifier.fromNamespaceAndPath("minecraft", "chests/ruined_portal"))) {
				// Four village house styles, abandoned mineshafts, shipwreck supply chests, desert
				// pyramids and ruined portals get one Guide Book. None of these ids appears in a
				// transporter branch, so no chest gets both items from here.
				tableBuilder.pool(guidePool.build());
			}
		});

		// Brewing recipe: Potion of Invisibility from Water Potion + Chameleon Skin
		BrewingRecipeBuilder.brewingMix(
				Items.POTION,
				Potions.WATER,
				ModItems.CHAMELEON_SKIN,
				Potions.INVISIBILITY);

		// Register flammable blocks
		FlammableBlockRegistry.getDefaultInstance().add(ModBlocks.BARNOWL_HALLOW, 5, 20);
		// The first number is the burn chance and the second the spread chance; the eagle nest
		// uses the same pair, 5 and 20, as the barn owl hollow.
		FlammableBlockRegistry.getDefaultInstance().add(ModBlocks.EAGLE_NEST, 5, 20);
	}
}
