/*
 * Adds a CUBEANIMALS_CREATURE constant to MobCategory through its shadowed constructor: cap 30,
 * friendly, persistent, despawn distance 128; the chunk-generation mixin draws spawns from it.
 */
package net.jalmero.ufauna.mixin;

import net.minecraft.world.entity.MobCategory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(MobCategory.class)
public enum MobCategoryMixin {
    CUBEANIMALS_CREATURE("cubeanimals_creature", "CA", 30, true, true, 128);

    @Shadow
    MobCategoryMixin(String name, String debugAbbreviation, int max, boolean isFriendly, boolean isPersistent, int despawnDistance) {
    }
}
