/*
 * Lets a use of this item run the superclass's method_7861 first, then adds extra effects only
 * when world.method_8608() is false. Raw instances may apply a class_1293 to the user, and every
 * user is handed a class_1802.field_8606 stack. Players get that stack through method_7394 or a
 * method_7328 fallback; other users get it through method_5775.
 */
package net.jalmero.ufauna.item;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3218;

public class BirdLegItem extends class_1792 {
    /**
     * Fixed per instance at construction; only true instances roll for the effect.
     */
    private final boolean raw;

    public BirdLegItem(class_1792.class_1793 settings, boolean raw) {
        super(settings);
        this.raw = raw;
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        class_1799 result = super.method_7861(stack, world, user);

        if (!world.method_8608()) {
            // Because && short-circuits, only raw items draw from field_9229, passing when the
            // float is below 0.25f.
            if (raw && world.field_9229.method_43057() < 0.25f) {
                user.method_6092(new class_1293(class_1294.field_5899, 100, 0));
            }

            if (user instanceof class_1657 player) {
                // Give back a bone, dropping it if the inventory is full.
                class_1799 bone = new class_1799(class_1802.field_8606);
                if (!player.method_31548().method_7394(bone)) {
                    player.method_7328(bone, false);
                }
            } else {
                // This branch is only reached while method_8608 is false, and method_5775 needs
                // the world as class_3218.
                user.method_5775((class_3218) world, new class_1799(class_1802.field_8606));
            }
        }

        // The superclass result is returned unchanged, so the extra stack never replaces it.
        return result;
    }
}
