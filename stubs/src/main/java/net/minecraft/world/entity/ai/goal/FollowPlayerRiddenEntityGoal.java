// Stand-in for Minecraft's FollowPlayerRiddenEntityGoal: swims or walks alongside a nearby entity (e.g. a boat) a player rides.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import org.jspecify.annotations.Nullable;

public class FollowPlayerRiddenEntityGoal extends Goal {
    private final PathfinderMob mob;
    private final Class<? extends Entity> entityType;
    private @Nullable Entity following;
    private int timeToRecalcPath;

    public FollowPlayerRiddenEntityGoal(PathfinderMob mob, Class<? extends Entity> entityType) {
        this.mob = mob;
        this.entityType = entityType;
    }

    private static boolean riddenByPlayer(Entity e) { return e.isAlive() && e.getFirstPassenger() instanceof Player; }

    @Override
    public boolean canUse() {
        following = mob.level().getEntitiesOfClass(entityType, mob.getBoundingBox().inflate(5.0), FollowPlayerRiddenEntityGoal::riddenByPlayer)
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return following != null;
    }

    @Override
    public boolean canContinueToUse() {
        return following != null && riddenByPlayer(following) && mob.distanceToSqr(following) <= 32.0 * 32.0;
    }

    @Override public void start() { timeToRecalcPath = 0; }
    @Override public void stop() { following = null; mob.getNavigation().stop(); }

    @Override
    public void tick() {
        if (--timeToRecalcPath <= 0) {
            timeToRecalcPath = 10;
            if (mob.distanceToSqr(following) > 2.5 * 2.5) mob.getNavigation().moveTo(following, 1.1);
            else mob.getNavigation().stop();
        }
    }
}
