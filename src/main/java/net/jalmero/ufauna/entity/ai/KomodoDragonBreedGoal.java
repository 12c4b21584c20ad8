/*
 * Breeding for komodo dragons. canUse finds the nearest other in-love dragon, start zeroes the
 * tick count, and tick walks toward that partner, counting the ticks spent within 2 blocks. At 20
 * such ticks, breed lays an egg through this animal, ends both animals' love and awards
 * experience.
 */
package net.jalmero.ufauna.entity.ai;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.goal.Goal;
import net.jalmero.ufauna.entity.custom.KomodoDragonEntity;

/**
 * Pairs this komodo dragon with the nearest other in-love komodo dragon within 8 blocks; after 20
 * close ticks one of them lays an egg nearby (KomodoDragonEntity.placeEgg).
 */
public class KomodoDragonBreedGoal extends Goal {
    private final KomodoDragonEntity animal;
    private final double speed;
    private KomodoDragonEntity partner;
    /**
     * Counts ticks spent within 2 blocks of the partner; only start resets it, so drifting apart
     * pauses the count without clearing it.
     */
    private int loveTicks;

    public KomodoDragonBreedGoal(KomodoDragonEntity animal, double speed) {
        this.animal = animal;
        this.speed = speed;
    }

    @Override
    public boolean canUse() {
        if (!this.animal.isInLove()) return false;

        List<KomodoDragonEntity> nearby = this.animal.level().getEntitiesOfClass(
                KomodoDragonEntity.class,
                this.animal.getBoundingBox().inflate(8.0),
                other -> other != this.animal && other.isInLove()
        );

        if (nearby.isEmpty()) return false;
        // Picks the nearest by squared distance; the list is non-empty here, so orElse never
        // applies.
        this.partner = nearby.stream().min((a, b) -> Double.compare(
                a.distanceToSqr(this.animal),
                b.distanceToSqr(this.animal)
        )).orElse(null);

        return true;
    }

    @Override
    public void start() {
        this.loveTicks = 0;
    }

    @Override
    public void tick() {
        this.animal.getNavigation().moveTo(this.partner, this.speed);

        // A squared distance below 4.0 means within 2 blocks.
        if (this.animal.distanceToSqr(this.partner) < 4.0) {
            this.loveTicks++;
            if (this.loveTicks >= 20) {
                this.breed();
            }
        }
    }

    private void breed() {
        // Goals tick on the server, where the level is a ServerLevel.
        ServerLevel world = (ServerLevel) this.animal.level();
        this.animal.placeEgg(world);

        // Clearing love on both makes canUse false, and with no canContinueToUse override that
        // also ends the goal.
        this.animal.resetLove();
        this.partner.resetLove();
        world.broadcastEntityEvent(this.animal, (byte) 18);
        ExperienceOrb.award(world, this.animal.position(), 3);
    }
}
