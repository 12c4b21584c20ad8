/*
 * Hooks NaturalSpawner.getFilteredSpawningCategories at RETURN to append
 * MobCategory.CUBEANIMALS_CREATURE to the categories it picked. This only happens when
 * spawnAnimals is true and rare is false, so that category joins those calls' spawn pass.
 */
package net.jalmero.ufauna.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.NaturalSpawner;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(NaturalSpawner.class)
public abstract class SpawnHelperMixin {

    @Inject(method = "getFilteredSpawningCategories", at = @At("RETURN"), cancellable = true)
    private static void ufauna$addCubeAnimalsGroup(NaturalSpawner.SpawnState info, boolean spawnAnimals, boolean spawnMonsters, boolean rare, CallbackInfoReturnable<List<MobCategory>> cir) {
        // In any other case the original return value stays as it is.
        if (!spawnAnimals || rare) {
            return;
        }

        // Copying into an ArrayList lets add work even if the returned list is unmodifiable, and
        // the contains check keeps the category from appearing twice.
        List<MobCategory> groups = new ArrayList<>(cir.getReturnValue());
        if (!groups.contains(MobCategory.CUBEANIMALS_CREATURE)) {
            groups.add(MobCategory.CUBEANIMALS_CREATURE);
        }
        cir.setReturnValue(groups);
    }

}
