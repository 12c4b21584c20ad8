// Stand-in for Minecraft's ArrowItem: an item that makes the arrow entity a weapon fires.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.level.Level;

/**
 * Abstract here, unlike Minecraft's ArrowItem, whose createArrow makes a plain arrow.
 */
public abstract class ArrowItem extends Item {
    public ArrowItem(Properties properties) { super(properties); }

    /** The arrow entity shot from this stack by owner (weapon may be null). */
    public abstract AbstractArrow createArrow(Level level, ItemStack stack, LivingEntity owner, ItemStack weapon);
}
