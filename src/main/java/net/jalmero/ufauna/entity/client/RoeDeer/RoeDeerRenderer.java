/*
 * Draws roe deer mobs. Each frame, extractRenderState copies the entity's baby flag and variant
 * number into a RoedeerRenderState, and getTextureLocation then picks the texture from that state
 * rather than from the entity. The model is baked once from RoeDeerModel.LAYER when the renderer
 * is built.
 */
package net.jalmero.ufauna.entity.client.RoeDeer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.RoeDeerEntity;

public class RoeDeerRenderer extends MobRenderer<RoeDeerEntity, RoedeerRenderState, RoeDeerModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/roedeer/roe_deer.png");
    private static final Identifier TEXTURE_BABY = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/roedeer/roe_deer_baby.png");
    private static final Identifier TEXTURE_SIKA = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/roedeer/roe_deer_sika.png");

    public RoeDeerRenderer(EntityRendererProvider.Context context) {
        // The 0.4f passed to MobRenderer is the shadow radius.
        super(context, new RoeDeerModel(context.bakeLayer(RoeDeerModel.LAYER)), 0.4f);
    }

    @Override
    public RoedeerRenderState createRenderState() {
        return new RoedeerRenderState();
    }

    @Override
    public void extractRenderState(RoeDeerEntity entity, RoedeerRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.isBaby = entity.isBaby();
        state.variant = entity.getVariant();
    }

    @Override
    public Identifier getTextureLocation(RoedeerRenderState renderState) {
        // Variant 1 is checked before the baby flag, so a baby with variant 1 still gets the sika
        // texture. Any other variant, such as 0 or 2, falls through to the baby or adult texture.
        if (renderState.variant == 1) {
            return TEXTURE_SIKA;
        }
        if (renderState.isBaby) {
            return TEXTURE_BABY;
        }
        return TEXTURE;
    }
}
