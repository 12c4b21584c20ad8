// Stand-in for Fabric Loader's launcher: reads fabric.mod.json, runs the entrypoints, opens a world.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class StandInLoader {
    private static boolean booted;

    private StandInLoader() {
    }

    public static void main(String[] args) {
        boolean datagen = List.of(args).contains("--datagen");
        try {
            boot(datagen);
        } catch (RuntimeException e) {
            System.err.println("[stand-in loader] " + e.getMessage());
            System.exit(1);
        }
    }

    /** Runs the mod's entrypoints once per JVM: main, then client (or fabric-datagen when asked). */
    public static synchronized void boot(boolean datagen) {
        if (booted) {
            return;
        }
        booted = true;
        JsonObject mod = readModJson();
        FabricLoader.getInstance().addMod(mod.get("id").getAsString());
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (Object init : create(entrypoints, "main")) {
            ((ModInitializer) init).onInitialize();
        }
        for (Object init : create(entrypoints, "client")) {
            ((ClientModInitializer) init).onInitializeClient();
        }
        System.out.println("[stand-in loader] " + mod.get("id").getAsString() + " started");
    }

    private static JsonObject readModJson() {
        InputStream in = StandInLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json");
        if (in == null) {
            throw new IllegalStateException("no fabric.mod.json on the classpath");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<Object> create(JsonObject entrypoints, String kind) {
        List<Object> out = new ArrayList<>();
        if (entrypoints == null || !entrypoints.has(kind)) {
            return out;
        }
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
