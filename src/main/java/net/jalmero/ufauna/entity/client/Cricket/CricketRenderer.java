/*
 * Renders the cricket using a model baked from CricketModel's layer, a 0.2 shadow radius and one
 * fixed texture for every state. Each frame, extractRenderState lets the base class fill the
 * generic living render state and then sets the baby flag from the entity.
 */
package net.jalmero.ufauna.entity.client.Cricket;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.CricketEntity;

import org.jspecify.annotations.NonNull;

public class CricketRenderer extends MobRenderer<CricketEntity, LivingEntityRenderState, CricketModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/cricket/cricket.png");

    public CricketRenderer(EntityRendererProvider.Context context) {
        super(context, new CricketModel(context.bakeLayer(CricketModel.LAYER)), 0.2f);
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        // A plain LivingEntityRenderState is enough, because the cricket adds no fields of its
        // own.
        return new LivingEntityRenderState();
    }

    @Override
    public void extractRenderState(CricketEntity entity, LivingEntityRenderState state, float tickDelta) {
        super.extractRenderState(entity, state, tickDelta);
        state.isBaby = entity.isBaby();
    }

    @Override
    public @NonNull Identifier getTextureLocation(LivingEntityRenderState state) {
        return TEXTURE;
    }
}
