// Stand-in for Minecraft's ItemStackTemplate: an item and a count from which fresh stacks are made (a recipe result).
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public record ItemStackTemplate(Item item, int count) {
    /** {"id": "ns:item", "count": n}; count defaults to 1. */
    public static final Codec<ItemStackTemplate> CODEC = RecordCodecBuilder.<ItemStackTemplate>mapCodec(i -> i.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStackTemplate::item),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStackTemplate::count)
    ).apply(i, ItemStackTemplate::new)).codec();
    /** The item id, then the count. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStackTemplate> STREAM_CODEC = StreamCodec.of((buf, t) -> {
        ByteBufCodecs.STRING_UTF8.encode(buf, BuiltInRegistries.ITEM.getKey(t.item).toString());
        ByteBufCodecs.VAR_INT.encode(buf, t.count);
    }, buf -> new ItemStackTemplate(BuiltInRegistries.ITEM.getValue(Identifier.parse(ByteBufCodecs.STRING_UTF8.decode(buf))), ByteBufCodecs.VAR_INT.decode(buf)));

    public ItemStack create() { return new ItemStack(item, count); }
}
