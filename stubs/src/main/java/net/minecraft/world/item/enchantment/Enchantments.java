// Stand-in for Minecraft's Enchantments: keys of the vanilla enchantments the mod names, and their plain definitions.
package net.minecraft.world.item.enchantment;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Enchantments {
    public static final ResourceKey<Enchantment> PROTECTION = key("protection");
    public static final ResourceKey<Enchantment> FEATHER_FALLING = key("feather_falling");
    public static final ResourceKey<Enchantment> SHARPNESS = key("sharpness");
    public static final ResourceKey<Enchantment> EFFICIENCY = key("efficiency");
    public static final ResourceKey<Enchantment> SILK_TOUCH = key("silk_touch");
    public static final ResourceKey<Enchantment> MENDING = key("mending");

    private Enchantments() {}

    private static ResourceKey<Enchantment> key(String name) { return ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(name)); }

    /** Registers the vanilla enchantments above into a level's (data-driven) enchantment registry. */
    public static void bootstrap(Registry<Enchantment> registry) {
        // The game's bootstrap also gives each enchantment costs, slots and effects; this one
        // stores only the name, the supported-items tag, the max level and the weight, so nothing
        // else about them can be checked.
        register(registry, PROTECTION, "#minecraft:enchantable/armor", 4, 10);
        register(registry, FEATHER_FALLING, "#minecraft:enchantable/foot_armor", 4, 5);
        register(registry, SHARPNESS, "#minecraft:enchantable/sharp_weapon", 5, 10);
        register(registry, EFFICIENCY, "#minecraft:enchantable/mining", 5, 10);
        register(registry, SILK_TOUCH, "#minecraft:enchantable/mining_loot", 1, 1);
        register(registry, MENDING, "#minecraft:enchantable/durability", 1, 2);
    }

    private static void register(Registry<Enchantment> registry, ResourceKey<Enchantment> key, String items, int maxLevel, int weight) {
        Component name = Component.translatable("enchantment.minecraft." + key.identifier().getPath());
        Registry.register(registry, key, new Enchantment(name, List.of(items), maxLevel, weight));
    }
}
