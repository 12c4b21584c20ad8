// Stand-in for the brewing-mix helper the mod calls: records a mix in the stand-in PotionBrewing.
package net.minecraft.data.recipes;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionBrewing;

public final class BrewingRecipeBuilder {
    private BrewingRecipeBuilder() {}

    public static void brewingMix(Item container, Holder<Potion> input, Item ingredient, Holder<Potion> output) {
        PotionBrewing.addMix(new PotionBrewing.Mix(container, input, ingredient, output));
    }
}
