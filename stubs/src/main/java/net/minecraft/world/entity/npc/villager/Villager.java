// Stand-in for Minecraft's Villager: a plain villager (no AI or trading of its own); tigers and crocodiles hunt it.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.level.Level;

/**
 * This extends AgeableMob, so unlike Minecraft's it is no AbstractVillager.
 */
public class Villager extends AgeableMob {
    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }
}
