// Stand-in for Minecraft's LootItemCondition (skeleton; members are added as the mod needs them).
package net.minecraft.world.level.storage.loot.predicates;

public class LootItemCondition {
}
