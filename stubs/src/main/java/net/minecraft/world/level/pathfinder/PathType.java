// Stand-in for Minecraft's PathType: how a mob may treat a block while walking.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    BLOCKED, OPEN, WALKABLE, WATER, LAVA
}
