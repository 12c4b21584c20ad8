/*
 * Copies a red deer entity's variant, sex, antlers and animation counters into a
 * ReddeerRenderState each frame, then picks one of six textures from the variant and whether the
 * deer is a baby. The state built in createRenderState is the one extractRenderState fills and
 * getTextureLocation later reads, so any field the texture choice needs must be set during
 * extraction.
 */
package net.jalmero.ufauna.entity.client.Reddeer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.ReddeerEntity;

public class ReddeerRenderer extends MobRenderer<ReddeerEntity, ReddeerRenderState, ReddeerModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/reddeer/red_deer0.png");
    private static final Identifier TEXTURE2 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/reddeer/red_deer1.png");
    private static final Identifier TEXTURE3 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/reddeer/red_deer2.png");
    private static final Identifier BABY_TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/reddeer/baby_red_deer0.png");
    private static final Identifier BABY_TEXTURE2 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/reddeer/baby_red_deer1.png");
    private static final Identifier BABY_TEXTURE3 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/reddeer/baby_red_deer2.png");

    public ReddeerRenderer(EntityRendererProvider.Context context) {
        // The last argument is the shadow radius of 0.8.
        super(context, new ReddeerModel(context.bakeLayer(ReddeerModel.LAYER)), 0.8f);
    }

    @Override
    public ReddeerRenderState createRenderState() {
        return new ReddeerRenderState();
    }

    @Override
    public void extractRenderState(ReddeerEntity entity, ReddeerRenderState state, float partialTick) {
        // Base fields such as walk speed and head rotation are filled before the deer-specific
        // ones below.
        super.extractRenderState(entity, state, partialTick);

        state.isBaby = entity.isBaby();
        state.variant = entity.getVariant();
        state.female = entity.isFemale();
        // The state field is a boxed Byte, so the value is kept as an object rather than a
        // primitive.
        state.antlers = entity.getAntlers();
        state.partialTicks = partialTick;

        state.headState = entity.getHeadState();
        state.headTicks = entity.getClientHeadAnimationTicks();
        state.earsState = entity.getEarsState();
        state.earsTicks = entity.getClientEarsAnimationTicks();

        state.callTicks = entity.getCallTicks();
        state.callVariant = entity.getCallVariant();
    }

    @Override
    public Identifier getTextureLocation(ReddeerRenderState state) {
        // Variants 1 and 2 select the matching numbered texture and any other value uses set 0;
        // isBaby then picks the baby or adult file. Example: variant 2 with isBaby true gives
        // baby_red_deer2, while variant 7 as an adult gives red_deer0.
        return switch (state.variant) {
            case 1 -> state.isBaby ? BABY_TEXTURE2 : TEXTURE2;
            case 2 -> state.isBaby ? BABY_TEXTURE3 : TEXTURE3;
            default -> state.isBaby ? BABY_TEXTURE : TEXTURE;
        };
    }
}
