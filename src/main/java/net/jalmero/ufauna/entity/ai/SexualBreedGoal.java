/*
 * canUse looks for a partner through findPartner, and start and stop reset the shared tick count.
 * tick looks at and walks toward the partner, and at the 60th tick spawns a child if the two are
 * within 3 blocks. The goal then ends, or ends earlier if the partner dies or loses love. If they
 * are farther apart at that tick, no child is made.
 */
package net.jalmero.ufauna.entity.ai;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Animal;
import net.jalmero.ufauna.entity.custom.HasSexes;

/**
 * Breeding for animals with two sexes: an animal in love pairs only with the nearest in-love
 * animal of its own kind and the opposite sex within 8 blocks, and after 60 close ticks they have
 * a baby.
 */
public class SexualBreedGoal<T extends Animal & HasSexes> extends Goal {
    private final T animal;
    private final double speed;
    private T partner;
    /**
     * Ticks since start; both start and stop reset it.
     */
    private int loveTime;

    public SexualBreedGoal(T animal, double speed) {
        this.animal = animal;
        this.speed = speed;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!this.animal.isInLove()) return false;
        this.partner = this.findPartner();
        return this.partner != null;
    }

    @Override
    public boolean canContinueToUse() {
        // Fails once loveTime reaches 60, so the distance check in tick passes at most once per
        // run.
        return this.partner.isAlive() && this.partner.isInLove() && this.loveTime < 60;
    }

    @Override
    public void start() {
        this.loveTime = 0;
    }

    @Override
    public void stop() {
        this.partner = null;
        this.loveTime = 0;
    }

    @Override
    public void tick() {
        this.animal.getLookControl().setLookAt(this.partner, 10.0F, this.animal.getMaxHeadXRot());
        this.animal.getNavigation().moveTo(this.partner, this.speed);
        ++this.loveTime;
        // 9.0 is 3 blocks squared.
        if (this.loveTime >= 60 && this.animal.distanceToSqr(this.partner) < 9.0) {
            this.animal.spawnChildFromBreeding((ServerLevel) this.animal.level(), this.partner);
        }
    }

    @SuppressWarnings("unchecked")
    private T findPartner() {
        // Queries the animal's own runtime class, so only its own kind is found; canMate and
        // isOppositeSex then filter the candidates.
        List<? extends Animal> nearby = this.animal.level().getEntitiesOfClass(
                this.animal.getClass(),
                this.animal.getBoundingBox().inflate(8.0),
                other -> other != this.animal && this.animal.canMate(other)
                        && this.animal.isOppositeSex((HasSexes) other));
        // The cast holds because every result is of the animal's own class, which is a T.
        return (T) nearby.stream()
                .min((a, b) -> Double.compare(a.distanceToSqr(this.animal), b.distanceToSqr(this.animal)))
                .orElse(null);
    }
}
