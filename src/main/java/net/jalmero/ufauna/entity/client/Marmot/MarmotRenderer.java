/*
 * Renders marmots with a model baked from its layer, a 0.4 shadow radius and a held-item layer.
 * Each frame it copies the entity's baby flag, variant, holding flags, eating ticks, partial tick
 * and the entity itself into a state, then picks a texture from the variant.
 */
package net.jalmero.ufauna.entity.client.Marmot;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.MarmotEntity;

public class MarmotRenderer extends MobRenderer<MarmotEntity, MarmotRenderState, MarmotModel> {

    private static final Identifier TEXTURE_1 =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/marmot/marmot.png");
    private static final Identifier TEXTURE_2 =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/marmot/marmot2.png");
    private static final Identifier TEXTURE_3 =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/marmot/marmot3.png");

    public MarmotRenderer(EntityRendererProvider.Context ctx) {
        super(ctx,
                new MarmotModel(ctx.bakeLayer(MarmotModel.LAYER)),
                0.4f);
        // The layer takes this renderer as its parent and uses the context's item model resolver
        // to build the cookie or hardtack item.
        this.addLayer(new MarmotHeldItemFeatureRenderer(
                this,
                ctx.getItemModelResolver()
        ));
    }

    /** Create the render state object */
    @Override
    public MarmotRenderState createRenderState() {
        return new MarmotRenderState();
    }

    /** Populate the render state from the entity */
    @Override
    public void extractRenderState(MarmotEntity entity, MarmotRenderState state, float tickDelta) {
        // The super call runs first and fills the shared living-entity fields before the marmot
        // fields are set.
        super.extractRenderState(entity, state, tickDelta);

        state.isBaby = entity.isBaby();
        state.variant = entity.getVariant();
        state.holdingCookie = entity.isHoldingCookie();
        state.holdingHardtack = entity.isHoldingHardtack();
        state.partialTicks = tickDelta;

        state.eatingTicks = entity.getEatingTicks();
        // The held-item layer passes this entity reference to the item model resolver.
        state.entity = entity;
    }

    /** Pick the texture for the render state's variant */
    @Override
    public Identifier getTextureLocation(MarmotRenderState state) {
        // Variant 1 gives marmot2 and 2 gives marmot3. Any other value, such as 0 or an
        // out-of-range number, falls back to marmot.
        return switch (state.variant) {
            case 1 -> TEXTURE_2;
            case 2 -> TEXTURE_3;
            default -> TEXTURE_1;
        };
    }
}
