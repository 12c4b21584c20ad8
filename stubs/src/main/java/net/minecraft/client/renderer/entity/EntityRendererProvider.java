// Stand-in for Minecraft's EntityRendererProvider: a renderer factory, and the Context it is built with.
package net.minecraft.client.renderer.entity;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    /** What renderers are built with: model layers to bake and the item model resolver. */
    class Context {
        /**
         * Each Context makes its own resolver, whereas the game passes one shared resolver in.
         */
        private final ItemModelResolver itemModelResolver = new ItemModelResolver();

        /** A fresh part tree from the layer registered for the location; throws if none is registered. */
        public ModelPart bakeLayer(ModelLayerLocation location) {
            return ModelLayerRegistry.getLayerDefinition(location).bakeRoot();
        }

        public ItemModelResolver getItemModelResolver() {
            return itemModelResolver;
        }
    }
}
