/*
 * Builds the resource key for the camouflage enchantment in the cubeanimals namespace of the
 * enchantment registry; calling initialize loads the class, which creates that key.
 */
package net.jalmero.ufauna;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public class ModEnchantments {

    public static final ResourceKey<Enchantment> CAMOUFLAGE = of("camouflage");

    private static ResourceKey<Enchantment> of(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("cubeanimals", name));
    }

    public static void initialize() {
        // Force static field initialization
    }
}
