// Stand-in for Minecraft's AbstractFish: a water animal that flops about when on land.
package net.minecraft.world.entity.animal.fish;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.level.Level;

public abstract class AbstractFish extends WaterAnimal {
    protected AbstractFish(EntityType<? extends AbstractFish> type, Level level) {
        super(type, level);
        this.moveControl = new FishMoveControl(this);
    }

    /** In water a fish swims toward the wanted position, rising or sinking toward its height too. */
    static class FishMoveControl extends MoveControl {
        FishMoveControl(Mob fish) { super(fish); }

        @Override
        public void tick() {
            if (operation != Operation.MOVE_TO || !mob.isInWater()) {
                super.tick();
                return;
            }
            operation = Operation.WAIT;
            double dx = wantedX - mob.getX(), dy = wantedY - mob.getY(), dz = wantedZ - mob.getZ();
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (dist < 1.0E-4) { mob.setZza(0.0F); return; }
            mob.setYRot(rotlerp(mob.getYRot(), (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0), 90.0F));
            mob.setYBodyRot(mob.getYRot());
            float speed = (float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
            mob.setSpeed(speed);
            mob.setDeltaMovement(mob.getDeltaMovement().add(0, speed * 0.02 * dy / dist, 0));
        }
    }

    /**
     * This gives null, so no flop sound plays; in Minecraft every fish supplies one.
     */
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
