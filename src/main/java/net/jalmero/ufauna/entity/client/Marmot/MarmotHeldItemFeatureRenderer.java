/*
 * Draws a cookie or a hardtack item on a marmot model when the render state marks the marmot as
 * holding one. The marmot renderer fills the state each frame from the entity. This layer reads
 * the state's holding flags, baby flag and entity reference, places the item with pose-stack
 * transforms, and hands an item render state to the collector.
 */
package net.jalmero.ufauna.entity.client.Marmot;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.jalmero.ufauna.item.ModItems;

import org.joml.Matrix4f;

public class MarmotHeldItemFeatureRenderer extends RenderLayer<MarmotRenderState, MarmotModel> {

    private final ItemModelResolver itemModelResolver;

    public MarmotHeldItemFeatureRenderer(
            RenderLayerParent<MarmotRenderState, MarmotModel> context,
            ItemModelResolver itemModelResolver) {
        super(context);
        this.itemModelResolver = itemModelResolver;
    }

    @Override
    public void submit(
            PoseStack poseStack,
            SubmitNodeCollector collector,
            int light,
            MarmotRenderState state,
            float yRot,
            float xRot
    ) {
        // Nothing is pushed or drawn unless one of the two flags is set, so marmots that hold
        // nothing leave the pose stack untouched.
        if (!state.holdingCookie && !state.holdingHardtack) return;

        // Paired with the pop at the end so that the translate, rotations and scale set here do
        // not leak into other layers.
        poseStack.pushPose();

        // ---- BABY/ADULT TRANSFORMS ----
        if (state.isBaby) {
            // For a baby the item is raised to 1.15 instead of 0.9 and scaled to 0.45 instead of
            // 0.65.
            poseStack.translate(0.0F, 1.15F, -0.1F);
            poseStack.mulPose(Axis.XP.rotateDegrees(new Matrix4f(), 15));
            // After the 15 degree tilt about X, the 180 degree turn about Z flips the item upside
            // down in model space.
            poseStack.mulPose(Axis.ZP.rotateDegrees(new Matrix4f(), 180));
            poseStack.scale(0.45F, 0.45F, 0.45F);
        } else {
            poseStack.translate(0.0F, 0.9F, -0.17F);
            poseStack.mulPose(Axis.XP.rotateDegrees(new Matrix4f(), 15));
            poseStack.mulPose(Axis.ZP.rotateDegrees(new Matrix4f(), 180));
            poseStack.scale(0.65F, 0.65F, 0.65F);
        }

        // ---- ITEM RENDER STATE ----
        ItemStackRenderState itemRenderState = new ItemStackRenderState();

        // The cookie is checked first, so if both flags are true only the cookie is drawn.
        if (state.holdingCookie) {
            // The GROUND display context makes the resolver use the item's ground display
            // transform, and the entity is passed in as the holder.
            itemModelResolver.updateForNonLiving(
                    itemRenderState,
                    new ItemStack(Items.COOKIE),
                    ItemDisplayContext.GROUND,
                    state.entity
            );
            itemRenderState.submit(poseStack, collector, light, OverlayTexture.NO_OVERLAY, 0);
        } else if (state.holdingHardtack) {
            itemModelResolver.updateForNonLiving(
                    itemRenderState,
                    new ItemStack(ModItems.HARDTACK),
                    ItemDisplayContext.GROUND,
                    state.entity
            );
            itemRenderState.submit(poseStack, collector, light, OverlayTexture.NO_OVERLAY, 0);
        }

        poseStack.popPose();
    }
}
