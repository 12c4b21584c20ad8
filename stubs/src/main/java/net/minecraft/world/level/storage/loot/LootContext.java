// Stand-in for Minecraft's LootContext (skeleton; members are added as the mod needs them).
package net.minecraft.world.level.storage.loot;

public class LootContext {
}
