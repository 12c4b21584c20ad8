/*
 * Defines the hunter villager profession. It holds keys for the profession and for two trade sets,
 * and registerVillagers builds the profession, registers it in the built-in registry and stores
 * the result in HUNTER. Job sites are found by the POI key from ModPOI.
 */
package net.jalmero.ufauna.villager;

import com.google.common.collect.ImmutableSet;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.trading.TradeSet;

public class ModVillagers {
    public static final ResourceKey<VillagerProfession> HUNTER_KEY = ResourceKey.create(
            Registries.VILLAGER_PROFESSION,
            Identifier.fromNamespaceAndPath("cubeanimals", "hunter")
    );

    /**
     * Null until registerVillagers runs; it then holds the instance returned by the registry.
     */
    public static VillagerProfession HUNTER;

    /**
     * These keys only name trade sets; the map below ties each one to a villager level.
     */
    public static final ResourceKey<TradeSet> HUNTER_LEVEL_1_TRADES = ResourceKey.create(
            Registries.TRADE_SET,
            Identifier.fromNamespaceAndPath("cubeanimals", "hunter_level_1")
    );

    public static final ResourceKey<TradeSet> HUNTER_LEVEL_2_TRADES = ResourceKey.create(
            Registries.TRADE_SET,
            Identifier.fromNamespaceAndPath("cubeanimals", "hunter_level_2")
    );

    public static void registerVillagers() {
        // Both predicates accept only the hunter POI key, so the same POI keeps the job and grants
        // it. The empty sets give no requested items and no secondary job-site blocks.
        HUNTER = Registry.register(
                BuiltInRegistries.VILLAGER_PROFESSION,
                HUNTER_KEY,
                new VillagerProfession(
                        Component.translatable("entity.minecraft.villager.cubeanimals.hunter"),
                        poi -> poi.is(ModPOI.HUNTER_POI_KEY),
                        poi -> poi.is(ModPOI.HUNTER_POI_KEY),
                        ImmutableSet.of(),
                        ImmutableSet.of(),
                        SoundEvents.VILLAGER_WORK_BUTCHER,
                        Int2ObjectMap.ofEntries(
                                Int2ObjectMap.entry(1, HUNTER_LEVEL_1_TRADES),
                                Int2ObjectMap.entry(2, HUNTER_LEVEL_2_TRADES)
                        )
                )
        );
    }
}
