package net.jalmero.ufauna.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_6880;
import net.minecraft.class_918;
import net.minecraft.class_9304;
import net.jalmero.ufauna.ModEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_918.class)
public class ItemRendererMixin {

    /**
     * Per renderer instance, not per stack; holds only the result of the most recent check until
     * the next call overwrites it.
     */
    @Unique
    private boolean cubeanimals$camouflaged;

    // Marks the stack as camouflaged if it carries the camouflage enchantment
    @Unique
    private void cubeanimals$checkCamouflage(class_1799 stack) {
        // Reset first so a stack without the enchantment never inherits the previous stack's flag.
        cubeanimals$camouflaged = false;
        class_9304 enchantments = stack.method_58657();
        for (class_6880<class_1887> enchantment : enchantments.method_57534()) {
            if (enchantment.method_40225(ModEnchantments.CAMOUFLAGE)) {
                cubeanimals$camouflaged = true;
                // One match settles it; further entries cannot change the result.
                break;
            }
        }
    }


}
