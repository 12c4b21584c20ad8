// Stand-in for Minecraft's DefaultRandomPos: picks a random open spot near a mob (or away from a point).
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public class DefaultRandomPos {
    private static final int TRIES = 10;

    /**
     * A spot within {@code horizontal} blocks sideways and {@code vertical} up or down where the mob
     * can be: not inside a solid block, and either in a fluid or on top of a solid block (a spot in
     * the air drops onto the ground below it). Null when none of a few tries finds one.
     */
    public static @Nullable Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        return find(mob, horizontal, vertical, null);
    }

    /** Like getPos, but only spots farther from {@code away} than the mob is now. */
    public static @Nullable Vec3 getPosAway(PathfinderMob mob, int horizontal, int vertical, Vec3 away) {
        return find(mob, horizontal, vertical, away);
    }

    /**
     * Unlike Minecraft's, this ignores the mob's home restriction and path costs, so it can pick
     * spots that pathfinding avoids.
     */
    private static @Nullable Vec3 find(PathfinderMob mob, int horizontal, int vertical, @Nullable Vec3 away) {
        RandomSource random = mob.getRandom();
        Level level = mob.level();
        BlockPos origin = mob.blockPosition();
        for (int i = 0; i < TRIES; i++) {
            BlockPos pos = origin.offset(random.nextInt(2 * horizontal + 1) - horizontal,
                    random.nextInt(2 * vertical + 1) - vertical, random.nextInt(2 * horizontal + 1) - horizontal);
            // Lift the spot out of solid ground, or let it fall onto the ground below.
            while (solid(level, pos) && pos.getY() < origin.getY() + vertical) pos = pos.above();
            if (solid(level, pos)) continue;
            for (int drop = 0; drop < 2 * vertical && !standable(level, pos); drop++) pos = pos.below();
            if (!standable(level, pos)) continue;
            Vec3 spot = Vec3.atBottomCenterOf(pos);
            if (away != null && spot.distanceToSqr(away) <= mob.position().distanceToSqr(away)) continue;
            return spot;
        }
        return null;
    }

    private static boolean standable(Level level, BlockPos pos) { return solid(level, pos.below()) || !level.getFluidState(pos).isEmpty(); }

    private static boolean solid(Level level, BlockPos pos) { return level.getBlockState(pos).isCollisionShapeFullBlock(level, pos); }
}
