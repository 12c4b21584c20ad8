// Stand-in for Fabric Loader's launcher: reads fabric.mod.json, runs the entrypoints, opens a world.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * The start: main entrypoints, then client ones (building every entity renderer) or the
 * fabric-datagen ones; then a stand-in world with one player, the mod's data loaded into it, the
 * built-in chest loot tables passed through LootTableEvents.MODIFY, and the player's join fired.
 * Runs once per JVM; tests call boot(false) and then drive level() and player().
 */
public final class StandInLoader {
    /** The built-in chest loot tables of the stand-in (each starts empty and goes through LootTableEvents.MODIFY). */
    private static final List<String> VANILLA_CHESTS = List.of(
            "chests/pillager_outpost", "chests/village/village_armorer_plains", "chests/village/village_armorer_desert",
            "chests/village/village_armorer_savanna", "chests/village/village_armorer_taiga", "chests/village/village_armorer_snowy",
            "chests/trial_chambers/reward", "chests/trial_chambers/reward_rare", "chests/trial_chambers/reward_unique",
            "chests/village/village_plains_house", "chests/village/village_savanna_house", "chests/village/village_taiga_house",
            "chests/village/village_desert_house", "chests/abandoned_mineshaft", "chests/shipwreck_supply",
            "chests/desert_pyramid", "chests/ruined_portal", "chests/simple_dungeon");

    private static boolean booted;
    private static RuntimeException failure;
    private static String modId;
    private static ServerLevel level;
    private static ServerPlayer player;
    private static Map<EntityType<?>, EntityRenderer<?, ?>> renderers = Map.of();
    private static final List<String> generated = new ArrayList<>();

    private StandInLoader() {
    }

    public static void main(String[] args) {
        boolean datagen = List.of(args).contains("--datagen");
        try {
            boot(datagen);
        } catch (RuntimeException e) {
            System.err.println("[stand-in loader] " + e.getMessage());
            e.printStackTrace();
            System.exit(1);
        }
    }

    /** Runs the start once per JVM; a later call returns at once (or rethrows the first call's failure). */
    public static synchronized void boot(boolean datagen) {
        if (failure != null) {
            throw failure;
        }
        if (booted) {
            return;
        }
        booted = true;
        try {
            start(datagen);
        } catch (RuntimeException e) {
            failure = e;
            throw e;
        }
    }

    /** The stand-in world (null before boot, or after a datagen boot). */
    public static ServerLevel level() {
        return level;
    }

    /** A fresh world with the mod's data loaded as at the start and one player, "Player", in it (no join). */
    public static synchronized ServerLevel newLevel() {
        boot(false);
        ServerLevel fresh = new ServerLevel(Long.getLong("cubeanimals.seed", 0L));
        fresh.addFreshEntity(new ServerPlayer(fresh, "Player"));
        loadData(fresh, dataFiles());
        return fresh;
    }

    /** The one player in the world, named "Player". */
    public static ServerPlayer player() {
        return player;
    }

    /** The entity renderers built at the start, by entity type. */
    public static Map<EntityType<?>, EntityRenderer<?, ?>> renderers() {
        return renderers;
    }


    private static void start(boolean datagen) {
        JsonObject mod = readModJson();
        modId = mod.get("id").getAsString();
        // Only this mod's id is recorded, so isModLoaded gives false for "minecraft", "java" and
        // "fabricloader" here, unlike Fabric Loader, which lists those as loaded.
        FabricLoader.getInstance().addMod(modId);
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (Object init : create(entrypoints, "main")) {
            ((ModInitializer) init).onInitialize();
        }
        if (datagen) {
            runDatagen(entrypoints);
            return;
        }
        for (Object init : create(entrypoints, "client")) {
            ((ClientModInitializer) init).onInitializeClient();
        }
        renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());

        level = new ServerLevel(Long.getLong("cubeanimals.seed", 0L));
        player = new ServerPlayer(level, "Player");
        level.addFreshEntity(player);
        loadData(level, dataFiles());
        // The join fires once, for the one player, with a PacketSender that has no methods, so
        // listeners here cannot send packets as they can through Fabric API's PacketSender.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player), new PacketSender() {
        }, new MinecraftServer());
        report();
        System.out.println("[stand-in loader] " + modId + " started");
    }

    private static void runDatagen(JsonObject entrypoints) {
        Path out = Path.of(System.getProperty("cubeanimals.datagenDir", "target/run/generated"));
        FabricDataGenerator generator = new FabricDataGenerator(modId, out);
        for (Object init : create(entrypoints, "fabric-datagen")) {
            ((DataGeneratorEntrypoint) init).onInitializeDataGenerator(generator);
        }
        try {
            generated.addAll(generator.run());
        } catch (IOException e) {
            throw new UncheckedIOException("data generation failed", e);
        }
        System.out.println("[stand-in loader] datagen ran " + generated.size() + " provider(s) " + generated + " into " + out.toAbsolutePath());
    }

    // --- data -----------------------------------------------------------------------------------

    /** data/<ns>/{enchantment,trade_set,loot_table,recipe,tags}/**.json into the level's registries, tags and recipes. */
    private static void loadData(ServerLevel level, Map<String, Path> data) {
        RegistryAccess access = level.registryAccess();
        Registry<Enchantment> enchantments = access.lookupOrThrow(Registries.ENCHANTMENT);
        Enchantments.bootstrap(enchantments);
        Registry<TradeSet> tradeSets = access.lookupOrThrow(Registries.TRADE_SET);
        Registry<LootTable> lootTables = access.lookupOrThrow(Registries.LOOT_TABLE);
        // Files come in the TreeMap's path order, so the kinds of data interleave by namespace:
        // cubeanimals/tags/x.json is handled before minecraft/enchantment/y.json. Minecraft
        // instead loads each kind of data as a whole.
        data.forEach((file, path) -> {
            String[] parts = file.split("/", 3);
            if (parts.length < 3 || !file.endsWith(".json")) {
                return;
            }
            String ns = parts[0];
            String rest = parts[2].substring(0, parts[2].length() - ".json".length());
            Identifier id = Identifier.fromNamespaceAndPath(ns, rest);
            switch (parts[1]) {
                case "enchantment" -> Registry.register(enchantments, id, decode(Enchantment.DIRECT_CODEC, path, file));
                case "trade_set" -> Registry.register(tradeSets, id, decode(TradeSet.DIRECT_CODEC, path, file));
                case "loot_table" -> {
                    LootTable.Builder builder = LootTable.lootTable();
                    for (LootPool pool : decode(LootTable.CODEC, path, file).getPools()) {
                        builder.pool(pool);
                    }
                    ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, id);
                    LootTableSource source = ns.equals("minecraft") ? LootTableSource.DATA_PACK : LootTableSource.MOD;
                    LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, source, access);
                    Registry.register(lootTables, key, builder.build());
                }
                case "recipe" -> {
                    try {
                        level.recipeAccess().add(id, readJson(path, file));
                    } catch (IllegalArgumentException e) {
                        throw new IllegalStateException("data/" + file + ": " + e.getMessage(), e);
                    }
                }
                case "tags" -> loadTag(access, rest, readJson(path, file), file);
                // Any other folder, such as advancement or predicate, is skipped here, while
                // Minecraft loads those too.
                default -> {
                }
            }
        });
        // Unlike Minecraft, where these chest tables come with their pools, each one here starts
        // empty, so MODIFY listeners see only pools added by earlier listeners. A data file with
        // the same id was already registered above, so this step skips that table.
        for (String chest : VANILLA_CHESTS) {
            Identifier id = Identifier.withDefaultNamespace(chest);
            if (!lootTables.containsKey(id)) {
                ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, id);
                LootTable.Builder builder = LootTable.lootTable();
                LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, LootTableSource.VANILLA, access);
                Registry.register(lootTables, key, builder.build());
            }
        }
    }

    /** "block/mineable/axe" or "worldgen/biome/is_x": the registry is the shortest known prefix (else the first segment). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void loadTag(RegistryAccess access, String path, JsonElement json, String file) {
        String[] seg = path.split("/");
        int registryLength = 1;
        for (int n = 1; n < seg.length; n++) {
            try {
                access.lookupOrThrow(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace(String.join("/", List.of(seg).subList(0, n)))));
                registryLength = n;
                break;
            } catch (IllegalStateException unknown) {
                // try a longer prefix
            }
        }
        ResourceKey<Registry<Object>> registry = ResourceKey.createRegistryKey(
                Identifier.withDefaultNamespace(String.join("/", List.of(seg).subList(0, registryLength))));
        String ns = file.substring(0, file.indexOf('/'));
        TagKey tag = TagKey.create(registry, Identifier.fromNamespaceAndPath(ns, String.join("/", List.of(seg).subList(registryLength, seg.length))));
        if (!json.isJsonObject() || !json.getAsJsonObject().has("values")) {
            throw new IllegalStateException("data/" + file + ": a tag needs a \"values\" list");
        }
        // Only "values" is read: "replace" is ignored, and an object entry keeps just its "id", so
        // "required": false is not read. Minecraft drops such an entry when its target is absent.
        for (JsonElement value : json.getAsJsonObject().getAsJsonArray("values")) {
            String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
            if (entry.startsWith("#")) {
                tag.addTag(TagKey.create(registry, Identifier.parse(entry.substring(1))));
            } else {
                tag.add(Identifier.parse(entry));
            }
        }
    }

    private static <T> T decode(Codec<T> codec, Path path, String file) {
        DataResult<T> result = codec.decode(readJson(path, file));
        if (!result.isSuccess()) {
            throw new IllegalStateException("data/" + file + ": " + result.errorMessage().orElse("cannot be read"));
        }
        return result.getOrThrow();
    }

    private static JsonElement readJson(Path path, String file) {
        try {
            return JsonParser.parseString(Files.readString(path));
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("data/" + file + " is not readable JSON: " + e.getMessage(), e);
        }
    }

    /** Every classpath file under data/, by its path below data/ ("cubeanimals/recipe/x.json"); the first root wins. */
    private static Map<String, Path> dataFiles() {
        Map<String, Path> out = new TreeMap<>();
        try {
            for (URL url : Collections.list(StandInLoader.class.getClassLoader().getResources("data"))) {
                Path root = toPath(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(Files::isRegularFile).forEach(p -> out.putIfAbsent(root.relativize(p).toString().replace('\\', '/'), p));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot list data/ on the classpath", e);
        }
        return out;
    }

    private static Path toPath(URI uri) throws IOException {
        if (!uri.getScheme().equals("jar")) {
            return Path.of(uri);
        }
        FileSystem fs;
        try {
            fs = FileSystems.newFileSystem(uri, Map.of());
        } catch (FileSystemAlreadyExistsException e) {
            fs = FileSystems.getFileSystem(uri);
        }
        return fs.provider().getPath(uri);
    }

    // --- report ---------------------------------------------------------------------------------

    /** Per registry: how many entries, and the ids under the mod's namespace. */
    private static void report() {
        for (Field f : BuiltInRegistries.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && Registry.class.isAssignableFrom(f.getType())) {
                try {
                    printRegistry((Registry<?>) f.get(null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        RegistryAccess access = level.registryAccess();
        printRegistry(access.lookupOrThrow(Registries.ENCHANTMENT));
        printRegistry(access.lookupOrThrow(Registries.TRADE_SET));
        printRegistry(access.lookupOrThrow(Registries.LOOT_TABLE));
        System.out.println("[stand-in loader] recipes: " + level.recipeAccess().getRecipes().size());
        System.out.println("[stand-in loader] entity renderers: " + renderers.size());
    }

    private static void printRegistry(Registry<?> registry) {
        List<String> own = registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).map(Identifier::getPath).sorted().toList();
        System.out.println("[stand-in loader] " + registry.key().identifier() + ": " + registry.size() + " (" + modId + ": "
                + own.size() + (own.isEmpty() ? "" : " " + String.join(", ", own)) + ")");
    }

    // --- fabric.mod.json ------------------------------------------------------------------------

    private static JsonObject readModJson() {
        // getResourceAsStream reads only the first fabric.mod.json on the classpath, so one mod is
        // started; Fabric Loader reads every mod's fabric.mod.json.
        InputStream in = StandInLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json");
        if (in == null) {
            throw new IllegalStateException("no fabric.mod.json on the classpath");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<Object> create(JsonObject entrypoints, String kind) {
        List<Object> out = new ArrayList<>();
        if (entrypoints == null || !entrypoints.has(kind)) {
            return out;
        }
        // Each entry must be a plain class name here. Fabric Loader also takes objects with
        // "adapter" and "value", which getAsString rejects, and "Class::member" references to
        // static fields or methods, which Class.forName cannot find.
        for (JsonElement e : entrypoints.getAsJsonArray(kind)) {
            String name = e.getAsString();
            try {
                out.add(Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ClassNotFoundException ex) {
                throw new IllegalStateException("entrypoint '" + kind + "' class " + name + " is missing from the build", ex);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("entrypoint " + name + " could not be created", ex);
            }
        }
        return out;
    }
}
