package net.jalmero.ufauna.mixin;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_970;
import net.jalmero.ufauna.ModEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skip rendering a piece of armor on a living entity if it’s camouflaged.
 */
@Mixin(class_970.class)
public abstract class ArmorFeatureRendererMixin<T extends class_1309, A extends class_572<T>> {

    /**
     * Runs at the head of the per-slot armor render and may cancel it, so only the camouflaged
     * slot is skipped; other slots and the rest of the entity still render.
     */
    @Inject(method = "method_4169", at = @At("HEAD"), cancellable = true)
    private void cubeanimals$hideCamouflagedArmor(class_4587 matrices,
                                 class_4597 vertexConsumers,
                                 T entity,
                                 class_1304 armorSlot,
                                 int light,
                                 A model,
                                 CallbackInfo ci) {
        // pull the stack out of the correct slot
        class_1799 stack = entity.method_6118(armorSlot);
        // read its enchantments
        class_9304 enchantments = stack.method_58657();
        // loop and see if level ≥1 of the Camouflage enchantment
        for (Object2IntMap.Entry<class_6880<class_1887>> entry : enchantments.method_57539()) {
            // A match needs both the Camouflage entry and a positive level; entries at level zero
            // are ignored. An empty stack or one without enchantments yields no entries, so
            // rendering continues.
            if (entry.getKey().method_40225(ModEnchantments.CAMOUFLAGE)
                    && entry.getIntValue() > 0) {
                // cancel rendering
                ci.cancel();
                // One matching entry is enough, so the remaining entries are not checked.
                return;
            }
        }
    }
}
