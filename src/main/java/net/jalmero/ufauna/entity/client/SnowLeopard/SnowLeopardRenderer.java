/*
 * Client renderer for the snow leopard mob. Each frame it copies the baby, variant, sitting and
 * tamed flags from the entity into a SnowLeopardRenderState. It then picks one of six textures
 * from that state: a collared set when the animal is tamed, and a coat chosen by variant number.
 */
package net.jalmero.ufauna.entity.client.SnowLeopard;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.SnowLeopardEntity;

public class SnowLeopardRenderer extends MobRenderer<SnowLeopardEntity, SnowLeopardRenderState, SnowLeopardModel> {
    /**
     * Uncollared coats, used when the animal is not tamed; all six textures sit under the
     * cubeanimals namespace.
     */
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/snowleopard/snowleopard.png");
    private static final Identifier TEXTURE_FOREST = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/snowleopard/snowleopard_forest.png");
    private static final Identifier TEXTURE_ROCKY = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/snowleopard/snowleopard_rocky.png");
    /**
     * Collared coats for tamed animals, picked by the same variant numbers as the plain set.
     */
    private static final Identifier CTEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/snowleopard/snowleopard_collar.png");
    private static final Identifier CTEXTURE_FOREST = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/snowleopard/snowleopard_collar_forest.png");
    private static final Identifier CTEXTURE_ROCKY = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/snowleopard/snowleopard_rocky_collar.png");

    public SnowLeopardRenderer(EntityRendererProvider.Context context) {
        // Bakes the model from its registered layer; 0.8f is the shadow radius.
        super(context, new SnowLeopardModel(context.bakeLayer(SnowLeopardModel.LAYER)), 0.8f);
    }

    @Override
    public SnowLeopardRenderState createRenderState() {
        return new SnowLeopardRenderState();
    }

    @Override
    public void extractRenderState(SnowLeopardEntity animal, SnowLeopardRenderState state, float tickDelta) {
        // Runs first so the shared living-entity fields are filled before the leopard-specific
        // ones are set.
        super.extractRenderState(animal, state, tickDelta);
        state.isBaby = animal.isBaby();
        state.variant = animal.getVariant();
        state.sitting = animal.isSitting();
        state.tamed = animal.isTamed();
    }

    @Override
    public Identifier getTextureLocation(SnowLeopardRenderState state) {
        // Tamed picks the collar set. Within each set, variant 1 is forest, 2 is rocky, and any
        // other value, such as 0 or 7, gets the default coat.
        return state.tamed ? switch (state.variant) {
            case 1 -> CTEXTURE_FOREST;
            case 2 -> CTEXTURE_ROCKY;
            default -> CTEXTURE;
        } : switch (state.variant) {
            case 1 -> TEXTURE_FOREST;
            case 2 -> TEXTURE_ROCKY;
            default -> TEXTURE;
        };
    }
}
