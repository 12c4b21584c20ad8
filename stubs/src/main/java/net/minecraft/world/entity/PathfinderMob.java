// Stand-in for Minecraft's PathfinderMob: a mob that walks by navigation and can panic (a running PanicGoal).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /** True while one of its goals is a running PanicGoal. */
    public boolean isPanicking() {
        return goalSelector.getRunningGoals().anyMatch(goal -> goal instanceof PanicGoal);
    }
}
