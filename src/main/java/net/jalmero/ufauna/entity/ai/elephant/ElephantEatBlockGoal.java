/*
 * Walks an elephant to a nearby food block and starts it eating. The entity must first pass
 * several checks and a 1-in-100 roll. canUse then scans a box around the elephant for food blocks
 * that are the top of their stack and have air above or beside them, keeping the closest one with
 * a reachable path. start hands that path to navigation. tick keeps the head on the target and
 * re-paths every 20 ticks until the block is in reach, then stops and asks the entity to start
 * eating. stop always sets a food-block cooldown, a longer one if eating began.
 */
package net.jalmero.ufauna.entity.ai.elephant;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.custom.ElephantAction;
import net.jalmero.ufauna.entity.custom.ElephantEntity;

import org.jetbrains.annotations.Nullable;

public class ElephantEatBlockGoal extends Goal {

    /**
     * The scan covers offsets -12..12 on X and Z and -3..3 on Y, so 25 × 25 × 7 = 4375 positions
     * per search, and any candidate may trigger path building.
     */
    private static final int SEARCH_RADIUS = 12;
    private static final int VERTICAL_SEARCH_RADIUS = 3;

    // one in this many ticks starts a search
    private static final int SEARCH_CHANCE = 100;
    /**
     * Lower bound for the horizontal reach radius; isWithinEatingReach uses the larger of this and
     * half the bounding-box width plus 2, so a width of 3.0 gives 1.5 + 2 = 3.5, equal to this
     * floor.
     */
    private static final double MINIMUM_EATING_REACH = 3.5D;

    private final ElephantEntity elephant;
    private final double speedModifier;

    /**
     * Set by canUse, and cleared by stop so it is null between runs.
     */
    @Nullable
    private BlockPos targetBlockPos;

    /**
     * Written as a side effect of findNearestReachableFoodBlock and handed to navigation in start;
     * tick replaces it on each successful re-path.
     */
    @Nullable
    private Path path;

    /**
     * Once true, tick no longer moves the elephant and canContinueToUse depends only on the
     * entity's current action.
     */
    private boolean startedEating;
    /**
     * Countdown to the next re-path; start resets it to 0, so the first out-of-reach tick drops it
     * to -1 and re-paths at once.
     */
    private int pathRecalculationTicks;

    public ElephantEatBlockGoal(ElephantEntity elephant, double speedModifier) {
        this.elephant = elephant;
        this.speedModifier = speedModifier;
        // MOVE and LOOK stop the goal selector from running this goal together with others that
        // claim the same controls.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!(this.elephant.level() instanceof ServerLevel serverLevel)) {
            return false;
        }
        if (!this.elephant.canSearchForFoodBlock()) {
            return false;
        }

        if (!this.elephant.canStartAction()) {
            return false;
        }

        if (!this.elephant.canConsumeWorldBlocks()) {
            return false;
        }

        if (this.elephant.isInWater()) {
            return false;
        }

        // The cheap entity checks come first; this roll keeps the expensive block scan to about
        // one attempt in 100 checks.
        if (this.elephant.getRandom().nextInt(SEARCH_CHANCE) != 0) {
            return false;
        }

        // Reset so the null check below sees only the path written by this search.
        this.path = null;
        this.targetBlockPos = this.findNearestReachableFoodBlock(serverLevel);

        if (this.targetBlockPos == null || this.path == null) {
            //if no reachable hay or melon block is found, delay the next eating search for some time
            this.elephant.setFoodBlockCooldown(this.elephant.getRandom().nextIntBetweenInclusive(100, 200));
            return false;
        }
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // After eating begins, the target block is no longer checked; the goal ends when the
        // action is no longer EAT_HAY or EAT_MELON.
        if (this.startedEating) {
            ElephantAction action = this.elephant.getElephantAction();
            return action == ElephantAction.EAT_HAY || action == ElephantAction.EAT_MELON;
        }

        if (this.targetBlockPos == null) {
            return false;
        }
        if (!this.elephant.canStartAction()) {
            return false;
        }

        if (!this.elephant.canConsumeWorldBlocks()) {
            return false;
        }

        // The block can change while the elephant walks; the goal ends once it is no longer food.
        BlockState targetState = this.elephant.level().getBlockState(this.targetBlockPos);
        if (!ElephantEntity.isElephantFoodBlock(targetState)) {
            return false;
        }
        // keep going while in reach or while the navigation is still moving
        return this.isWithinEatingReach() || !this.elephant.getNavigation().isDone();
    }

    @Override
    public void start() {
        this.startedEating = false;
        this.pathRecalculationTicks = 0;
        if (this.path != null) {
            this.elephant.getNavigation().moveTo(this.path, this.speedModifier);
        }
    }

    @Override
    public void tick() {
        if (this.targetBlockPos == null) {
            return;
        }

        Vec3 targetCenter = Vec3.atCenterOf(this.targetBlockPos);
        this.elephant.getLookControl().setLookAt(targetCenter.x, targetCenter.y, targetCenter.z, 10.0f, this.elephant.getMaxHeadXRot());

        if (this.startedEating) {
            return;
        }

        BlockState targetState = this.elephant.level().getBlockState(this.targetBlockPos);
        ElephantAction eatingAction = ElephantEntity.getActionForFoodBlock(targetState);
        if (eatingAction == ElephantAction.NONE) {
            return;
        }

        // If tryStartEatingBlock refuses, startedEating stays false and the attempt repeats on the
        // next tick while the block is still in reach.
        if (this.isWithinEatingReach()) {
            this.elephant.getNavigation().stop();
            this.faceTarget(targetCenter);
            if (this.elephant.tryStartEatingBlock(eatingAction, this.targetBlockPos)) {
                this.startedEating = true;
            }
            return;
        }

        if (--this.pathRecalculationTicks > 0) {
            return;
        }
        // Paths are rebuilt at most once per 20 ticks while walking; a null result leaves
        // navigation on its previous path.
        this.pathRecalculationTicks = 20;

        Path newPath = this.createPathToFood(this.targetBlockPos);
        if (newPath != null) {
            this.path = newPath;
            this.elephant.getNavigation().moveTo(newPath, this.speedModifier);
        }
    }

    @Override
    public void stop() {
        this.elephant.getNavigation().stop();

        if (this.startedEating) {
            // Cooldown is 300–600 ticks after eating began, and 80–160 ticks after an attempt that
            // never began.
            this.elephant.setFoodBlockCooldown(this.elephant.getRandom().nextIntBetweenInclusive(300, 600));
        } else {
            // if it didn't start eating, wait before retrying
            this.elephant.setFoodBlockCooldown(this.elephant.getRandom().nextIntBetweenInclusive(80, 160));
        }

        this.targetBlockPos = null;
        this.path = null;
        this.startedEating = false;
        this.pathRecalculationTicks = 0;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Nullable
    private BlockPos findNearestReachableFoodBlock(ServerLevel level) {
        BlockPos origin = this.elephant.blockPosition();
        BlockPos min = origin.offset(-SEARCH_RADIUS, -VERTICAL_SEARCH_RADIUS, -SEARCH_RADIUS);
        BlockPos max = origin.offset(SEARCH_RADIUS, VERTICAL_SEARCH_RADIUS, SEARCH_RADIUS);

        BlockPos nearestBlockPos = null;
        Path nearestPath = null;
        double nearestDistance = Double.MAX_VALUE;

        for (BlockPos blockPos : BlockPos.betweenClosed(min, max)) {
            BlockState state = level.getBlockState(blockPos);
            if (!ElephantEntity.isElephantFoodBlock(state)) {
                continue;
            }
            // A food block with food on top is skipped, so a stack is only ever targeted at its
            // top block.
            if (ElephantEntity.isElephantFoodBlock(level.getBlockState(blockPos.above()))) {
                continue;
            }
            if (!this.isFoodBlockExposed(level, blockPos)) {
                continue;
            }

            Path candidatePath = this.createPathToFood(blockPos);
            if (candidatePath == null || !candidatePath.canReach()) {
                continue;
            }

            double distance = origin.distSqr(blockPos);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                // betweenClosed yields one mutable position that it reuses, so the kept value must
                // be copied.
                nearestBlockPos = blockPos.immutable();
                nearestPath = candidatePath;
            }
        }
        this.path = nearestPath;
        return nearestBlockPos;
    }

    @Nullable
    private Path createPathToFood(BlockPos foodPos) {
        // walk down a stack of food blocks to find its base block
        BlockPos basePos = foodPos;
        while (ElephantEntity.isElephantFoodBlock(this.elephant.level().getBlockState(basePos.below()))) {
            basePos = basePos.below();
        }

        Direction[] dirs = {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
        Path bestPath = null;
        double bestDist = Double.MAX_VALUE;
        BlockPos elephantPos = this.elephant.blockPosition();

        // try and find the closest reachable position to any side of the food block
        for (Direction dir : dirs) {
            BlockPos standPos = basePos.relative(dir);
            if (this.elephant.level().getBlockState(standPos).isAir() || this.elephant.level().getBlockState(standPos).getCollisionShape(this.elephant.level(), standPos).isEmpty()) {
                    BlockPos below = standPos.below();

                if (!this.elephant.level().getBlockState(below).isCollisionShapeFullBlock(this.elephant.level(), below)) {
                    continue;
                }

                Path p = this.elephant.getNavigation().createPath(standPos, 0);
                // keep the reachable side closest to the elephant
                if (p != null && p.canReach()) {
                    double d = elephantPos.distSqr(standPos);
                    if (d < bestDist) {
                        bestDist = d;
                        bestPath = p;
                    }
                }
            }
        }

        // fallback: path towards the base block itself
        if (bestPath == null) {
            bestPath = this.elephant.getNavigation().createPath(basePos, 1);
            if (bestPath != null && !bestPath.canReach()) {
                return null;
            }
        }
        return bestPath;
    }

    /**
     * Only air counts as open, so a side touching any other block, such as water, does not expose
     * the food.
     */
    private boolean isFoodBlockExposed(ServerLevel level, BlockPos blockPos) {
        if (level.getBlockState(blockPos.above()).isAir()) {
            return true;
        }

        Direction[] horizontalDirections = {
                Direction.NORTH,
                Direction.SOUTH,
                Direction.WEST,
                Direction.EAST
        };
        for (Direction direction : horizontalDirections) {
            if (level.getBlockState(blockPos.relative(direction)).isAir()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The target centre must lie inside a vertical cylinder around the elephant. Its band runs
     * from 0.25 below the feet to 0.75 above the bounding-box top. For example, feet at y 64 and
     * height 3 give 63.75..67.75, so a block at y 64 (centre 64.5) or y 67 (centre 67.5) counts.
     */
    private boolean isWithinEatingReach() {
        if (this.targetBlockPos == null) {
            return false;
        }
        Vec3 targetCenter = Vec3.atCenterOf(this.targetBlockPos);
        Vec3 pos = this.elephant.position();
        double horizontalReach = Math.max(MINIMUM_EATING_REACH, this.elephant.getBbWidth() * 0.5D + 2.0D);
        double horizontalDistanceSqr = Mth.square(pos.x - targetCenter.x) + Mth.square(pos.z - targetCenter.z);
        if (horizontalDistanceSqr > horizontalReach * horizontalReach) {
            return false;
        }
        double feetY = pos.y - 0.25D;
        double headY = pos.y + this.elephant.getBbHeight() + 0.75D;
        return targetCenter.y >= feetY && targetCenter.y <= headY;
    }

    private void faceTarget(Vec3 targetCenter) {
        double deltaX = targetCenter.x - this.elephant.getX();
        double deltaZ = targetCenter.z - this.elephant.getZ();
        // atan2 gives the angle from +X; subtracting 90 turns it into entity yaw where 0 faces +Z,
        // so a target straight at +Z gives 90 − 90 = 0. Setting the body, head and entity yaw
        // snaps the elephant round at once.
        float targetYaw = (float)(Mth.atan2(deltaZ, deltaX) * (180.0D / Math.PI)) - 90.0F;
        this.elephant.setYRot(targetYaw);
        this.elephant.setYBodyRot(targetYaw);
        this.elephant.setYHeadRot(targetYaw);
    }
}
