/*
 * Registers both loot modifier codecs under the cubeanimals namespace, so modifier data naming
 * cubeanimals:animal_transporter or cubeanimals:guide_book decodes with the matching class;
 * LOOT_MODIFIERS must be registered on the mod event bus for these entries to exist.
 */
package net.jalmero.ufauna.loot;

import com.mojang.serialization.MapCodec;

import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModLootModifiers {
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "cubeanimals");

    /**
     * Each supplier runs at registration time and returns the existing static CODEC rather than
     * building a new one.
     */
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<AnimalTransporterLootModifier>> ANIMAL_TRANSPORTER = LOOT_MODIFIERS.register(
            "animal_transporter",
            () -> AnimalTransporterLootModifier.CODEC
    );

    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<GuideBookLootModifier>> GUIDE_BOOK = LOOT_MODIFIERS.register(
            "guide_book",
            () -> GuideBookLootModifier.CODEC
    );
}
