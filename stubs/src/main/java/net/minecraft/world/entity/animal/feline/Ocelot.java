// Stand-in for Minecraft's Ocelot: a plain vanilla animal (no AI of its own); mice avoid it.
package net.minecraft.world.entity.animal.feline;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/**
 * Its isFood stays false, so unlike Minecraft's it cannot be fed or bred.
 */
public class Ocelot extends Animal {
    public Ocelot(EntityType<? extends Ocelot> type, Level level) {
        super(type, level);
    }
}
