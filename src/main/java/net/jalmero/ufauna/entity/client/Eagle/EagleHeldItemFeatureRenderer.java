/*
 * Draws a salmon held by the eagle when the render state says it is carrying one. EagleRenderer
 * adds this layer and fills holdingSalmon, flying and entity during extraction, and submit reads
 * only those fields. The item is placed inside a pushed pose: it is offset differently in flight
 * than on the ground, rotated, resolved as a third-person right-hand item and submitted. The pose
 * is then popped so later layers see the stack unchanged.
 */
package net.jalmero.ufauna.entity.client.Eagle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EagleHeldItemFeatureRenderer extends RenderLayer<EagleRenderState, EntityModel<EagleRenderState>> {

    private final ItemModelResolver itemModelResolver;

    public EagleHeldItemFeatureRenderer(
            RenderLayerParent<EagleRenderState, EntityModel<EagleRenderState>> context,
            ItemModelResolver itemModelResolver
    ) {
        super(context);
        this.itemModelResolver = itemModelResolver;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int light,
                       EagleRenderState renderState, float yRot, float xRot) {


        // This return comes before pushPose, which keeps the push and pop balanced when no salmon
        // is held.
        if (!renderState.holdingSalmon)
            return;

        poseStack.pushPose();

        // In flight the salmon sits 0.7 forward and 0.1 lower. On the ground it is 0.2 back at a
        // height of 1.5.
        if (renderState.flying) {
            poseStack.translate(-0.1F, 1.4F, 0.7F);
        } else {
            poseStack.translate(-0.1F, 1.5F, -0.2F);
        }

        poseStack.rotateDegrees(Axis.XP, -35.0F);
        poseStack.rotateDegrees(Axis.ZP, -90.0F);

        // A new stack and item render state are built on every call, so nothing carries over
        // between frames.
        ItemStack stack = new ItemStack(Items.SALMON);
        ItemStackRenderState itemRenderState = new ItemStackRenderState();

        this.itemModelResolver.updateForNonLiving(
                itemRenderState,
                stack,
                ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                renderState.entity
        );

        // NO_OVERLAY keeps the damage tint off the salmon, and the last argument is 0.
        itemRenderState.submit(poseStack, submitNodeCollector, light, OverlayTexture.NO_OVERLAY, 0);

        poseStack.popPose();
    }
}
