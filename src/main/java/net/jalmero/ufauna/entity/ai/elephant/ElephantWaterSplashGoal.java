/*
 * Walks an elephant to a dry spot beside a water surface and starts a splash action there. The
 * entity must pass its checks and a 1-in-200 roll before canUse scans nearby blocks that
 * ElephantEntity.isUsableWaterSurface accepts. For each one it tests up to twelve stand spots:
 * four sides at three heights. It keeps the nearest spot that is clear, has a full-block floor and
 * can be reached. tick re-paths there every 20 ticks until the elephant arrives on dry ground,
 * then faces the water and asks the entity to start SPLASH_TOP or SPLASH_BOTTOM, picked at random.
 * stop sets a retry cooldown only if splashing never began.
 */
package net.jalmero.ufauna.entity.ai.elephant;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.custom.ElephantAction;
import net.jalmero.ufauna.entity.custom.ElephantEntity;

import org.jspecify.annotations.Nullable;

public class ElephantWaterSplashGoal extends Goal {

    /**
     * Offsets -14..14 on X and Z and -4..4 on Y give 29 × 29 × 9 = 7569 scanned positions per
     * search.
     */
    private static final int SEARCH_RADIUS = 14;
    private static final int VERTICAL_SEARCH_RADIUS = 4;
    private static final int SEARCH_CHANCE = 200;
    private static final int PATH_RECALCULATION_INTERVAL = 20;
    /**
     * Horizontal radius around the stand block's bottom centre; isAtStandPosition applies a
     * separate vertical limit of 1.25.
     */
    private static final double ARRIVAL_DISTANCE = 1.4D;
    /**
     * The stand block and the three above it must all lack collision and fluid.
     */
    private static final int CLEARANCE_BLOCKS = 4;

    private static final Direction[] HORIZONTAL_DIRECTIONS = {
            Direction.NORTH,
            Direction.SOUTH,
            Direction.WEST,
            Direction.EAST
    };

    private final ElephantEntity elephant;
    private final double speedModifier;

    /**
     * targetWaterPos and targetStandPos are set together on a successful search and both cleared
     * by stop.
     */
    private @Nullable BlockPos targetWaterPos;
    private @Nullable BlockPos targetStandPos;
    private @Nullable Path path;

    private boolean startedSplashing;
    private int pathRecalculationTicks;

    public ElephantWaterSplashGoal(ElephantEntity elephant, double speedModifier) {
        this.elephant = elephant;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!(this.elephant.level() instanceof ServerLevel serverLevel)) {
            return false;
        }

        if (!this.elephant.canSearchForWater()) {
            return false;
        }

        if (!this.elephant.canStartAction()) {
            return false;
        }

        if (this.elephant.isInWater()) {
            return false;
        }

        if (this.elephant.getRandom().nextInt(SEARCH_CHANCE) != 0) {
            return false;
        }

        // findWaterAndStandPosition writes the fields only on success, so they are cleared first
        // to leave no stale target after a failed search.
        this.targetWaterPos = null;
        this.targetStandPos = null;
        this.path = null;

        return this.findWaterAndStandPosition(serverLevel);
    }

    @Override
    public boolean canContinueToUse() {
        // Once splashing has begun, only the entity's action keeps the goal alive, and the water
        // is no longer rechecked.
        if (this.startedSplashing) {
            ElephantAction action = this.elephant.getElephantAction();
            return action == ElephantAction.SPLASH_TOP
                    || action == ElephantAction.SPLASH_BOTTOM;
        }

        if (this.targetWaterPos == null || this.targetStandPos == null) {
            return false;
        }

        if (!this.elephant.canStartAction()) {
            return false;
        }

        if (!ElephantEntity.isUsableWaterSurface(this.elephant.level(), this.targetWaterPos)) {
            return false;
        }

        // If navigation finishes short of the stand spot, the goal ends instead of waiting there.
        return this.isAtStandPosition() || !this.elephant.getNavigation().isDone();
    }

    @Override
    public void start() {
        this.startedSplashing = false;
        this.pathRecalculationTicks = 0;

        if (this.path != null) {
            this.elephant.getNavigation().moveTo(this.path, this.speedModifier);
        }
    }

    @Override
    public void tick() {
        if (this.targetWaterPos == null || this.targetStandPos == null) {
            return;
        }

        Vec3 waterCenter = Vec3.atCenterOf(this.targetWaterPos);
        this.elephant.getLookControl().setLookAt(
                waterCenter.x,
                waterCenter.y,
                waterCenter.z,
                10.0F,
                this.elephant.getMaxHeadXRot()
        );

        if (this.startedSplashing) {
            return;
        }

        if (!ElephantEntity.isUsableWaterSurface(this.elephant.level(), this.targetWaterPos)) {
            return;
        }

        // Arrival alone is not enough; the elephant must also be on the ground and out of water,
        // otherwise it falls through to re-pathing.
        if (this.isAtStandPosition() && this.elephant.onGround() && !this.elephant.isInWater()) {
            this.elephant.getNavigation().stop();
            this.faceWater(waterCenter);

            ElephantAction action = this.elephant.getRandom().nextBoolean()
                    ? ElephantAction.SPLASH_TOP
                    : ElephantAction.SPLASH_BOTTOM;

            // A refused start leaves startedSplashing false, so it is tried again on the next
            // tick.
            if (this.elephant.tryStartWaterSplash(action, this.targetWaterPos)) {
                this.startedSplashing = true;
            }
            return;
        }

        // The counter starts at 0, so the first tick away from the stand spot re-paths
        // immediately.
        if (--this.pathRecalculationTicks > 0) {
            return;
        }

        this.pathRecalculationTicks = PATH_RECALCULATION_INTERVAL;

        // A null path leaves navigation on its previous path until the next interval.
        Path newPath = this.elephant.getNavigation().createPath(this.targetStandPos, 0);
        if (newPath != null) {
            this.path = newPath;
            this.elephant.getNavigation().moveTo(newPath, this.speedModifier);
        }
    }

    @Override
    public void stop() {
        this.elephant.getNavigation().stop();

        // No cooldown is set here when splashing began.
        if (!this.startedSplashing) {
            // wait before retrying
            this.elephant.setWaterSplashCooldown(this.elephant.getRandom().nextIntBetweenInclusive(200, 400));
        }

        this.targetWaterPos = null;
        this.targetStandPos = null;
        this.path = null;
        this.startedSplashing = false;
        this.pathRecalculationTicks = 0;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    private boolean findWaterAndStandPosition(ServerLevel level) {
        BlockPos origin = this.elephant.blockPosition();
        BlockPos min = origin.offset(-SEARCH_RADIUS, -VERTICAL_SEARCH_RADIUS, -SEARCH_RADIUS);
        BlockPos max = origin.offset(SEARCH_RADIUS, VERTICAL_SEARCH_RADIUS, SEARCH_RADIUS);

        BlockPos bestWaterPos = null;
        BlockPos bestStandPos = null;
        Path bestPath = null;
        double bestDistance = Double.MAX_VALUE;

        for (BlockPos scannedPos : BlockPos.betweenClosed(min, max)) {
            if (!ElephantEntity.isUsableWaterSurface(level, scannedPos)) {
                continue;
            }

            for (Direction direction : HORIZONTAL_DIRECTIONS) {
                for (int heightOffset = -1; heightOffset <= 1; heightOffset++) {
                    // Floors are tried at the water's height and one block below and above, so
                    // stand spots sit 0 to 2 blocks above the water. For water at y 62, floors at
                    // y 61, 62 and 63 give stand spots at y 62, 63 and 64.
                    BlockPos floorPos = scannedPos.relative(direction).offset(0, heightOffset, 0);
                    BlockPos standPos = floorPos.above();

                    if (!this.isSafeStandPosition(level, standPos)) {
                        continue;
                    }

                    // Distance runs from the elephant's exact position to the stand block's bottom
                    // centre. Checking it before createPath means paths are built only for
                    // candidates that could beat the current best, and ties keep the earlier
                    // candidate.
                    double distance = this.elephant.position().distanceToSqr(Vec3.atBottomCenterOf(standPos));
                    if (distance >= bestDistance) {
                        continue;
                    }

                    Path candidatePath = this.elephant.getNavigation().createPath(standPos, 0);
                    if (candidatePath == null || !candidatePath.canReach()) {
                        continue;
                    }

                    bestDistance = distance;
                    // The scanned position from betweenClosed is a reused mutable object, so it is
                    // copied before being kept.
                    bestWaterPos = scannedPos.immutable();
                    bestStandPos = standPos.immutable();
                    bestPath = candidatePath;
                }
            }
        }

        if (bestWaterPos == null || bestStandPos == null || bestPath == null) {
            return false;
        }

        this.targetWaterPos = bestWaterPos;
        this.targetStandPos = bestStandPos;
        this.path = bestPath;
        return true;
    }

    private boolean isSafeStandPosition(ServerLevel level, BlockPos standPos) {
        BlockPos floorPos = standPos.below();

        // The floor must be a full-block collision shape; slabs, stairs, fluids and air all fail.
        if (!level.getBlockState(floorPos).isCollisionShapeFullBlock(level, floorPos)) {
            return false;
        }

        for (int i = 0; i < CLEARANCE_BLOCKS; i++) {
            BlockPos checkedPos = standPos.above(i);

            // Checks standPos through standPos + 3 upward, covering CLEARANCE_BLOCKS levels
            // starting at the stand spot itself.
            if (!level.getBlockState(checkedPos).getCollisionShape(level, checkedPos).isEmpty()) {
                return false;
            }

            if (!level.getFluidState(checkedPos).isEmpty()) {
                return false;
            }
        }

        return true;
    }

    private boolean isAtStandPosition() {
        if (this.targetStandPos == null) {
            return false;
        }

        Vec3 standCenter = Vec3.atBottomCenterOf(this.targetStandPos);

        double horizontalX = this.elephant.getX() - standCenter.x;
        double horizontalZ = this.elephant.getZ() - standCenter.z;
        double horizontalDistanceSqr = horizontalX * horizontalX + horizontalZ * horizontalZ;

        double verticalDistance = Math.abs(this.elephant.getY() - standCenter.y);

        // With an arrival distance of 1.4 the squared limit is 1.96, so an elephant 1 block off on
        // both X and Z (squared 2) has not yet arrived.
        return horizontalDistanceSqr <= ARRIVAL_DISTANCE * ARRIVAL_DISTANCE
                && verticalDistance <= 1.25D;
    }

    private void faceWater(Vec3 waterCenter) {
        double deltaX = waterCenter.x - this.elephant.getX();
        double deltaZ = waterCenter.z - this.elephant.getZ();

        // atan2 from +X minus 90 gives entity yaw with 0 facing +Z, and all three rotations are
        // set so the turn is instant.
        float targetYaw = (float) (Mth.atan2(deltaZ, deltaX) * (180.0D / Math.PI)) - 90.0F;

        this.elephant.setYRot(targetYaw);
        this.elephant.setYBodyRot(targetYaw);
        this.elephant.setYHeadRot(targetYaw);
    }
}
