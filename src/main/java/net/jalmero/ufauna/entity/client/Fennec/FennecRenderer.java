/*
 * Draws the fennec by copying entity fields into a FennecRenderState each frame and choosing one
 * of four textures from that state. The constructor bakes the FennecModel layer and sets a shadow
 * radius of 0.4. createRenderState supplies the holder, extractRenderState fills it, and
 * getTextureLocation then reads it. Only the sleeping and tamed flags affect which texture is
 * chosen.
 */
package net.jalmero.ufauna.entity.client.Fennec;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.FennecEntity;

public class FennecRenderer extends MobRenderer<FennecEntity, FennecRenderState, FennecModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/fennec/fennec.png");
    private static final Identifier SLEEPING_TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/fennec/sleeping_fennec.png");
    private static final Identifier SLEEPING_TEXTURE_TAMED = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/fennec/sleeping_fennec_tamed.png");
    private static final Identifier TEXTURE_TAMED = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/fennec/fennec_tamed.png");

    public FennecRenderer(EntityRendererProvider.Context context) {
        super(context, new FennecModel(context.bakeLayer(FennecModel.LAYER)), 0.4f);
    }

    @Override
    public FennecRenderState createRenderState() {
        return new FennecRenderState();
    }

    /**
     * Refills the same state object each frame, so every field must be assigned here or it keeps
     * the previous frame's value.
     */
    @Override
    public void extractRenderState(final FennecEntity entity, final FennecRenderState state, final float tickDelta) {
        // Runs first so the base living-entity fields are filled before the fennec ones; isBaby is
        // then assigned again straight from the entity.
        super.extractRenderState(entity, state, tickDelta);
        state.isBaby = entity.isBaby();
        state.sleeping = entity.isSleeping();
        state.idleTicks = entity.getIdleTicks();
        state.partialTicks = tickDelta;
        state.sitting = entity.isSitting();
        state.tamed = entity.isTamed();
    }

    /**
     * Checks sleep before tame, and the four combinations map one-to-one onto the four
     * identifiers: a sleeping tamed fennec gets SLEEPING_TEXTURE_TAMED, and an awake untamed one
     * gets TEXTURE.
     */
    @Override
    public Identifier getTextureLocation(final FennecRenderState state) {
        if (state.sleeping) {
            if (state.tamed) {
                return SLEEPING_TEXTURE_TAMED;
            }
            return SLEEPING_TEXTURE;
        }
        if (state.tamed) {
            return TEXTURE_TAMED;
        }
        return TEXTURE;
    }
}
