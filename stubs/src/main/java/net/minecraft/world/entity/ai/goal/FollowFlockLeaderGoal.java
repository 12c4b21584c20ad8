// Stand-in for Minecraft's FollowFlockLeaderGoal: a schooling fish swims after its school's leader (the nearby fish of its kind with the lowest id).
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import net.minecraft.world.entity.animal.fish.AbstractSchoolingFish;
import org.jspecify.annotations.Nullable;

public class FollowFlockLeaderGoal extends Goal {
    private final AbstractSchoolingFish fish;
    private @Nullable AbstractSchoolingFish leader;
    private int timeToRecalcPath;

    public FollowFlockLeaderGoal(AbstractSchoolingFish fish) { this.fish = fish; }

    @Override
    public boolean canUse() {
        if (fish.getRandom().nextInt(20) != 0) return false;
        // This stub picks the lowest-id nearby fish of the class as leader on each check, unlike
        // Minecraft, which keeps school membership and size on the fish themselves.
        leader = fish.level().getEntitiesOfClass(fish.getClass(), fish.getBoundingBox().inflate(8.0), f -> f.isAlive() && f.getId() < fish.getId())
                .stream().min(Comparator.comparingInt(AbstractSchoolingFish::getId)).orElse(null);
        return leader != null && fish.distanceToSqr(leader) > 4.0;
    }

    @Override
    public boolean canContinueToUse() {
        if (leader == null || !leader.isAlive()) return false;
        double d = fish.distanceToSqr(leader);
        return d > 4.0 && d <= 121.0;
    }

    @Override public void start() { timeToRecalcPath = 0; }
    @Override public void stop() { leader = null; fish.getNavigation().stop(); }

    @Override
    public void tick() {
        if (--timeToRecalcPath <= 0) {
            timeToRecalcPath = 5;
            fish.getNavigation().moveTo(leader, 1.0);
        }
    }
}
