/*
 * Checks what the mod's startup leaves behind once StandInLoader has booted it through ModTest:
 * registry entries, entity attributes, the creative tab, chest loot, a brewing mix, the hunter
 * villager, the guide book given on join, data generation and language keys. Most checks read the
 * built-in registries or the world's registry access, and they pin exact counts so that adding or
 * removing an entry fails the test. Reflection over the public static fields of the holder classes
 * ties each field to its registry key. The loot and join events are fired by calling their
 * invokers directly. Data generation writes into a temporary directory that JUnit provides.
 */
package net.jalmero.ufauna;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.impl.StandInLoader;
import net.jalmero.ufauna.block.ModBlockEntities;
import net.jalmero.ufauna.block.ModBlocks;
import net.jalmero.ufauna.client.screen.ModMenuTypes;
import net.jalmero.ufauna.client.screen.ModScreenHandlers;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.recipe.ModRecipes;
import net.jalmero.ufauna.sound.ModSounds;
import net.jalmero.ufauna.villager.ModPOI;
import net.jalmero.ufauna.villager.ModVillagers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.util.ProblemReporter;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.loot.LootTable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start: what UltraFauna.onInitialize registers and hooks, as the stand-in loader boots it. */
class StartTest extends ModTest {
    private static Identifier id(String ns, String path) {
        return Identifier.fromNamespaceAndPath(ns, path);
    }

    /** Every public static field of the holder that holds a T is registered under cubeanimals; returns how many. */
    private static <T> long registeredUnderMod(Class<?> holder, Class<?> type, Registry<T> registry) {
        // getFields yields only public fields, inherited ones included. The filter keeps static
        // fields whose declared type is the given type or a subtype, and peek asserts each key's
        // namespace. Because of the filter, count cannot know the size in advance, so it runs peek
        // on every field.
        return Arrays.stream(holder.getFields())
                .filter(f -> Modifier.isStatic(f.getModifiers()) && type.isAssignableFrom(f.getType()))
                .peek(f -> assertEquals("cubeanimals", keyOf(registry, f).getNamespace(), f.getName()))
                .count();
    }

    @SuppressWarnings("unchecked")
    private static <T> Identifier keyOf(Registry<T> registry, Field f) {
        try {
            // Reads the static field (null receiver) and asks the registry for its key; an
            // unregistered value gives null, which the next line turns into a failure naming the
            // field.
            Identifier key = registry.getKey((T) f.get(null));
            assertNotNull(key, f.getName() + " is not registered");
            return key;
        } catch (IllegalAccessException e) {
            // Rethrown unchecked because keyOf runs inside a stream lambda, which cannot throw
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    void theStartRegistersEverythingUnderCubeanimalsAndGivesEachLivingTypeItsAttributes() {
        // Each number is how many matching public static fields the holder has; all of them must
        // be keyed under cubeanimals.
        assertEquals(68, registeredUnderMod(ModItems.class, Item.class, BuiltInRegistries.ITEM));
        assertEquals(15, registeredUnderMod(ModBlocks.class, Block.class, BuiltInRegistries.BLOCK));
        assertEquals(2, registeredUnderMod(ModBlockEntities.class, BlockEntityType.class, BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(32, registeredUnderMod(ModEntities.class, EntityType.class, BuiltInRegistries.ENTITY_TYPE));
        assertEquals(43, registeredUnderMod(ModSounds.class, SoundEvent.class, BuiltInRegistries.SOUND_EVENT));
        // The capuchin inventory menu is expected under the minecraft namespace, while the
        // taxidermy menu is under cubeanimals.
        assertEquals(id("minecraft", "capuchin"), BuiltInRegistries.MENU.getKey(ModScreenHandlers.CAPUCHIN_INVENTORY));
        assertEquals(id("cubeanimals", "taxidermy"), BuiltInRegistries.MENU.getKey(ModMenuTypes.TAXIDERMY_MENU));
        assertEquals(id("cubeanimals", "taxidermy"), BuiltInRegistries.RECIPE_TYPE.getKey(ModRecipes.TAXIDERMY_TYPE));
        assertEquals(id("cubeanimals", "taxidermy"), BuiltInRegistries.RECIPE_SERIALIZER.getKey(ModRecipes.TAXIDERMY_SERIALIZER));
        assertEquals(id("cubeanimals", "hunter_poi"), BuiltInRegistries.POINT_OF_INTEREST_TYPE.getKey(ModPOI.HUNTER_POI));
        assertEquals(id("cubeanimals", "hunter"), BuiltInRegistries.VILLAGER_PROFESSION.getKey(ModVillagers.HUNTER));
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.containsKey(id("cubeanimals", "cubeanimals_items")));

        // Creates one instance of each cubeanimals type to find the living ones, and each living
        // type must have default attributes. As in registeredUnderMod, the filter makes count run
        // peek over every element.
        long living = BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(k -> k.getNamespace().equals("cubeanimals"))
                .map(BuiltInRegistries.ENTITY_TYPE::getValue)
                .filter(type -> type.create(level, EntitySpawnReason.COMMAND) instanceof LivingEntity)
                .peek(type -> assertTrue(DefaultAttributes.hasSupplier(type), type + " has no attributes"))
                .count();
        // 28 of the 32 mod entity types create a LivingEntity.
        assertEquals(28, living);
    }

    @Test
    void theCreativeTabListsEveryModItemButTheFennecHeadOnce() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("cubeanimals", "cubeanimals_items"));
        // Holds the registry ids of the tab's entries, in order and with any duplicates kept.
        List<Identifier> listed = tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem())).toList();
        Set<Identifier> modItems = BuiltInRegistries.ITEM.keySet().stream()
                .filter(k -> k.getNamespace().equals("cubeanimals") && !k.getPath().equals("fennec_head")).collect(Collectors.toSet());

        // There are 81 entries whose set equals every cubeanimals item except fennec_head, so each
        // item appears once only if that set also has 81 ids. The fennec head is the tab icon even
        // though it is not listed.
        assertEquals(81, listed.size());
        assertEquals(modItems, Set.copyOf(listed));
        assertTrue(tab.getIconItem().is(ModItems.FENNEC_HEAD));
        // The title is checked as the string its display name gives here, which is the translation
        // key itself.
        assertEquals("itemgroup.cubeanimals.cubeanimals_items", tab.getDisplayName().getString());
    }

    @Test
    void builtInChestTablesGetTheTransporterOrGuideBookPoolAndNoOthers() {
        Registry<LootTable> tables = level.registryAccess().lookupOrThrow(Registries.LOOT_TABLE);
        List<String> transporter = List.of("pillager_outpost", "village/village_armorer_plains", "village/village_armorer_desert",
                "village/village_armorer_savanna", "village/village_armorer_taiga", "village/village_armorer_snowy",
                "trial_chambers/reward", "trial_chambers/reward_rare", "trial_chambers/reward_unique");
        List<String> guide = List.of("village/village_plains_house", "village/village_savanna_house", "village/village_taiga_house",
                "village/village_desert_house", "abandoned_mineshaft", "shipwreck_supply", "desert_pyramid", "ruined_portal");
        // One seeded random is shared by every roll below, in list order, so each table's result
        // depends on the tables before it and the whole run is repeatable.
        RandomSource random = RandomSource.create(1);

        // Each named chest table must roll exactly one item, the animal transporter or the guide
        // book; the table name goes into the failure message.
        transporter.forEach(t -> assertEquals(List.of(ModItems.ANIMAL_TRANSPORTER), items(tables, t, random), t));
        guide.forEach(t -> assertEquals(List.of(ModItems.GUIDE_BOOK), items(tables, t, random), t));
        // The dungeon chest gets neither pool and must roll an empty list.
        assertEquals(List.of(), items(tables, "simple_dungeon", random));

        // Fires the modify event for the outpost key as a data pack's table would. The listeners
        // must add no pool, so only built-in tables get the mod's pools.
        LootTable.Builder dataPackOutpost = LootTable.lootTable();
        LootTableEvents.MODIFY.invoker().modifyLootTable(ResourceKey.create(Registries.LOOT_TABLE, id("minecraft", "chests/pillager_outpost")),
                dataPackOutpost, LootTableSource.DATA_PACK, level.registryAccess());
        assertEquals(List.of(), dataPackOutpost.build().getPools());
    }

    private static List<Item> items(Registry<LootTable> tables, String chest, RandomSource random) {
        // Looks up minecraft:chests/<chest>, rolls it once and keeps only each stack's item, so
        // stack counts are ignored.
        return tables.getValue(id("minecraft", "chests/" + chest)).getRandomItems(random).stream().map(ItemStack::getItem).toList();
    }

    @Test
    void aWaterPotionWithChameleonSkinBrewsInvisibility() {
        // A water potion brewed with chameleon skin must give invisibility.
        assertEquals(Optional.of(Potions.INVISIBILITY), PotionBrewing.mix(Items.POTION, Potions.WATER, new ItemStack(ModItems.CHAMELEON_SKIN)));
    }

    @Test
    void theHunterWorksAtTheTaxidermyBlockAndTradesFromItsTwoTradeSets() {
        VillagerProfession hunter = BuiltInRegistries.VILLAGER_PROFESSION.getValue(id("cubeanimals", "hunter"));
        var poi = BuiltInRegistries.POINT_OF_INTEREST_TYPE.getOrThrow(ModPOI.HUNTER_POI_KEY);

        // The hunter poi must let a villager both take and keep the hunter job, and it must be
        // found at the taxidermy block's default state.
        assertTrue(hunter.acquirableJobSite().test(poi) && hunter.heldJobSite().test(poi));
        assertTrue(poi.value().is(ModBlocks.TAXIDERMY_BLOCK.defaultBlockState()));
        assertTrue(TagKey.create(Registries.POINT_OF_INTEREST_TYPE, id("minecraft", "acquirable_job_site")).contains(id("cubeanimals", "hunter_poi")));
        Registry<TradeSet> trades = level.registryAccess().lookupOrThrow(Registries.TRADE_SET);
        // The trade sets are looked up by levels 1 and 2; in each set, trades().get(1) is the
        // second trade.
        TradeSet first = trades.getOrThrow(hunter.tradeSetsByLevel().get(1)).value();
        TradeSet second = trades.getOrThrow(hunter.tradeSetsByLevel().get(2)).value();
        assertEquals(ModItems.ANIMAL_TRANSPORTER, first.trades().get(1).gives().item());
        assertEquals(ModItems.LANDING_NET, second.trades().get(1).gives().item());
    }

    @Test
    void theJoiningPlayerGetsTheGuideBookOnceEvenAfterRejoining() {
        // The player from StandInLoader.player() is expected to have joined once already: it holds
        // one guide book and its first message is the gotguide key.
        ServerPlayer joined = StandInLoader.player();
        assertEquals(1, guideBooks(joined));
        assertEquals("cubeanimals.gotguide", joined.getSystemMessages().getFirst().getString());

        // Saves the first player and loads the save into a new ServerPlayer, so the gift can only
        // be remembered through the saved data.
        TagValueOutput save = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, level.registryAccess());
        joined.saveWithoutId(save);
        ServerPlayer rejoined = new ServerPlayer(level, "Player");
        rejoined.load(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), save.buildResult()));
        // Both players join again; each must still hold one book, so neither the live player nor
        // the reloaded one gets a second.
        join(joined);
        join(rejoined);

        assertEquals(1, guideBooks(joined));
        assertEquals(1, guideBooks(rejoined));
    }

    private static void join(ServerPlayer player) {
        // Fires the JOIN event directly with a game listener for the player, an empty packet
        // sender and a new server.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player), new PacketSender() {
        }, new MinecraftServer());
    }

    private static int guideBooks(ServerPlayer player) {
        // Sums the counts of guide book stacks over every inventory slot, so a second book shows
        // up whether it is stacked or in another slot.
        return IntStream.range(0, player.getInventory().getContainerSize()).mapToObj(player.getInventory()::getItem)
                .filter(s -> s.is(ModItems.GUIDE_BOOK)).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void dataGenerationWritesTheSnailSpawnEggItemModel(@TempDir Path out) throws Exception {
        // Runs the mod's data generator into JUnit's temporary directory; one generated file is
        // read back below.
        FabricDataGenerator generator = new FabricDataGenerator("cubeanimals", out);
        new UltraFaunaDataGenerator().onInitializeDataGenerator(generator);
        generator.run();

        String model = Files.readString(out.resolve("assets/cubeanimals/models/item/snail_spawn_egg.json"));
        // The snail spawn egg item model must name its texture id.
        assertTrue(model.contains("cubeanimals:item/snail_spawn_egg"), model);
    }

    @Test
    void everyRegisteredItemBlockAndEntityTypeHasItsNameInTheLanguageFile() throws Exception {
        JsonObject lang;
        // Reads the English language file from the test classpath; try-with-resources closes the
        // stream once it is parsed.
        try (var in = getClass().getClassLoader().getResourceAsStream("assets/cubeanimals/lang/en_us.json")) {
            lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Items whose id is also a block id are skipped, because the block check below requires
        // their block.cubeanimals key instead.
        BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("cubeanimals"))
                .filter(id -> !BuiltInRegistries.BLOCK.containsKey(id))
                .forEach(id -> assertTrue(lang.has("item.cubeanimals." + id.getPath()), id.toString()));
        BuiltInRegistries.BLOCK.keySet().stream().filter(id -> id.getNamespace().equals("cubeanimals"))
                .forEach(id -> assertTrue(lang.has("block.cubeanimals." + id.getPath()), id.toString()));
        // Every cubeanimals entity type, living or not, needs an entity.cubeanimals key.
        BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(id -> id.getNamespace().equals("cubeanimals"))
                .forEach(id -> assertTrue(lang.has("entity.cubeanimals." + id.getPath()), id.toString()));
    }
}
