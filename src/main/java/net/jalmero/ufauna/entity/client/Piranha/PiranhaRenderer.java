/*
 * Draws the piranha mob on the client with a single fixed texture. It copies age, the entity's
 * swim animation tick count and the frame's partial tick into a PiranhaRendererState.
 */
package net.jalmero.ufauna.entity.client.Piranha;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.PiranhaEntity;

public class PiranhaRenderer extends MobRenderer<PiranhaEntity, PiranhaRendererState, PiranhaModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/piranha/piranha.png");

    public PiranhaRenderer(EntityRendererProvider.Context ctx) {
        // 0.4f is the shadow radius.
        super(ctx, new PiranhaModel(ctx.bakeLayer(PiranhaModel.LAYER)), 0.4f);
    }

    @Override
    public PiranhaRendererState createRenderState() {
        return new PiranhaRendererState();
    }

    @Override
    public void extractRenderState(PiranhaEntity entity, PiranhaRendererState state, float tickDelta) {
        super.extractRenderState(entity, state, tickDelta);
        state.isBaby = entity.isBaby();
        state.swimTicks = entity.getSwimAnimTicks();
        // tickDelta is stored because swimTicks counts only whole ticks; together they give a
        // position between two ticks.
        state.partialTicks = tickDelta;
    }

    @Override
    public Identifier getTextureLocation(PiranhaRendererState state) {
        return TEXTURE;
    }
}
