// Stand-in for Minecraft's RecipeManager: recipes decoded from data/<ns>/recipe/*.json, looked up by type and input.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    /**
     * Decodes one recipe file: its "type" names a registered RecipeSerializer whose codec reads the
     * rest. Throws IllegalArgumentException when the type is unknown or the JSON does not fit.
     */
    public RecipeHolder<?> add(Identifier id, JsonElement json) {
        Items.bootstrap();
        if (!(json instanceof JsonObject obj) || !obj.has("type")) throw new IllegalArgumentException("Recipe " + id + " has no type");
        Identifier type = Identifier.parse(obj.get("type").getAsString());
        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(type);
        if (serializer == null) throw new IllegalArgumentException("Recipe " + id + ": unknown recipe type " + type);
        var result = serializer.codec().decode(obj);
        if (!result.isSuccess()) throw new IllegalArgumentException("Recipe " + id + ": " + result.errorMessage().orElseThrow());
        RecipeHolder<?> holder = new RecipeHolder<>(id, result.getOrThrow());
        recipes.removeIf(r -> r.id().equals(id));
        recipes.add(holder);
        return holder;
    }

    public List<RecipeHolder<?>> getRecipes() { return List.copyOf(recipes); }

    /** The first recipe of this type that matches the input, in load order. */
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<?> r : recipes)
            if (r.value().getType() == type && ((T) r.value()).matches(input, level)) return Optional.of((RecipeHolder<T>) r);
        return Optional.empty();
    }
}
