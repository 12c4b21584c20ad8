/*
 * A movement goal that chooses a target item in canUse, keeps it while the item stays alive and
 * insertable, and steers toward it each tick.
 */
package net.jalmero.ufauna.entity.ai;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.jalmero.ufauna.entity.custom.CapuchinEntity;

/**
 * Walks the capuchin to the nearest item on the ground within range that tops up a stack it already
 * carries; CapuchinEntity picks the item up once it is within reach.
 */
public class CapuchinPickupMatchingItemGoal extends Goal {
    private final CapuchinEntity capuchin;
    private final double speed;
    private final double range;
    private ItemEntity target;

    public CapuchinPickupMatchingItemGoal(CapuchinEntity capuchin, double speed, double range) {
        this.capuchin = capuchin;
        this.speed = speed;
        this.range = range;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (this.capuchin.isSitting()) return false;
        // The search area is the capuchin's box grown by range on every side, so items in the
        // corners count too. Items still under a pickup delay are skipped, and the one closest by
        // squared distance wins.
        this.target = this.capuchin.level().getEntitiesOfClass(ItemEntity.class, this.capuchin.getBoundingBox().inflate(this.range),
                        item -> item.isAlive() && !item.hasPickUpDelay() && this.capuchin.canInsertMatchingItem(item.getItem()))
                .stream()
                .min(Comparator.comparingDouble(this.capuchin::distanceToSqr))
                .orElse(null);
        return this.target != null;
    }

    @Override
    public boolean canContinueToUse() {
        // Rechecked each tick, so the goal ends once the item is picked up or merged away, once it
        // no longer fits, or once the capuchin sits.
        return !this.capuchin.isSitting() && this.target.isAlive() && this.capuchin.canInsertMatchingItem(this.target.getItem());
    }

    @Override
    public void tick() {
        // Pathing to the entity again every tick keeps up with an item that is still moving.
        this.capuchin.getNavigation().moveTo(this.target, this.speed);
    }

    @Override
    public void stop() {
        this.target = null;
        this.capuchin.getNavigation().stop();
    }
}
