/*
 * Draws the antilope mob with a single model and a 0.4 shadow radius. The texture is picked each
 * frame from the baby flag, which is copied from the entity into the render state.
 */
package net.jalmero.ufauna.entity.client.Antilope;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.AntilopeEntity;

import org.jspecify.annotations.NonNull;

public class AntilopeRenderer extends MobRenderer<AntilopeEntity, LivingEntityRenderState, AntilopeModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/antilope/antilope.png");
    private static final Identifier TEXTURE_BABY = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/antilope/antilope_baby.png");



    public AntilopeRenderer(EntityRendererProvider.Context ctx) {
        // MobRenderer takes the baked model and the shadow radius. The model is built from the
        // part tree stored under AntilopeModel.LAYER.
        super(ctx, new AntilopeModel(ctx.bakeLayer(AntilopeModel.LAYER)), 0.4f);
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        return new LivingEntityRenderState();
    }

    @Override
    public void extractRenderState(AntilopeEntity entity, LivingEntityRenderState state, float tickDelta) {
        super.extractRenderState(entity, state, tickDelta);
        // The baby flag is copied here so getTextureLocation can choose a texture from the render
        // state alone, without going back to the entity.
        state.isBaby = entity.isBaby();
    }

    @Override
    public @NonNull Identifier getTextureLocation(LivingEntityRenderState state) {
        // Baby states get the baby texture, and every other state falls back to the adult texture.
        if (state.isBaby) return TEXTURE_BABY;
        return TEXTURE;
    }

}
