/*
 * Draws sweet berries or a honeycomb on the black bear while it holds either, as a render layer
 * over the bear model. The item choice, baby flag, eating tick count and entity all come from
 * BlackBearRenderState. The layer pushes a pose, places the item with a small vertical wobble,
 * submits it through the item model resolver and pops the pose again.
 */
package net.jalmero.ufauna.entity.client.BlackBear;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class BlackBearHeldItemFeatureRenderer extends RenderLayer<BlackBearRenderState, BlackBearModel> {
	private final ItemModelResolver itemModelResolver;

	public BlackBearHeldItemFeatureRenderer(RenderLayerParent<BlackBearRenderState, BlackBearModel> context,
			ItemModelResolver itemModelResolver) {
		super(context);
		this.itemModelResolver = itemModelResolver;
	}

	@Override
	public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, BlackBearRenderState state,
			float yRot, float xRot) {

		// Nothing is drawn unless the render state marks berries or honey as held.
		if (!state.holdingBerries && !state.holdingHoney) {
			return;
		}

		// Subtle wobble while eating
		float t = (float) (state.eatTicks % 10) / 10.0f;
		// Repeats every 10 ticks with an amplitude of 0.04; for example eatTicks 12 gives t 0.2
		// and a wobble of about 0.038.
		float wobble = Mth.sin(t * (float) Math.PI * 2.0f) * 0.04f;

		// Pushed so the translation, rotations and scale below apply only to this item and are
		// undone by the popPose at the end.
		poseStack.pushPose();

		if (state.isBaby) {
			// The baby and adult branches differ only in height, 0.75 against 0.3; the remaining
			// steps are identical.
			poseStack.translate(-0.1f, 0.75f + wobble, -0.05f);
			poseStack.rotateDegrees(Axis.XP, -35);
			poseStack.rotateDegrees(Axis.ZP, -90);
			poseStack.scale(0.65f, 0.65f, 0.65f);
		} else {
			poseStack.translate(-0.1f, 0.3f + wobble, -0.05f);
			poseStack.rotateDegrees(Axis.XP, -35);
			poseStack.rotateDegrees(Axis.ZP, -90);
			poseStack.scale(0.65f, 0.65f, 0.65f);
		}

		// Berries are chosen when both flags are set, and a new stack is created on each call.
		ItemStack stack = state.holdingBerries ? new ItemStack(Items.SWEET_BERRIES) : new ItemStack(Items.HONEYCOMB);

		ItemStackRenderState itemRenderState = new ItemStackRenderState();
		// Resolved as a third-person right-hand item with the bear entity passed in, which is why
		// the render state carries the entity.
		itemModelResolver.updateForNonLiving(itemRenderState, stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, state.entity);
		itemRenderState.submit(poseStack, collector, light, OverlayTexture.NO_OVERLAY, 0);

		poseStack.popPose();
	}
}
