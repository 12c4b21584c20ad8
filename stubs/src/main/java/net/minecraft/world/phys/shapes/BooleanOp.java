// Stand-in for Minecraft's BooleanOp: how Shapes.join combines two shapes (the mod only unions).
package net.minecraft.world.phys.shapes;

public enum BooleanOp { OR }
