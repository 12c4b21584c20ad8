// Stand-in for Minecraft's TradeSet: a data-driven list of villager offers (data/<ns>/trade_set/*.json).
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.world.item.ItemStackTemplate;

public record TradeSet(List<Offer> trades) {
    /** One offer: the villager wants one stack and gives another, up to maxUses times. */
    public record Offer(ItemStackTemplate wants, ItemStackTemplate gives, int maxUses) {
        public static final Codec<Offer> CODEC = RecordCodecBuilder.<Offer>mapCodec(i -> i.group(
                ItemStackTemplate.CODEC.fieldOf("wants").forGetter(Offer::wants),
                ItemStackTemplate.CODEC.fieldOf("gives").forGetter(Offer::gives),
                Codec.INT.optionalFieldOf("max_uses", 12).forGetter(Offer::maxUses)
        ).apply(i, Offer::new)).codec();
    }

    /** {"trades": [{"wants": {"id": .., "count": ..}, "gives": {...}, "max_uses": n}, ...]} */
    public static final Codec<TradeSet> DIRECT_CODEC = RecordCodecBuilder.<TradeSet>mapCodec(i -> i.group(
            Offer.CODEC.listOf().fieldOf("trades").forGetter(TradeSet::trades)
    ).apply(i, TradeSet::new)).codec();
}
