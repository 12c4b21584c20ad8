// Stand-in for Minecraft's WaterAnimal: a mob that breathes water and suffocates on land.
package net.minecraft.world.entity.animal.fish;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class WaterAnimal extends PathfinderMob {
    protected WaterAnimal(EntityType<? extends WaterAnimal> type, Level level) {
        super(type, level);
    }

    @Override public boolean canBreatheUnderwater() { return true; }

    /** In water it swims (no sinking, no climbing out at walls); on land it moves like any mob. */
    @Override
    public void travel(Vec3 input) {
        if (!isInWater()) {
            super.travel(input);
            return;
        }
        moveRelative(0.02F, input);
        move(getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.9));
    }
    @Override public boolean isPushedByFluid() { return false; }

    /** Out of water the air runs out (300 ticks); then it takes 2 damage each tick at -20 air. */
    @Override
    protected void handleAirSupply(ServerLevel level) {
        if (isInWater()) {
            setAirSupply(300);
            return;
        }
        setAirSupply(getAirSupply() - 1);
        if (getAirSupply() <= -20) {
            setAirSupply(0);
            // This is generic damage; Minecraft's water animals take drowning damage.
            hurtServer(level, damageSources().generic(), 2.0F);
        }
    }
}
