// Stand-in for Minecraft's RandomSwimmingGoal: a random stroll whose spots lie in water.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public class RandomSwimmingGoal extends RandomStrollGoal {
    public RandomSwimmingGoal(PathfinderMob mob, double speedModifier, int interval) { super(mob, speedModifier, interval); }

    @Override
    protected @Nullable Vec3 getPosition() {
        for (int i = 0; i < 10; i++) {
            Vec3 pos = DefaultRandomPos.getPos(mob, 10, 7);
            if (pos != null && mob.level().getFluidState(BlockPos.containing(pos)).is(FluidTags.WATER)) return pos;
        }
        return null;
    }
}
