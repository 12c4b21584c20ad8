/*
 * Mixin into the held-item layer that hides a camouflaged item in an entity's hand. Before
 * submitArmWithItem queues the item for drawing, the stack's enchantments are scanned and the call
 * is cancelled when CAMOUFLAGE is present with a positive level. Each call covers one arm, so an
 * ordinary item in the other hand still renders.
 */
package net.jalmero.ufauna.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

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
 * Mixin to handle third person rendering of camouflaged items.
 */
@Mixin(ItemInHandLayer.class)
public abstract class CamouflagedItemRenderer<S extends ArmedEntityRenderState> {

    /**
     * Injected at the head so cancelling skips the whole submission; this uses the same
     * enchantment test as the armor layer mixin.
     */
    @Inject(method = "submitArmWithItem", at = @At(value = "HEAD"), cancellable = true)
    private void hideArmor(
            S state,
            ItemStackRenderState itemStackRenderState,
            ItemStack itemStack,
            HumanoidArm arm,
            PoseStack matrices,
            SubmitNodeCollector vertexConsumers,
            int light,
            CallbackInfo ci
    ) {
        // A stack with no enchantments gives an empty set, so the loop finds nothing and the item
        // renders normally.
        ItemEnchantments enchantments = itemStack.getEnchantments();

        for (var entry : enchantments.entrySet()) {
            if (entry.getKey().is(ModEnchantments.CAMOUFLAGE) && entry.getIntValue() > 0) { // if enchantment and levels
                ci.cancel(); // skip rendering the held item
            }
        }
    }
}
