/*
 * Appends an animal transporter to loot that a data-driven global loot modifier matches; NeoForge
 * decodes it through CODEC, checks its conditions, then passes the already rolled loot to doApply.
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

public class AnimalTransporterLootModifier extends LootModifier {

    /**
     * codecStart reads only the shared conditions and priority fields, so this modifier's data
     * takes no further fields.
     */
    public static final MapCodec<AnimalTransporterLootModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> codecStart(inst).apply(inst, AnimalTransporterLootModifier::new));

    public AnimalTransporterLootModifier(Optional<Holder<LootItemCondition>> conditions,int priority) {
        super(conditions, priority);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // A single-count stack goes in after the existing drops; context is never read, so where
        // the item appears rests only on the conditions.
        generatedLoot.add(new ItemStack(ModItems.ANIMAL_TRANSPORTER.get()));
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
