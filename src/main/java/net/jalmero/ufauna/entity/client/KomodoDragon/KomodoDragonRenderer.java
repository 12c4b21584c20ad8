/*
 * Draws the Komodo dragon by copying the sleep flag, baby flag and variant from the entity into a
 * KomodoDragonRenderState, then picking one of four textures from them. The constructor bakes the
 * KomodoDragonModel layer and sets a shadow radius of 0.9. The model reads the sleeping flag for
 * its pose, and getTextureLocation reads both the variant and the sleeping flag.
 */
package net.jalmero.ufauna.entity.client.KomodoDragon;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.KomodoDragonEntity;

public class KomodoDragonRenderer extends MobRenderer<KomodoDragonEntity, KomodoDragonRenderState, KomodoDragonModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/komododragon/komododragon.png");
    private static final Identifier TEXTURE_SLEEP = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/komododragon/komododragon_sleeping.png");

    private static final Identifier TEXTURE2 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/komododragon/komododragon2.png");
    private static final Identifier TEXTURE2_SLEEP = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/komododragon/komododragon2_sleeping.png");

    public KomodoDragonRenderer(EntityRendererProvider.Context context) {
        super(context, new KomodoDragonModel(context.bakeLayer(KomodoDragonModel.LAYER)), 0.9f);
    }

    @Override
    public KomodoDragonRenderState createRenderState() {
        return new KomodoDragonRenderState();
    }

    /**
     * Calls super first so the base living-entity fields are filled, then overwrites isBaby and
     * adds the dragon fields. The state object is reused, so each field is reassigned every frame.
     */
    @Override
    public void extractRenderState(final KomodoDragonEntity entity, final KomodoDragonRenderState state, final float tickDelta) {
        super.extractRenderState(entity, state, tickDelta);
        state.isBaby = entity.isBaby();
        state.sleeping = entity.isSleeping();
        state.variant = entity.getVariant();
    }

    /**
     * Only variant 1 selects the second texture set; any other value, such as 0, 2 or a negative
     * number, falls back to the first set. Within either set, the sleeping flag picks the sleep
     * image.
     */
    @Override
    public Identifier getTextureLocation(final KomodoDragonRenderState state) {
        if (state.variant == 1) {
            if (state.sleeping) {
                return TEXTURE2_SLEEP;
            }
            return TEXTURE2;
        }
        if (state.sleeping) {
            return TEXTURE_SLEEP;
        }
        return TEXTURE;
    }
}
