/*
 * Sends a nesting eagle back to its stored nest coordinates. Babies head home whenever they stray,
 * while adults go only once backToNestCooldown is zero. stop() then refills that cooldown, which
 * the circling and nested free-flight goals require to be nonzero, so the goals take turns.
 */
package net.jalmero.ufauna.entity.ai.Eagle;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.jalmero.ufauna.entity.custom.EagleEntity;

public class BackToNestGoal extends Goal {
    private EagleEntity eagle;

    public BackToNestGoal(EagleEntity entity) {
        this.eagle = entity;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (!eagle.hasNest) return false;

        if (eagle.isBaby()) return !eagle.isInNest(2);

        return eagle.backToNestCooldown == 0;
    }

    @Override
    public boolean canContinueToUse() {
        // Babies stop once within 2 blocks, matching their start check, so the goal does not
        // flicker at the edge; adults stop once within 4 blocks.
        if (!eagle.hasNest) return false;

        if (eagle.isBaby()) return !eagle.isInNest(2);

        return eagle.backToNestCooldown == 0 && !eagle.isInNest(4);
    }

    @Override
    public void start() {
        // Adding 0.5 to each coordinate aims at the centre of the nest block rather than its
        // corner.
        eagle.getNavigation().moveTo(eagle.nestX + 0.5, eagle.nestY + 0.5, eagle.nestZ + 0.5, 2.5);
    }

    @Override
    public void stop() {
        // Random cooldown in [300, 1200) ticks; for example, nextFloat 0.5 gives 300 + 0.5 * 900 =
        // 750 ticks.
        eagle.backToNestCooldown = (int)(300.0f + eagle.getRandom().nextFloat() * (1200 - 300.0f));
    }

    @Override
    public void tick() {
        // Re-issuing the path whenever navigation finishes keeps the eagle moving if a path ends
        // short of the nest.
        if (eagle.getNavigation().isDone()) {
            eagle.getNavigation().moveTo(eagle.nestX + 0.5, eagle.nestY + 0.5, eagle.nestZ + 0.5, 2.5);
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
