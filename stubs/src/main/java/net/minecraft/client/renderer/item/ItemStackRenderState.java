// Stand-in for Minecraft's ItemStackRenderState: the item resolved for drawing; submitting records it.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemStackRenderState {
    ItemStack stack = ItemStack.EMPTY;
    ItemDisplayContext displayContext;

    public void clear() {
        stack = ItemStack.EMPTY;
        displayContext = null;
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        // The stack itself is submitted; Minecraft submits each resolved model layer instead.
        if (!isEmpty()) collector.submitItem(poseStack, stack, light, overlay, outlineColor);
    }
}
