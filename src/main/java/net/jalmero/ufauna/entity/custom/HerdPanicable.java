/*
 * Marks entities that start a herd panic away from a position.
 */
package net.jalmero.ufauna.entity.custom;

import net.minecraft.world.phys.Vec3;

public interface HerdPanicable {
    void startHerdPanic(Vec3 source);
}
