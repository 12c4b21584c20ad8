package net.jalmero.ufauna.mixin;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.class_10442;
import net.minecraft.class_10444;
import net.minecraft.class_11566;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_6880;
import net.minecraft.class_811;
import net.minecraft.class_9304;
import net.jalmero.ufauna.ModEnchantments;
import net.jalmero.ufauna.entity.custom.CamouflageRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs at the method head, so the flag is set before the rest of that method runs.
 */
@Mixin(class_10442.class)
public class ItemModelManagerMixin {
    
    // Marks the render state as camouflaged when the stack carries the camouflage enchantment.
    @Inject(method = "method_65596", at = @At("HEAD"))
    private void ufauna$checkCamouflage(class_10444 renderState, class_1799 stack, class_811 displayContext, class_1937 world, class_11566 heldItemContext, int seed, CallbackInfo ci) {
        // Starts false and is always written back, so a state object used again never keeps a true
        // flag from an earlier stack.
        boolean isCamouflaged = false;
        class_9304 enchantments = stack.method_58657();
        
        // Stops at the first camouflage entry; with no enchantments the loop is empty and the flag
        // stays false.
        for (Object2IntMap.Entry<class_6880<class_1887>> entry : enchantments.method_57539()) {
            // Only a level above zero counts as camouflaged.
            if (entry.getKey().method_40225(ModEnchantments.CAMOUFLAGE) && entry.getIntValue() > 0) {
                isCamouflaged = true;
                break;
            }
        }
        
        ((CamouflageRenderState) renderState).cubeanimals$setCamouflaged(isCamouflaged);
    }
}
