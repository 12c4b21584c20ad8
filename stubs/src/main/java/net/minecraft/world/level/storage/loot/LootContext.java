// Stand-in for Minecraft's LootContext: only a name; the NeoForge loot modifiers that use it stay out of the build.
package net.minecraft.world.level.storage.loot;

public class LootContext {
}
