// Stand-in for Minecraft's AbstractFish: a water animal that flops about when on land.
package net.minecraft.world.entity.animal.fish;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractFish extends WaterAnimal {
    protected AbstractFish(EntityType<? extends AbstractFish> type, Level level) {
        super(type, level);
    }

    protected SoundEvent getFlopSound() { return null; }

    /** On dry ground it hops in a random direction and plays its flop sound. */
    @Override
    public void aiStep() {
        if (!isInWater() && onGround() && isAlive()) {
            setDeltaMovement(getDeltaMovement().add((random.nextFloat() * 2.0F - 1.0F) * 0.05, 0.4, (random.nextFloat() * 2.0F - 1.0F) * 0.05));
            setOnGround(false);
            SoundEvent flop = getFlopSound();
            if (flop != null) playSound(flop, getSoundVolume(), 1.0F);
        }
        super.aiStep();
    }
}
