// Stand-in for Minecraft's BreedGoal: an animal in love walks to a partner in love and, after a while, they breed.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import org.jspecify.annotations.Nullable;

public class BreedGoal extends Goal {
    private static final int BREED_TICKS = 60;
    protected final Animal animal;
    private final double speedModifier;
    protected @Nullable Animal partner;
    private int loveTime;

    public BreedGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!animal.isInLove()) return false;
        partner = animal.level().getEntitiesOfClass(animal.getClass(), animal.getBoundingBox().inflate(8.0), a -> a != animal && animal.canMate(a))
                .stream().min(Comparator.comparingDouble(animal::distanceToSqr)).orElse(null);
        return partner != null;
    }

    @Override
    public boolean canContinueToUse() {
        // Unlike Minecraft's BreedGoal, which also stops when the partner is panicking, this stub
        // keeps going while the partner panics.
        return partner != null && partner.isAlive() && partner.isInLove() && loveTime < BREED_TICKS;
    }

    @Override public void stop() { partner = null; loveTime = 0; }
    @Override public boolean requiresUpdateEveryTick() { return true; }

    @Override
    public void tick() {
        animal.getLookControl().setLookAt(partner, 10.0F, animal.getMaxHeadXRot());
        animal.getNavigation().moveTo(partner, speedModifier);
        loveTime++;
        // Only one of the pair breeds: breeding ends both animals' love.
        if (loveTime >= BREED_TICKS && animal.isInLove() && partner.isInLove() && animal.distanceToSqr(partner) < 9.0
                && animal.level() instanceof ServerLevel level) {
            animal.spawnChildFromBreeding(level, partner);
        }
    }
}
