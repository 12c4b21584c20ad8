// Stand-in for Fabric API's ModelLayerRegistry: keeps the layer definition provider for each model layer location.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class ModelLayerRegistry {
    @FunctionalInterface
    public interface TexturedLayerDefinitionProvider {
        LayerDefinition createLayerDefinition();
    }

    private static final Map<ModelLayerLocation, TexturedLayerDefinitionProvider> PROVIDERS = new LinkedHashMap<>();

    private ModelLayerRegistry() {}

    public static void registerModelLayer(ModelLayerLocation location, TexturedLayerDefinitionProvider provider) {
        if (PROVIDERS.putIfAbsent(location, provider) != null) throw new IllegalArgumentException("Model layer " + location + " is already registered");
    }

    /** A new definition from the registered provider; throws if the location was never registered. */
    public static LayerDefinition getLayerDefinition(ModelLayerLocation location) {
        TexturedLayerDefinitionProvider provider = PROVIDERS.get(location);
        if (provider == null) throw new NoSuchElementException("No model layer registered for " + location);
        return provider.createLayerDefinition();
    }
}
