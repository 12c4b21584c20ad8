/*
 * Registers the taxidermy recipe serializer and recipe type under the same cubeanimals:taxidermy
 * id in the built-in registries. Registration happens when the static fields are initialized.
 * Calling registerRecipes, which only logs the registered keys, is what triggers that
 * initialization at startup.
 */
package net.jalmero.ufauna.recipe;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.jalmero.ufauna.UltraFauna;

public class ModRecipes {

    /**
     * Pairs the map codec that reads recipe data files with the stream codec that sends recipes
     * over the network.
     */
    public static final RecipeSerializer<TaxidermyRecipe> TAXIDERMY_SERIALIZER =
            Registry.register(
                    BuiltInRegistries.RECIPE_SERIALIZER,
                    Identifier.fromNamespaceAndPath("cubeanimals", "taxidermy"),
                    new RecipeSerializer<>(TaxidermyRecipe.CODEC, TaxidermyRecipe.STREAM_CODEC)
            );

    /**
     * An empty anonymous subclass is enough, since recipe lookups match on this instance's
     * identity.
     */
    public static final RecipeType<TaxidermyRecipe> TAXIDERMY_TYPE =
            Registry.register(
                    BuiltInRegistries.RECIPE_TYPE,
                    Identifier.fromNamespaceAndPath("cubeanimals", "taxidermy"),
                    new RecipeType<TaxidermyRecipe>() {}
            );

    public static void registerRecipes() {
        Identifier id = Identifier.fromNamespaceAndPath("cubeanimals", "taxidermy");

        // getKey returns the id the value was registered under, so the log confirms each
        // registration.
        UltraFauna.LOGGER.info("Taxidermy serializer registered as: {}",
                BuiltInRegistries.RECIPE_SERIALIZER.getKey(TAXIDERMY_SERIALIZER));

        UltraFauna.LOGGER.info("Taxidermy type registered as: {}",
                BuiltInRegistries.RECIPE_TYPE.getKey(TAXIDERMY_TYPE));
    }

}
