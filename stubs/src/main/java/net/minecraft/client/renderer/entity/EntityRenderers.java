// Stand-in for Minecraft's EntityRenderers: keeps each entity type's renderer factory and builds them all on load.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Entity;

public final class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    private EntityRenderers() {}

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /**
     * Builds one renderer per registered type, plus the player's AvatarRenderer, as the game does when it loads;
     * each living-entity renderer is offered to LivingEntityRenderLayerRegistrationCallback. A factory failure
     * (e.g. an unregistered model layer) is rethrown naming the type.
     */
    public static Map<EntityType<?>, EntityRenderer<?, ?>> createEntityRenderers(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new LinkedHashMap<>();
        // Only registered types get a renderer; the game walks every entity type and throws when
        // one has none.
        PROVIDERS.forEach((type, provider) -> {
            try {
                renderers.put(type, withLayers(type, provider.create(context), context));
            } catch (RuntimeException e) {
                throw new IllegalStateException("Failed to create renderer for " + type + ": " + e.getMessage(), e);
            }
        });
        renderers.put(EntityType.PLAYER, withLayers(EntityType.PLAYER, new AvatarRenderer(context), context));
        return renderers;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static EntityRenderer<?, ?> withLayers(EntityType<?> type, EntityRenderer<?, ?> renderer, EntityRendererProvider.Context context) {
        if (renderer instanceof LivingEntityRenderer<?, ?, ?> living) {
            LivingEntityRenderLayerRegistrationCallback.EVENT.invoker().registerRenderLayers(
                    (EntityType<? extends LivingEntity>) type, living,
                    new LivingEntityRenderLayerRegistrationCallback.RegistrationHelper() {
                        @Override
                        public <S extends LivingEntityRenderState, M extends EntityModel<? super S>> void register(RenderLayer<S, M> layer) {
                            ((LivingEntityRenderer) living).addLayer(layer);
                        }
                    }, context);
        }
        return renderer;
    }
}
