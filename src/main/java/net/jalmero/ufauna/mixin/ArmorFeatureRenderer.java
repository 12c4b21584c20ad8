/*
 * Client-side mixin into the humanoid armor layer that stops an armor piece from being drawn when
 * its stack carries the CAMOUFLAGE enchantment at level 1 or higher. The check runs once per
 * renderArmorPiece call, so only the enchanted pieces disappear and the wearer's other pieces
 * still render.
 */
package net.jalmero.ufauna.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.jalmero.ufauna.ModEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidArmorLayer.class)
public abstract class ArmorFeatureRenderer<S extends HumanoidRenderState> {
    /**
     * Runs before any vanilla drawing code; cancellable must stay true, because Mixin throws on
     * ci.cancel() for a non-cancellable injection instead of skipping the method.
     */
    @Inject(method = "renderArmorPiece", at = @At(value = "HEAD"), cancellable = true)
    private void hideArmor(
            PoseStack matrices,
            SubmitNodeCollector vertexConsumers,
            ItemStack armorStack,
            EquipmentSlot slot,
            int light,
            S state,
            CallbackInfo ci
    ) {
        ItemEnchantments enchantments = armorStack.getEnchantments();

        for (var entry : enchantments.entrySet()) {
            if (entry.getKey().is(ModEnchantments.CAMOUFLAGE) && entry.getIntValue() > 0) { // if enchantment and levels
                ci.cancel(); // skip rendering armor
            }
        }
    }
}
