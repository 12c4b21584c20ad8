// Stand-in for Minecraft's Ingredient: a set of items a recipe slot or a tempt goal accepts.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * This stub holds only a plain list of items and its JSON codec reads no "#" tag, which the game's
 * Ingredient codec accepts, so tag-based ingredients cannot be built or tested here.
 */
public final class Ingredient implements Predicate<ItemStack> {
    private static final Codec<Item> ITEM = BuiltInRegistries.ITEM.byNameCodec();
    /** An item id ("minecraft:stick") or a non-empty list of ids. */
    public static final Codec<Ingredient> CODEC = Codec.of(
            json -> json instanceof JsonArray
                    ? ITEM.listOf().decode(json).flatMap(l -> l.isEmpty() ? DataResult.error(() -> "Empty ingredient") : DataResult.success(new Ingredient(l)))
                    : ITEM.decode(json).map(i -> new Ingredient(List.of(i))),
            ing -> ing.items.size() == 1 ? ITEM.encode(ing.items.getFirst()) : ITEM.listOf().encode(ing.items));
    /** The item count, then each item id. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of((buf, ing) -> {
        ByteBufCodecs.VAR_INT.encode(buf, ing.items.size());
        for (Item i : ing.items) ByteBufCodecs.STRING_UTF8.encode(buf, BuiltInRegistries.ITEM.getKey(i).toString());
    }, buf -> {
        int n = ByteBufCodecs.VAR_INT.decode(buf);
        List<Item> items = new ArrayList<>();
        for (int k = 0; k < n; k++) items.add(BuiltInRegistries.ITEM.getValue(Identifier.parse(ByteBufCodecs.STRING_UTF8.decode(buf))));
        return new Ingredient(items);
    });

    private final List<Item> items;

    private Ingredient(List<Item> items) { this.items = List.copyOf(items); }

    public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList()); }

    public List<Item> items() { return items; }

    @Override public boolean test(ItemStack stack) { return !stack.isEmpty() && items.contains(stack.getItem()); }
    @Override public boolean equals(Object o) { return o instanceof Ingredient i && i.items.equals(items); }
    @Override public int hashCode() { return items.hashCode(); }
    @Override public String toString() { return "Ingredient" + items; }
}
