// Stand-in for Minecraft's Cow: a plain vanilla animal (no AI of its own); tigers and crocodiles hunt it.
package net.minecraft.world.entity.animal.cow;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/**
 * Its isFood stays false, so unlike Minecraft's it cannot be fed or bred.
 */
public class Cow extends Animal {
    public Cow(EntityType<? extends Cow> type, Level level) {
        super(type, level);
    }
}
