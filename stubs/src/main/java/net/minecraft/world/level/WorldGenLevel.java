// Stand-in for Minecraft's WorldGenLevel: the accessor world generation hands out (the server level here).
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {}
