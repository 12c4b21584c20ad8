// Stand-in for Minecraft's ItemOwner: something that holds a rendered item (a living entity), named by the item-model mixin.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface ItemOwner {
    Level level();
    Vec3 position();
}
