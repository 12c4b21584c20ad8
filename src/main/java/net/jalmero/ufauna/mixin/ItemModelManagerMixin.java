/*
 * Sets the camouflage flag on an item render state at the start of appendItemLayers, before the
 * original method body runs. It scans the stack's enchantments for the camouflage enchantment at a
 * positive level. It stores the result through CamouflageRenderState, which ItemRenderStateMixin
 * mixes into ItemStackRenderState, so the cast below succeeds.
 */
package net.jalmero.ufauna.mixin;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.jalmero.ufauna.ModEnchantments;
import net.jalmero.ufauna.entity.custom.CamouflageRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemModelResolver.class)
public class ItemModelManagerMixin {
    
    // Marks the render state as camouflaged when the stack carries the camouflage enchantment.
    @Inject(method = "appendItemLayers", at = @At("HEAD"))
    private void ufauna$checkCamouflage(ItemStackRenderState renderState, ItemStack stack, ItemDisplayContext displayContext, Level world, ItemOwner heldItemContext, int seed, CallbackInfo ci) {
        // Starts false and is always written, so a stack without the enchantment clears any flag
        // set earlier on the same state.
        boolean isCamouflaged = false;
        ItemEnchantments enchantments = stack.getEnchantments();
        
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            // A level of 0 does not count, and the first matching entry ends the scan.
            if (entry.getKey().is(ModEnchantments.CAMOUFLAGE) && entry.getIntValue() > 0) {
                isCamouflaged = true;
                break;
            }
        }
        
        ((CamouflageRenderState) renderState).cubeanimals$setCamouflaged(isCamouflaged);
    }
}
