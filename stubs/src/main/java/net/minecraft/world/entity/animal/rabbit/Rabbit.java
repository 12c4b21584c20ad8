// Stand-in for Minecraft's Rabbit: a plain vanilla animal (no AI of its own); the mod's cricket extends it.
package net.minecraft.world.entity.animal.rabbit;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/**
 * Its isFood stays false, so unlike Minecraft's it cannot be fed or bred.
 */
public class Rabbit extends Animal {
    public Rabbit(EntityType<? extends Rabbit> type, Level level) {
        super(type, level);
    }
}
