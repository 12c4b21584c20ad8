// Stand-in for Minecraft's Goat: a plain vanilla animal (no AI of its own); snow leopards hunt it.
package net.minecraft.world.entity.animal.goat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/**
 * Its isFood stays false, so unlike Minecraft's it cannot be fed or bred.
 */
public class Goat extends Animal {
    public Goat(EntityType<? extends Goat> type, Level level) {
        super(type, level);
    }
}
