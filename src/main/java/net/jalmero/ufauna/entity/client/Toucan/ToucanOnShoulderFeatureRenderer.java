/*
 * Draws a toucan perched on a player's shoulder as an extra render layer, using its own baked
 * ToucanModel rather than a live entity. Each submit checks the avatar state through
 * ToucanRenderStateAccess and builds a throwaway ToucanRendererState with no flight or walk
 * motion, taking its animation time from the player's age. It then poses the model with that state
 * and submits it with the baby or adult toucan texture.
 */
package net.jalmero.ufauna.entity.client.Toucan;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.ToucanRenderStateAccess;

public class ToucanOnShoulderFeatureRenderer extends RenderLayer<AvatarRenderState, PlayerModel> {

    private final ToucanModel model;

    /**
     * Builds the cutout render type for the baby or adult toucan texture; the paths are the same
     * ones ToucanRenderer uses.
     */
    private RenderType getLayer(boolean baby) {
        Identifier texture = baby
                ? Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/toucan/babytoucan.png")
                : Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/toucan/toucan.png");

        return RenderTypes.entityCutout(texture);
    }

    public ToucanOnShoulderFeatureRenderer(RenderLayerParent<AvatarRenderState, PlayerModel> context, EntityRendererProvider.Context ctx) {
        super(context);
        this.model = new ToucanModel(ctx.bakeLayer(ToucanModel.LAYER));
    }

    private boolean shouldRenderToucan(AvatarRenderState state) {
    // The avatar state must implement ToucanRenderStateAccess, otherwise this cast throws
    // ClassCastException.
    return ((ToucanRenderStateAccess) state).cubeanimals$hasToucan();
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, AvatarRenderState avatarRenderState, float yRot, float xRot) {
        if(!this.shouldRenderToucan(avatarRenderState))
            return;
        
        // pushPose and the matching popPose keep the translate and scale from leaking into later
        // layers drawn on the same pose stack.
        poseStack.pushPose();
        // The toucan is always placed on the left shoulder
        boolean isLeftShoulder = true;
        if (isLeftShoulder) {
            poseStack.translate(0.4, -1, 0);
        } else {
            poseStack.translate(-0.4, -1, 0);
        }
        poseStack.scale(0.66f, 0.66f, 0.66f);

        // A fresh state is built on every call. With flying false and zero walk values the model
        // keeps a perched pose, and flyTicks truncates ageInTicks, so 123.7 becomes 123.
        ToucanRendererState tempState = new ToucanRendererState();
        tempState.flying = false;
        tempState.flyTicks = (int) avatarRenderState.ageInTicks;
        tempState.partialTicks = 0.0F;
        tempState.walkAnimationPos = 0.0F;
        tempState.walkAnimationSpeed = 0.0F;

        model.setupAnim(tempState);

        RenderType renderType = this.getLayer(((ToucanRenderStateAccess)avatarRenderState).cubeanimals$isToucanBaby());
        submitNodeCollector.submitModel(model, tempState, poseStack, renderType, lightCoords, OverlayTexture.NO_OVERLAY, 0);

        poseStack.popPose();
    }
}
