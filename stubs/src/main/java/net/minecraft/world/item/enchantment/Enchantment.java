// Stand-in for Minecraft's Enchantment: a data-driven enchantment (name, items it fits, max level, weight) decoded from JSON.
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;

/**
 * A missing max_level or weight becomes 1 in this stub; vanilla requires both, within 1 to 255 and
 * 1 to 1024.
 */
public record Enchantment(Component description, List<String> supportedItems, int maxLevel, int weight) {
    /** A string is a literal text; {"translate": key} a translation. */
    private static final Codec<Component> DESCRIPTION = Codec.of(
            j -> j instanceof JsonPrimitive p && p.isString() ? DataResult.success(Component.literal(p.getAsString()))
                    : j instanceof JsonObject o && o.has("translate") ? DataResult.success(Component.translatable(o.get("translate").getAsString()))
                    : j instanceof JsonObject o && o.has("text") ? DataResult.success(Component.literal(o.get("text").getAsString()))
                    : DataResult.error(() -> "Not a text component: " + j),
            c -> DataResult.success(new JsonPrimitive(c.getString())));
    /** "#ns:tag", "ns:item", or a list of those. */
    private static final Codec<List<String>> ITEMS = Codec.of(
            j -> j instanceof JsonArray ? Codec.STRING.listOf().decode(j) : Codec.STRING.decode(j).map(List::of),
            l -> Codec.STRING.listOf().encode(l));
    /** The JSON form in data/<ns>/enchantment/<name>.json; other keys (costs, slots, effects) are ignored. */
    public static final Codec<Enchantment> DIRECT_CODEC = RecordCodecBuilder.<Enchantment>mapCodec(i -> i.group(
            DESCRIPTION.fieldOf("description").forGetter(Enchantment::description),
            ITEMS.fieldOf("supported_items").forGetter(Enchantment::supportedItems),
            Codec.INT.optionalFieldOf("max_level", 1).forGetter(Enchantment::maxLevel),
            Codec.INT.optionalFieldOf("weight", 1).forGetter(Enchantment::weight)
    ).apply(i, Enchantment::new)).codec();

    /** Whether the stack's item is one of the supported items (directly or through a tag). */
    public boolean canEnchant(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (String s : supportedItems) {
            if (s.startsWith("#") ? stack.is(TagKey.create(Registries.ITEM, Identifier.parse(s.substring(1))))
                    : stack.getItem().builtInRegistryHolder().unwrapKey().map(k -> k.identifier().equals(Identifier.parse(s))).orElse(false))
                return true;
        }
        return false;
    }
}
