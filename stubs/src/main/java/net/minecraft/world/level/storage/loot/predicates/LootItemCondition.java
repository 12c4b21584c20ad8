// Stand-in for Minecraft's LootItemCondition: only a name; the NeoForge loot modifiers that use it stay out of the build.
package net.minecraft.world.level.storage.loot.predicates;

public class LootItemCondition {
}
