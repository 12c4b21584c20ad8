/*
 * Renders sawfish. extractRenderState copies the attack, dig, variant, size and animation-tick
 * values, plus the frame's partialTicks, into a SawfishRenderState. getTextureLocation maps the
 * variant number to one of five colour textures. The model is baked once from SawfishModel.LAYER,
 * with a shadow radius of 0.7.
 */
package net.jalmero.ufauna.entity.client.Sawfish;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.SawfishEntity;

public class SawfishRenderer extends MobRenderer<SawfishEntity, SawfishRenderState, SawfishModel> {
    private static final Identifier TEXTURE_BLUE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/sawfish/sawfish_blue.png");
    private static final Identifier TEXTURE_BROWN = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/sawfish/sawfish_brown.png");
    private static final Identifier TEXTURE_GREEN = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/sawfish/sawfish_green.png");
    private static final Identifier TEXTURE_GREY = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/sawfish/sawfish_grey.png");
    private static final Identifier TEXTURE_SAND = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/sawfish/sawfish_sand.png");

    public SawfishRenderer(EntityRendererProvider.Context context) {
        super(context, new SawfishModel(context.bakeLayer(SawfishModel.LAYER)), 0.7f);
    }

    @Override
    public SawfishRenderState createRenderState() {
        return new SawfishRenderState();
    }

    @Override
    public void extractRenderState(SawfishEntity entity, SawfishRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.isBaby = entity.isBaby();
        // attacking is true only when the entity reports an attack and isPlayerClose(4.0D) also
        // returns true. An attack with no player within that range renders as not attacking.
        state.attacking = entity.isAttacking() && entity.isPlayerClose(4.0D);
        state.digging = entity.isDigging();
        state.variant = entity.getVariant();
        state.size = entity.getSize();
        state.animTicks = entity.getAnimTicks();
        // The frame's partialTicks is stored beside the integer animTicks, so whatever reads the
        // state can place itself between ticks.
        state.partialTicks = partialTicks;
    }

    @Override
    public Identifier getTextureLocation(SawfishRenderState renderState) {
        // Variants 1 to 4 pick brown, green, grey and sand. Variant 0, negative values and
        // anything above 4 fall to blue, so an unexpected variant still draws.
        return switch (renderState.variant) {
            case 1 -> TEXTURE_BROWN;
            case 2 -> TEXTURE_GREEN;
            case 3 -> TEXTURE_GREY;
            case 4 -> TEXTURE_SAND;
            default -> TEXTURE_BLUE;
        };
    }
}
