// Stand-in for Minecraft's CollisionContext: who a shape is asked for (the stand-in has one neutral context).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() { return new CollisionContext() {}; }
}
