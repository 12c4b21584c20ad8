package net.jalmero.ufauna.config;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;
import net.jalmero.ufauna.UltraFauna;

/**
 * Spawn settings, read once at startup from config/cubeanimals.json. Every key is optional: a
 * missing file or key keeps the default below, and an animal entry only changes the fields it
 * names.
 */
public class ModConfig {

    /**
     * Each public static field name is a key in the file, matched exactly; for example,
     * "snailConfig" sets snailConfig.
     */
    public static boolean doMouseDoubleSpawn = true;
    public static boolean doReddeerHerdSpawn = true;

    /**
     * The arguments are weight, minimum and maximum group size, and the number of extra entries.
     * For example, cricketConfig gets weight 20, groups of 1 to 3, and three extra entries with
     * the same values.
     */
    public static AnimalConfig snailConfig = new AnimalConfig(10, 1, 3, 1);
    public static AnimalConfig roedeerConfig = new AnimalConfig(10, 1, 3, 0);
    public static AnimalConfig bisonConfig = new AnimalConfig(10, 2, 4, 0);
    public static AnimalConfig antilopeConfig = new AnimalConfig(10, 2, 4, 0);
    public static AnimalConfig toucanConfig = new AnimalConfig(10, 1, 2, 0);
    public static AnimalConfig komodoDragonConfig = new AnimalConfig(10, 1, 2, 0);
    public static AnimalConfig crocodileConfig = new AnimalConfig(10, 1, 2, 0);
    public static AnimalConfig rattlesnakeConfig = new AnimalConfig(10, 1, 2, 1);
    public static AnimalConfig fennecConfig = new AnimalConfig(10, 1, 2, 0);
    public static AnimalConfig snowLeopardConfig = new AnimalConfig(10, 1, 2, 0);
    public static AnimalConfig capuchinConfig = new AnimalConfig(10, 2, 4, 1);
    public static AnimalConfig tigerConfig = new AnimalConfig(10, 1, 2, 2);
    public static AnimalConfig mooseConfig = new AnimalConfig(10, 1, 3, 0);
    public static AnimalConfig reindeerConfig = new AnimalConfig(10, 2, 4, 0);
    public static AnimalConfig eagleConfig = new AnimalConfig(10, 1, 2, 0);
    public static AnimalConfig barnOwlConfig = new AnimalConfig(10, 1, 2, 1);
    public static AnimalConfig marmotConfig = new AnimalConfig(10, 1, 3, 0);
    public static AnimalConfig blackBearConfig = new AnimalConfig(10, 1, 2, 0);
    public static AnimalConfig walrusConfig = new AnimalConfig(10, 1, 3, 0);
    public static AnimalConfig elephantConfig = new AnimalConfig(10, 1, 3, 0);
    public static AnimalConfig piranhaConfig = new AnimalConfig(10, 2, 4, 0);
    public static AnimalConfig sharkConfig = new AnimalConfig(10, 1, 1, 0);
    public static AnimalConfig sawfishConfig = new AnimalConfig(10, 1, 1, 0);
    public static AnimalConfig cricketConfig = new AnimalConfig(20, 1, 3, 3);
    public static AnimalConfig chameleonConfig = new AnimalConfig(10, 1, 2, 0);
    public static AnimalConfig mouseConfig = new AnimalConfig(10, 1, 3, 0);
    public static AnimalConfig reddeerConfig = new AnimalConfig(10, 1, 3, 0);

    /**
     * Reads config/cubeanimals.json when it exists. A file that cannot be read is logged; the
     * settings read before the error are kept and the rest stay at their defaults.
     */
    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("cubeanimals.json");
        // A missing file keeps every default, and no file is written.
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            // A top level that is not a JSON object throws, and nothing at all is read.
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // Reflection returns the fields in no set order, so which settings survive an error
            // partway through is not fixed.
            for (Field field : ModConfig.class.getFields()) {
                if (!json.has(field.getName())) continue;
                Object current = field.get(null);
                // Reading into the current value keeps the defaults of the fields the entry leaves out.
                GsonBuilder gson = new GsonBuilder();
                if (current instanceof AnimalConfig) {
                    // An "additionalSpawns" list in the file still replaces the whole list. Gson
                    // builds its elements without a constructor, so a number an element leaves out
                    // is 0.
                    gson.registerTypeAdapter(AnimalConfig.class, (InstanceCreator<Object>) type -> current);
                }
                // A value of the wrong type, such as a string for a boolean, throws here and stops
                // reading every field after it.
                field.set(null, gson.create().fromJson(json.get(field.getName()), field.getGenericType()));
            }
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            UltraFauna.LOGGER.error("Could not read all of {}, keeping the settings read before the error and the defaults for the rest", file, e);
        }
    }

    /**
     * Weight and group size of one spawn entry.
     */
    public static class SpawnEntry {
        public int weight;
        public int minN;
        public int maxN;

        public SpawnEntry(int weight, int minN, int maxN) {
            this.weight = weight;
            this.minN = minN;
            this.maxN = maxN;
        }
    }

    /**
     * An animal's main spawn entry, its switch, and the entries ModEntitySpawns reads by index for
     * its other biomes.
     */
    public static class AnimalConfig extends SpawnEntry {
        public boolean enabled = true;
        public List<SpawnEntry> additionalSpawns = new ArrayList<>();

        public AnimalConfig(int weight, int minN, int maxN, int additional) {
            super(weight, minN, maxN);
            // Each extra entry starts as a copy of the main entry's values.
            for (int i = 0; i < additional; i++) {
                additionalSpawns.add(new SpawnEntry(weight, minN, maxN));
            }
        }
    }
}
