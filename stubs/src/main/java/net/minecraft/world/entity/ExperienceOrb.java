// Stand-in for Minecraft's ExperienceOrb: a lump of experience lying in the world (no pickup here).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    /** Adds an orb worth the amount at the position (nothing for amounts of 0 or less). */
    public static void award(ServerLevel level, Vec3 pos, int amount) {
        if (amount <= 0) return;
        // One orb takes the whole amount; Minecraft splits it across several orbs.
        ExperienceOrb orb = new ExperienceOrb(EntityType.EXPERIENCE_ORB, level);
        orb.setPos(pos);
        orb.value = amount;
        level.addFreshEntity(orb);
    }

    public int getValue() { return value; }
}
