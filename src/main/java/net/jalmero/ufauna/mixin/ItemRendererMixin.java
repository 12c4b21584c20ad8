/*
 * Adds to Minecraft's item renderer a flag recording whether the last stack passed to the
 * camouflage check carries the camouflage enchantment.
 */
package net.jalmero.ufauna.mixin;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.jalmero.ufauna.ModEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ItemRenderer.class)
public class ItemRendererMixin {

    /**
     * One value per renderer instance, overwritten by each check, so it only reflects the most
     * recently checked stack.
     */
    @Unique
    private boolean cubeanimals$camouflaged;

    // Marks the stack as camouflaged if it carries the camouflage enchantment
    @Unique
    private void cubeanimals$checkCamouflage(ItemStack stack) {
        // Reset first so a stack without the enchantment never keeps the previous stack's true
        // result.
        cubeanimals$camouflaged = false;
        ItemEnchantments enchantments = stack.getEnchantments();
        // Stops at the first matching enchantment; an empty enchantment set leaves the flag false.
        for (Holder<Enchantment> enchantment : enchantments.keySet()) {
            if (enchantment.is(ModEnchantments.CAMOUFLAGE)) {
                cubeanimals$camouflaged = true;
                break;
            }
        }
    }


}
