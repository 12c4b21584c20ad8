// Stand-in for Minecraft's AgeableMob: age (negative = baby), growing up every tick, breeding offspring.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class AgeableMob extends PathfinderMob {
    public static final int BABY_START_AGE = -24000;
    protected int age;
    private boolean ageLocked;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    /** The child of this mob and the partner, or null when they cannot have one. */
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return null; }

    public int getAge() { return age; }

    /** Sets the age; crossing between baby and adult refreshes the size. */
    public void setAge(int age) {
        boolean wasBaby = isBaby();
        this.age = age;
        if (wasBaby != isBaby()) {
            refreshDimensions();
            ageBoundaryReached();
        }
    }

    protected void ageBoundaryReached() {}

    @Override public boolean isBaby() { return age < 0; }
    public void setBaby(boolean baby) { setAge(baby ? BABY_START_AGE : 0); }

    /** Grows by the given seconds (20 ticks each); a baby never jumps past adulthood. */
    public void ageUp(int seconds, boolean forced) {
        // This stub ignores forced, while Minecraft also counts forced growth separately.
        int old = age;
        int next = age + seconds * 20;
        if (old < 0 && next > 0) next = 0;
        setAge(next);
    }
    public void ageUp(int seconds) { ageUp(seconds, false); }

    public boolean isAgeLocked() { return ageLocked; }

    @Override
    public void aiStep() {
        super.aiStep();
        if (isAlive() && !level().isClientSide()) {
            if (age < 0 && !ageLocked) setAge(age + 1);
            else if (age > 0) setAge(age - 1);
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.putInt("Age", age);
        out.putBoolean("AgeLocked", ageLocked);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        setAge(in.getIntOr("Age", 0));
        ageLocked = in.getBooleanOr("AgeLocked", false);
    }
}
