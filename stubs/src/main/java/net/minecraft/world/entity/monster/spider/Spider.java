// Stand-in for Minecraft's Spider: a plain vanilla monster (no AI of its own); fennecs hunt it.
package net.minecraft.world.entity.monster.spider;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's spider, it cannot climb walls.
 */
public class Spider extends PathfinderMob {
    public Spider(EntityType<? extends Spider> type, Level level) {
        super(type, level);
    }
}
