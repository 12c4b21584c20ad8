/*
 * Holds the three stacks a taxidermy recipe is matched against, exposed as indexes 0 to 2.
 */
package net.jalmero.ufauna.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record TaxidermyRecipeInput(
        ItemStack first,
        ItemStack second,
        ItemStack third
) implements RecipeInput {

    @Override
    public ItemStack getItem(int index) {
        return switch (index) {
            case 0 -> first;
            case 1 -> second;
            case 2 -> third;
            // Any index outside 0 to 2 yields the empty stack instead of throwing.
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public int size() {
        return 3;
    }

}
