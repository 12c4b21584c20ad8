// Stand-in for Minecraft's PathNavigation: walks a mob in a straight line to a target through its move control.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public class PathNavigation {
    private static final double MAX_PATH_DISTANCE = 128.0;
    private static final int STUCK_CHECK_TICKS = 100;

    protected final Mob mob;
    protected final Level level;
    protected @Nullable Path path;
    protected double speedModifier;
    private @Nullable Vec3 aim;
    private Vec3 lastCheckPos = Vec3.ZERO;
    private int ticksSinceCheck;
    private boolean canFloat;

    public PathNavigation(Mob mob, Level level) { this.mob = mob; this.level = level; }

    /** A straight path to the block; null when it lies too far away. It cannot be reached if the block is solid. */
    public @Nullable Path createPath(BlockPos pos, int accuracy) {
        // Minecraft searches a block-by-block path within the follow range; this stub makes a
        // straight one-step path.
        if (pos == null || mob.position().distanceTo(Vec3.atBottomCenterOf(pos)) > MAX_PATH_DISTANCE) return null;
        return new Path(pos, !level.getBlockState(pos).isCollisionShapeFullBlock(level, pos));
    }

    public @Nullable Path createPath(Entity entity, int accuracy) { return createPath(entity.blockPosition(), accuracy); }

    public boolean moveTo(double x, double y, double z, double speed) {
        if (!moveTo(createPath(BlockPos.containing(x, y, z), 1), speed)) return false;
        aim = new Vec3(x, y, z);
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        if (!moveTo(createPath(entity, 1), speed)) return false;
        aim = entity.position();
        return true;
    }

    public boolean moveTo(@Nullable Path path, double speed) {
        if (path == null) { stop(); return false; }
        this.path = path;
        this.speedModifier = speed;
        this.aim = Vec3.atBottomCenterOf(path.getTarget());
        this.lastCheckPos = mob.position();
        this.ticksSinceCheck = 0;
        return true;
    }

    /** Steers toward the target each tick; the path ends when the mob is there or has not moved for a while. */
    public void tick() {
        if (path == null || aim == null) return;
        if (reached(aim)) { stop(); return; }
        if (++ticksSinceCheck >= STUCK_CHECK_TICKS) {
            if (mob.position().distanceToSqr(lastCheckPos) < 0.25) { stop(); return; }
            ticksSinceCheck = 0;
            lastCheckPos = mob.position();
        }
        mob.getMoveControl().setWantedPosition(aim.x, aim.y, aim.z, speedModifier);
    }

    /** Ground walkers only need to be over the target; flyers and swimmers override this to count height. */
    protected boolean reached(Vec3 target) {
        double dx = target.x - mob.getX(), dz = target.z - mob.getZ();
        return dx * dx + dz * dz < reachSqr();
    }

    protected double reachSqr() {
        double reach = Math.max(0.5, Math.max(mob.getBbWidth() / 2.0, mob.getDeltaMovement().length()));
        return reach * reach;
    }

    public boolean isDone() { return path == null; }
    public boolean isInProgress() { return path != null; }
    public void stop() { path = null; aim = null; }
    public void setSpeedModifier(double speed) { this.speedModifier = speed; }
    /**
     * Stored only; Minecraft's node evaluator uses it to path through water.
     */
    public void setCanFloat(boolean canFloat) { this.canFloat = canFloat; }
}
