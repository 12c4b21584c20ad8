/*
 * Draws the mouse mob on the client with one model and a texture picked from ten coat images.
 * extractRenderState copies age, sitting, nearby TNT and variant from the entity into a
 * MouseRenderState, and getTextureLocation maps that variant to an image.
 */
package net.jalmero.ufauna.entity.client.Mouse;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.MouseEntity;

import org.jspecify.annotations.NonNull;

public class MouseRenderer extends MobRenderer<MouseEntity, MouseRenderState, MouseModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/mouse/mice1.png");
    private static final Identifier TEXTURE2 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/mouse/mice2.png");
    private static final Identifier TEXTURE3 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/mouse/mice3.png");
    private static final Identifier TEXTURE4 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/mouse/mice4.png");
    private static final Identifier TEXTURE5 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/mouse/mice5.png");
    private static final Identifier TEXTURE6 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/mouse/mice6.png");
    private static final Identifier TEXTURE7 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/mouse/mice1_2.png");
    private static final Identifier TEXTURE8 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/mouse/mice1_2-4.png");
    private static final Identifier TEXTURE9 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/mouse/mice1-4.png");
    private static final Identifier TEXTURE10 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/mouse/mice2-4.png");

    public MouseRenderer(EntityRendererProvider.Context ctx) {
        // 0.2f is the shadow radius, a small shadow to match a small mob.
        super(ctx, new MouseModel(ctx.bakeLayer(MouseModel.LAYER)), 0.2f);
    }

    @Override
    public MouseRenderState createRenderState() {
        return new MouseRenderState();
    }

    @Override
    public void extractRenderState(MouseEntity entity, MouseRenderState state, float tickDelta) {
        super.extractRenderState(entity, state, tickDelta);
        state.isBaby = entity.isBaby();
        state.sitting = entity.isSitting();
        // sitting and tntAware are not read in this class; they are only carried on the state.
        state.tntAware = entity.isTntNearby();
        state.variant = entity.getVariant();
    }

    @Override
    public @NonNull Identifier getTextureLocation(MouseRenderState state) {
        // Variants 1 to 9 pick TEXTURE2 to TEXTURE10, one step up, so variant 7 gives TEXTURE8,
        // which is mice1_2-4.png. File numbers stop matching after variant 5: variant 6 gives
        // mice1_2.png, not mice7.
        return switch (state.variant) {
            case 1 -> TEXTURE2;
            case 2 -> TEXTURE3;
            case 3 -> TEXTURE4;
            case 4 -> TEXTURE5;
            case 5 -> TEXTURE6;
            case 6 -> TEXTURE7;
            case 7 -> TEXTURE8;
            case 8 -> TEXTURE9;
            case 9 -> TEXTURE10;
            // Variant 0, negative values and anything above 9 use mice1.png, so this switch always
            // returns a texture.
            default -> TEXTURE;
        };
    }
}
