// Stand-in for Minecraft's EntitySpawnRequest: the reason (and whether to keep the loaded position) for EntityType.create from saved data.
package net.minecraft.world.entity;

public record EntitySpawnRequest(EntitySpawnReason reason, boolean keepPosition) {}
