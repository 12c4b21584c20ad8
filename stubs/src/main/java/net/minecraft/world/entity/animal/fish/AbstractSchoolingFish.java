// Stand-in for Minecraft's AbstractSchoolingFish: a fish that swims in schools (see FollowFlockLeaderGoal).
package net.minecraft.world.entity.animal.fish;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class AbstractSchoolingFish extends AbstractFish {
    protected AbstractSchoolingFish(EntityType<? extends AbstractSchoolingFish> type, Level level) {
        super(type, level);
    }

    /** A bite at the target with this fish's attack (the mod's piranha overrides it). */
    public boolean tryAttack(LivingEntity target) {
        return level() instanceof ServerLevel server && doHurtTarget(server, target);
    }
}
