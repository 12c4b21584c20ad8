// Stand-in for Minecraft's HumanoidArmorLayer: submits each worn armor piece.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class HumanoidArmorLayer<S extends HumanoidRenderState, M extends EntityModel<? super S>> extends RenderLayer<S, M> {
    public HumanoidArmorLayer(RenderLayerParent<S, M> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, float yRot, float xRot) {
        renderArmorPiece(poseStack, collector, state.chestEquipment, EquipmentSlot.CHEST, light, state);
        renderArmorPiece(poseStack, collector, state.legsEquipment, EquipmentSlot.LEGS, light, state);
        renderArmorPiece(poseStack, collector, state.feetEquipment, EquipmentSlot.FEET, light, state);
        renderArmorPiece(poseStack, collector, state.headEquipment, EquipmentSlot.HEAD, light, state);
    }

    private void renderArmorPiece(PoseStack poseStack, SubmitNodeCollector collector, ItemStack stack, EquipmentSlot slot, int light, S state) {
        if (stack.isEmpty()) return;
        // The stack is submitted as a plain item, and the slot and state are ignored; Minecraft
        // draws armor on an armor model, and only for items equippable in that slot.
        collector.submitItem(poseStack, stack, light, OverlayTexture.NO_OVERLAY, 0);
    }
}
