package net.jalmero.ufauna.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1311;
import net.minecraft.class_1948;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1948.class)
public abstract class SpawnHelperMixin {

    /**
     * Runs at return and may replace the computed list of spawn groups.
     */
    @Inject(method = "method_61729", at = @At("RETURN"), cancellable = true)
    private static void ufauna$addCubeAnimalsGroup(class_1948.class_5262 info, boolean spawnAnimals, boolean spawnMonsters, boolean rare, CallbackInfoReturnable<List<class_1311>> cir) {
        // Rare passes and passes without animal spawning keep the original list.
        if (!spawnAnimals || rare) {
            return;
        }

        // Copies the list so the returned one is never modified in place, and the contains check
        // keeps CUBEANIMALS_CREATURE from appearing twice.
        List<class_1311> groups = new ArrayList<>(cir.getReturnValue());
        if (!groups.contains(class_1311.CUBEANIMALS_CREATURE)) {
            groups.add(class_1311.CUBEANIMALS_CREATURE);
        }
        cir.setReturnValue(groups);
    }

}
