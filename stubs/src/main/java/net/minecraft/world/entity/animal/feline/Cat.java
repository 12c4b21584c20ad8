// Stand-in for Minecraft's Cat: a plain vanilla animal (no AI of its own); mice avoid it.
package net.minecraft.world.entity.animal.feline;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/**
 * This extends Animal, so unlike Minecraft's it is no TamableAnimal.
 */
public class Cat extends Animal {
    public Cat(EntityType<? extends Cat> type, Level level) {
        super(type, level);
    }
}
