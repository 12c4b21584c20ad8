/*
 * Renders the elephant with a main model, a shadow radius of 1.5 and a canopy layer. That layer
 * uses a second ElephantModel baked from the same layer with the extra true argument.
 * extractRenderState copies equipment, action, tail and ear animation counters, attack flags,
 * canopy color and tusk levels into ElephantRenderState each frame. getTextureLocation picks one
 * of six textures from variant and saddle, and the canopy layer reuses that choice.
 */
package net.jalmero.ufauna.entity.client.Elephant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.ElephantEntity;

import org.jspecify.annotations.NonNull;

public class ElephantRenderer extends MobRenderer<ElephantEntity, ElephantRenderState, ElephantModel> {

    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/elephant/elephant_african1.png");
    private static final Identifier TEXTURE_SADDLE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/elephant/elephant_african1_saddle.png");
    private static final Identifier TEXTURE_Y =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/elephant/elephant_african2.png");
    private static final Identifier TEXTURE_Y_SADDLE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/elephant/elephant_african2_saddle.png");
    private static final Identifier TEXTURE_L =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/elephant/elephant_african3.png");
    private static final Identifier TEXTURE_L_SADDLE =
            Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/elephant/elephant_african3_saddle.png");

    public ElephantRenderer(EntityRendererProvider.Context context) {
        super(context, new ElephantModel(
                        context.bakeLayer(ElephantModel.LAYER)), 1.5f);
        // The second model comes from the same baked layer, but its constructor gets true. Only
        // the canopy layer draws it.
        this.addLayer(new ElephantCanopyLayer(this,
                new ElephantModel(context.bakeLayer(ElephantModel.LAYER), true)));
    }

    @Override
    public ElephantRenderState createRenderState() {
        return new ElephantRenderState();
    }

    @Override
    public void extractRenderState(ElephantEntity entity, ElephantRenderState renderState, float partialTick) {
        super.extractRenderState(entity, renderState, partialTick);
        // Base client-side animation state
        renderState.isBaby = entity.isBaby();
        renderState.variant = entity.getVariant();
        renderState.tamed = entity.isTamed();
        renderState.saddle = entity.hasSaddle();
        renderState.chair = entity.hasChair();
        renderState.luggage = entity.hasLuggage();
        renderState.canopy = entity.hasCanopy();
        // Action, tail and ear states are copied together with their client-side tick counters,
        // and partialTick is stored beside them.
        renderState.action = entity.getElephantAction();
        renderState.actionTicks = entity.getClientActionAnimationTicks();
        renderState.tailState = entity.getTailState();
        renderState.tailTicks = entity.getClientTailAnimationTicks();
        renderState.earsState = entity.getEarsState();
        renderState.earsTicks = entity.getClientEarsAnimationTicks();
        renderState.attacking = entity.isAttacking();
        renderState.charging = entity.isCharging();
        renderState.partialTicks = partialTick;

        var movement = entity.getDeltaMovement();
        // Walking uses the squared horizontal speed. For example, x = 0.001 and z = 0 gives
        // 1.0E-6, which is not greater, so walking is false. Vertical motion is ignored, so
        // falling alone never counts as walking.
        renderState.walking = movement.x * movement.x + movement.z * movement.z > 1.0E-6;
        // The canopy layer uses this color as its tint.
        renderState.color = entity.getCanopyColor();
        // A tusk value of 2 or more sets both flags for that side, 1 sets only the 2 flag, and 0
        // or less sets neither.
        renderState.TL = entity.getLeftTusk() > 1;
        renderState.TL2 = entity.getLeftTusk() > 0;
        renderState.TR = entity.getRightTusk() > 1;
        renderState.TR2 = entity.getRightTusk() > 0;

    }

    @Override
    public @NonNull Identifier getTextureLocation(ElephantRenderState renderState) {
        // Variants 1 and 2 have their own textures, and every other value, including 0, uses the
        // african1 pair. Saddle then picks the saddled file within the pair; for example, a
        // saddled variant 2 gets elephant_african3_saddle.
        return switch (renderState.variant) {
            case 1 -> renderState.saddle ? TEXTURE_Y_SADDLE : TEXTURE_Y;
            case 2 -> renderState.saddle ? TEXTURE_L_SADDLE : TEXTURE_L;
            default -> renderState.saddle ? TEXTURE_SADDLE : TEXTURE;
        };
    }
}
