package net.jalmero.ufauna.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.jalmero.ufauna.ModEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to handle the rendering of a camouflaged item in third person.
 */
@Mixin(ItemInHandLayer.class)
public abstract class CamouflagedThirdItemRenderer<S extends ArmedEntityRenderState, M extends EntityModel<S>
        & ArmedModel<S>> {
    /**
     * Hide items with camouflage enchantment in third person perspective.
     *
     * @param state the render state of the entity holding the item
     * @param itemStackRenderState the renderState of the item stack
     * @param itemStack the item stack being rendered
     * @param arm the arm the item is in
     * @param matrices the current pose stack
     * @param vertexConsumers the vertex consumers
     * @param light the current light level
     * @param ci callback info for injection
     */
    @Inject(method = "submitArmWithItem", at = @At(value = "HEAD"), cancellable = true)
    private void hideCamouflagedItem(
            S state,
            ItemStackRenderState itemStackRenderState,
            ItemStack itemStack,
            HumanoidArm arm,
            PoseStack matrices,
            SubmitNodeCollector vertexConsumers,
            int light,
            CallbackInfo ci
    ) {
        // Only enchantments on this stack count; the holder's armor has no effect here.
        ItemEnchantments enchantments = itemStack.getEnchantments();

        for (var entry : enchantments.entrySet()) {
            if (entry.getKey().is(ModEnchantments.CAMOUFLAGE) && entry.getIntValue() > 0) {
                ci.cancel(); // Cancel the rendering of the item if it has the Camouflage enchantment
                // Stops at the first match, since cancelling once is enough.
                return;
            }
        }
    }
}
