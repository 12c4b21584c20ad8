// Stand-in for Mixin's transformer: a Java agent that weaves the mod's mixins into classes as they load.
package org.spongepowered.asm.mixin.transformer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/**
 * Reads fabric.mod.json's "mixins" configs (their "mixins" and "client" lists), finds each mixin's
 * targets from its @Mixin annotation (bytes only, the mixin class is never loaded) and adds a
 * transformer that weaves the mixins into each target class as it loads. Enum mixins are skipped.
 */
public final class MixinAgent {
    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        Map<String, List<byte[]>> byTarget = readConfigs(loader);
        if (!byTarget.isEmpty()) {
            inst.addTransformer(new Transformer(byTarget));
        }
    }

    /** Target internal name -> bytes of the mixins to weave into it, in config order. */
    static Map<String, List<byte[]>> readConfigs(ClassLoader loader) {
        Map<String, List<byte[]>> byTarget = new LinkedHashMap<>();
        JsonObject mod = readJson(loader, "fabric.mod.json");
        if (mod == null || !mod.has("mixins")) {
            return byTarget;
        }
        for (JsonElement configName : mod.getAsJsonArray("mixins")) {
            // An object entry's "environment" is ignored, so the config is applied on every side,
            // unlike Fabric Loader, which skips configs meant for the other side.
            String file = configName.isJsonObject() ? configName.getAsJsonObject().get("config").getAsString() : configName.getAsString();
            JsonObject config = readJson(loader, file);
            if (config == null) {
                throw new IllegalStateException("[mixin] config " + file + " named in fabric.mod.json is missing");
            }
            String pkg = config.get("package").getAsString();
            // Both lists are woven whatever the side, and a "server" list is never read; Mixin
            // applies "client" only on a client and "server" only on a dedicated server.
            for (String list : List.of("mixins", "client")) {
                JsonArray names = config.getAsJsonArray(list);
                for (JsonElement name : names == null ? new JsonArray() : names) {
                    String mixin = (pkg + "." + name.getAsString()).replace('.', '/');
                    byte[] bytes = MixinWeaver.read(loader, mixin);
                    if (bytes == null) {
                        System.err.println("[mixin] " + mixin.replace('/', '.') + " (listed in " + file + ") is not in the build; not applied");
                        continue;
                    }
                    ClassNode node = new ClassNode();
                    new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
                    if ((node.access & Opcodes.ACC_ENUM) != 0) {
                        continue; // enum mixins (MobCategoryMixin): the stand-in declares the constant itself
                    }
                    for (String target : targets(node)) {
                        byTarget.computeIfAbsent(target, t -> new ArrayList<>()).add(bytes);
                    }
                }
            }
        }
        return byTarget;
    }

    private static List<String> targets(ClassNode mixin) {
        List<String> out = new ArrayList<>();
        AnnotationNode ann = MixinWeaver.annotation(mixin.invisibleAnnotations, mixin.visibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;");
        if (ann == null || ann.values == null) {
            throw new IllegalStateException("[mixin] " + mixin.name + " has no @Mixin targets");
        }
        for (int i = 0; i < ann.values.size(); i += 2) {
            for (Object v : (List<?>) ann.values.get(i + 1)) {
                out.add(v instanceof Type t ? t.getInternalName() : ((String) v).replace('.', '/'));
            }
        }
        return out;
    }

    private static JsonObject readJson(ClassLoader loader, String name) {
        InputStream in = loader.getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("[mixin] cannot read " + name, e);
        }
    }

    private static final class Transformer implements ClassFileTransformer {
        private final Map<String, List<byte[]>> byTarget;

        Transformer(Map<String, List<byte[]>> byTarget) {
            this.byTarget = byTarget;
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            List<byte[]> mixins = className == null || redefined != null ? null : byTarget.get(className);
            if (mixins == null) {
                return null;
            }
            return MixinWeaver.weave(loader != null ? loader : ClassLoader.getSystemClassLoader(), bytes, mixins);
        }
    }
}
