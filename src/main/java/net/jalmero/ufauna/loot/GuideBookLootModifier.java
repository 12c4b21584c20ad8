/*
 * Adds a guide book to loot matched by a global loot modifier, in the same way as the transporter
 * modifier: CODEC builds it from conditions and priority, and doApply extends the loot already
 * rolled.
 */
package net.jalmero.ufauna.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;
import net.jalmero.ufauna.item.ModItems;

public class GuideBookLootModifier extends LootModifier {

    /**
     * Only the shared conditions and priority are decoded; the method reference reaches the
     * protected constructor from inside the class.
     */
    public static final MapCodec<GuideBookLootModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> codecStart(inst).apply(inst, GuideBookLootModifier::new));

    protected GuideBookLootModifier(Optional<Holder<LootItemCondition>> conditions, int priority) {
        super(conditions, priority);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // One book per matching roll, added on top of whatever dropped; context is unused.
        generatedLoot.add(new ItemStack(ModItems.GUIDE_BOOK.get()));
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
