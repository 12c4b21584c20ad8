/*
 * Renders a standalone red deer antlers entity. Each frame it copies the antler byte and variant
 * into a ReddeerAntlersRenderState, and getTextureLocation then picks one of three textures from
 * that variant. It also opts out of frustum culling, so drawing does not depend on the bounding
 * box being in view.
 */
package net.jalmero.ufauna.entity.client.ReddeerAntlers;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.ReddeerAntlersEntity;

public class ReddeerAntlersRenderer extends MobRenderer<ReddeerAntlersEntity, ReddeerAntlersRenderState, ReddeerAntlersModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/reddeer_antlers/red_deer_antlers0.png");
    private static final Identifier TEXTURE2 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/reddeer_antlers/red_deer_antlers1.png");
    private static final Identifier TEXTURE3 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/reddeer_antlers/red_deer_antlers2.png");

    public ReddeerAntlersRenderer(EntityRendererProvider.Context context) {
        // The last argument is the shadow radius; 0 casts no shadow.
        super(context, new ReddeerAntlersModel(context.bakeLayer(ReddeerAntlersModel.LAYER)), 0);
    }

    @Override
    public ReddeerAntlersRenderState createRenderState() {
        return new ReddeerAntlersRenderState();
    }

    @Override
    public void extractRenderState(ReddeerAntlersEntity entity, ReddeerAntlersRenderState state, float partialTick) {
        // Base living-entity fields are filled first; only the antlers and variant are added.
        super.extractRenderState(entity, state, partialTick);

        state.antlers = entity.getAntlers();
        state.variant = entity.getVariant();
    }

    @Override
    public Identifier getTextureLocation(ReddeerAntlersRenderState state) {
        // Variants 1 and 2 map to the numbered files; 0 and any other value use red_deer_antlers0.
        if (state.variant == 1) return TEXTURE2;
        else if (state.variant == 2) return TEXTURE3;
        return TEXTURE;
    }

    @Override
    protected boolean affectedByCulling(ReddeerAntlersEntity entity) {
        // Returning false makes the base renderer skip its frustum visibility test for this
        // entity.
        return false;
    }
}
