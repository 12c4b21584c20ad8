// Stand-in for Minecraft's MobEffect: a status effect kind (registered in BuiltInRegistries.MOB_EFFECT).
package net.minecraft.world.effect;

public class MobEffect {
}
