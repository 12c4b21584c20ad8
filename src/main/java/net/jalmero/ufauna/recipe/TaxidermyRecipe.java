/*
 * Defines a three-ingredient recipe that ignores slot order: the input matches if some ordering of
 * its stacks satisfies the first, second and third ingredients. The result is built from a stored
 * template. The codecs read the recipe from data and send it to clients, and it reports the
 * serializer and type registered in ModRecipes. It cannot be placed through the recipe book and
 * has no book category.
 */
package net.jalmero.ufauna.recipe;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class TaxidermyRecipe implements Recipe<TaxidermyRecipeInput> {

    /**
     * Both codecs use this field order, and matchesOrder tests the fields in the same order.
     */
    private final Ingredient first;
    private final Ingredient second;
    private final Ingredient third;
    private final ItemStackTemplate result;

    public TaxidermyRecipe(
            Ingredient first,
            Ingredient second,
            Ingredient third,
            ItemStackTemplate result) {

        this.first = first;
        this.second = second;
        this.third = third;
        this.result = result;
    }

    /**
     * Tries all six orderings and stops at the first that fits, so slot position does not matter.
     * Example: with ingredients feather, leather, stick, input (stick, feather, leather) fails as
     * given but matches as (b, c, a).
     */
    @Override
    public boolean matches(TaxidermyRecipeInput input, Level level) {
        ItemStack a = input.first();
        ItemStack b = input.second();
        ItemStack c = input.third();

        return (
                matchesOrder(a, b, c) ||
                        matchesOrder(a, c, b) ||
                        matchesOrder(b, a, c) ||
                        matchesOrder(b, c, a) ||
                        matchesOrder(c, a, b) ||
                        matchesOrder(c, b, a)
        );
    }

    /**
     * Positional check only: first against a, second against b, third against c, and all three
     * must pass.
     */
    private boolean matchesOrder(ItemStack a, ItemStack b, ItemStack c) {
        return first.test(a)
                && second.test(b)
                && third.test(c);
    }

    /**
     * The output comes from the template alone, so the input stacks never change the result.
     */
    @Override
    public ItemStack assemble(TaxidermyRecipeInput input) {
        return result.create();
    }

    @Override
    public RecipeSerializer<? extends Recipe<TaxidermyRecipeInput>> getSerializer() {
        return ModRecipes.TAXIDERMY_SERIALIZER;
    }

    @Override
    public RecipeType<? extends Recipe<TaxidermyRecipeInput>> getType() {
        return ModRecipes.TAXIDERMY_TYPE;
    }

    /**
     * NOT_PLACEABLE stops the recipe book from moving ingredients into slots for this recipe.
     */
    @Override
    public PlacementInfo placementInfo() {
        return PlacementInfo.NOT_PLACEABLE;
    }

    @Nullable
    @Override
    public RecipeBookCategory recipeBookCategory() {
        return null;
    }

    /**
     * Reports the recipe as special, which the game uses to leave it out of recipe-book unlocking.
     */
    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public boolean showNotification() {
        return false;
    }

    @Override
    public String group() {
        return "taxidermy";
    }

    /**
     * Reads first, second, third and result from recipe data; fieldOf makes all four required.
     */
    public static final MapCodec<TaxidermyRecipe> CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(

                    Ingredient.CODEC.fieldOf("first")
                            .forGetter(r -> r.first),

                    Ingredient.CODEC.fieldOf("second")
                            .forGetter(r -> r.second),

                    Ingredient.CODEC.fieldOf("third")
                            .forGetter(r -> r.third),

                    ItemStackTemplate.CODEC.fieldOf("result")
                            .forGetter(r -> r.result)

            ).apply(instance, TaxidermyRecipe::new));

    /**
     * Encodes the three ingredients and the result in the constructor's parameter order, which
     * composite relies on when decoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TaxidermyRecipe> STREAM_CODEC =
            StreamCodec.composite(

                    Ingredient.CONTENTS_STREAM_CODEC,
                    r -> r.first,

                    Ingredient.CONTENTS_STREAM_CODEC,
                    r -> r.second,

                    Ingredient.CONTENTS_STREAM_CODEC,
                    r -> r.third,

                    ItemStackTemplate.STREAM_CODEC,
                    r -> r.result,

                    TaxidermyRecipe::new
            );

}
