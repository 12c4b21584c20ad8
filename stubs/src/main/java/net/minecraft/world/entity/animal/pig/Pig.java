// Stand-in for Minecraft's Pig: a plain vanilla animal (no AI of its own); tigers and crocodiles hunt it.
package net.minecraft.world.entity.animal.pig;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/**
 * Its isFood stays false, so unlike Minecraft's it cannot be fed or bred.
 */
public class Pig extends Animal {
    public Pig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
    }
}
