// Stand-in for Minecraft's ContainerUser: whoever has a container open (a player).
package net.minecraft.world.entity;

public interface ContainerUser {
    LivingEntity getLivingEntity();
}
