// Stand-in for Minecraft's Silverfish: a plain vanilla monster (no AI of its own); eagles and owls hunt it.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Silverfish extends PathfinderMob {
    public Silverfish(EntityType<? extends Silverfish> type, Level level) {
        super(type, level);
    }
}
