/*
 * Renders the toucan mob: each frame it copies age, airborne status, flight animation ticks, the
 * partial tick and sitting into a ToucanRendererState, and picks the baby or adult texture from
 * that state.
 */
package net.jalmero.ufauna.entity.client.Toucan;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.ToucanEntity;

public class ToucanRenderer extends MobRenderer<ToucanEntity, ToucanRendererState, ToucanModel> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/toucan/toucan.png"
    );

    private static final Identifier TEXTURE_BABY = Identifier.fromNamespaceAndPath(
            "cubeanimals",
            "textures/entity/toucan/babytoucan.png"
    );

    public ToucanRenderer(EntityRendererProvider.Context context) {
        super(context, new ToucanModel(context.bakeLayer(ToucanModel.LAYER)), 0.4f);
    }

    @Override
    public ToucanRendererState createRenderState() {
        return new ToucanRendererState();
    }

@Override
    public void extractRenderState(ToucanEntity entity, ToucanRendererState state, float tickDelta) {
        super.extractRenderState(entity, state, tickDelta);
        state.isBaby = entity.isBaby();
        // Flying here simply means not on the ground, so a toucan that is jumping or falling also
        // counts as flying.
        state.flying = !entity.onGround();
        state.flyTicks = entity.getFlyAnimTicks();
        // tickDelta is kept next to flyTicks so the model receives both the whole-tick count and
        // the fraction between ticks.
        state.partialTicks = tickDelta;
        state.sitting = entity.isSitting();
    }

    @Override
    public Identifier getTextureLocation(ToucanRendererState state) {
        if (state.isBaby)
            return TEXTURE_BABY;
        return TEXTURE;
    }
}
