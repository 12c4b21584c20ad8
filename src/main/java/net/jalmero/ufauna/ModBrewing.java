/*
 * Supplies brewing recipes through a BrewingProvider: plain potion bottles are the only container
 * it adds, and it defines a single mix.
 */
package net.jalmero.ufauna;

import net.minecraft.data.recipes.BrewingProvider;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.jalmero.ufauna.item.ModItems;

public class ModBrewing extends BrewingProvider {
    public ModBrewing(RecipeOutput output) {
        super(output);
    }

    @Override
    protected void addContainers() {addContainer(Items.POTION);}

    @Override
    protected void addContainerTransformations() {}

    @Override
    protected void buildMixes() {
        // A water bottle brewed with chameleon skin gives invisibility directly.
        buildMix(Potions.WATER, ModItems.CHAMELEON_SKIN.get(), Potions.INVISIBILITY);
    }
}
