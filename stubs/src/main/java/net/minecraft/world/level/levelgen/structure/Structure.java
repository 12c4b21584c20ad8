// Stand-in for Minecraft's Structure: only a type for structure keys and tags (no generation).
package net.minecraft.world.level.levelgen.structure;

public class Structure {}
