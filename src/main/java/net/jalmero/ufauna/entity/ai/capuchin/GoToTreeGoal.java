/*
 * Walks an idle, untamed capuchin to a free spot beside a jungle log that is at least two logs
 * tall, then hands it off to climbing. canUse rolls a 1-in-200 chance in tree state 0 and scans
 * nearby blocks for the closest such log. start sets state 1 and paths to the stand spot. tick
 * re-paths whenever navigation finishes, pushes toward the log once close, and switches to state 2
 * as soon as getClimbingLogSide reports a side. stop clears the targets and resets state 1 to 0,
 * leaving any other state untouched.
 */
package net.jalmero.ufauna.entity.ai.capuchin;

import java.util.ArrayList;
import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.custom.CapuchinEntity;

public class GoToTreeGoal extends Goal {

    private final CapuchinEntity capuchin;
    private BlockPos targetLogPos;
    private BlockPos standPos;
    /**
     * A radius of 16 with a y range of −4 to +6 scans 33×33×11 = 11,979 block positions.
     */
    private static final int SEARCH_RADIUS = 16;
    private static final int START_CHANCE = 200;

    public GoToTreeGoal(CapuchinEntity capuchin) {
        this.capuchin = capuchin;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (capuchin.isSitting() || capuchin.isTamed()) return false;
        if(this.capuchin.getNoTrees()) return false;
        if (!capuchin.isTreeState(0)) return false;
        // The cheap random roll comes first, so the block scan runs on average once per 200 canUse
        // checks.
        if (capuchin.getRandom().nextInt(START_CHANCE) != 0) return false;
        targetLogPos = findLogTarget();
        // findLogTarget only keeps logs that have a stand spot, so standPos is normally non-null
        // here. It is recomputed for the log that was chosen.
        standPos = targetLogPos != null ? findStandPosNextToLog(targetLogPos) : null;
        return targetLogPos != null && standPos != null;
    }

    @Override
    public boolean canContinueToUse() {
        // State 1 is required, so the goal ends once tick switches to state 2, and stop then
        // leaves state 2 in place.
        return capuchin.isTreeState(1) &&
               !capuchin.isSitting() &&
               targetLogPos != null &&
               standPos != null &&
                !capuchin.isTamed();
    }

    @Override
    public void start() {
        capuchin.setTreeState(1);
        moveToStandPos();
    }

    @Override
    public void tick() {
        // moveToStandPos nulls both targets when the spot is unreachable. State 0 is then set, and
        // the continue check fails.
        if (targetLogPos == null || standPos == null) {
            capuchin.setTreeState(0);
            return;
        }

        capuchin.getLookControl().setLookAt(
            targetLogPos.getX() + 0.5,
            targetLogPos.getY() + 0.5,
            targetLogPos.getZ() + 0.5
        );

        double tx = standPos.getX() + 0.5;
        double ty = standPos.getY();
        double tz = standPos.getZ() + 0.5;

        double distSq = capuchin.distanceToSqr(tx, ty, tz);

        // The climbing side is checked before distance, so reaching any climbable log side ends
        // the walk and starts the climb.
        if (capuchin.getClimbingLogSide() != null) {
            capuchin.getNavigation().stop();
            capuchin.setTreeState(2);
            return;
        }

        if (capuchin.getNavigation().isDone()) {
            moveToStandPos();
            // If re-pathing found the spot unreachable, standPos is now null and the rest of the
            // tick is skipped.
            if (standPos == null) return;
        }

        // A squared distance of 2 or less means the capuchin is within about 1.41 blocks of the
        // stand spot's centre.
        if (capuchin.getClimbingLogSide() == null && distSq <= 2.0) {
            capuchin.getNavigation().moveTo(
                targetLogPos.getX() + 0.5,
                targetLogPos.getY(),
                targetLogPos.getZ() + 0.5,
                1.0
            );

            Vec3 toLog = new Vec3(
                (targetLogPos.getX() + 0.5) - capuchin.getX(),
                0,
                (targetLogPos.getZ() + 0.5) - capuchin.getZ()
            );

            // The length guard avoids normalizing a near-zero vector when the capuchin is already
            // at the log's centre column.
            if (toLog.lengthSqr() > 0.0001) {
                // Only the horizontal speed is set, to 0.12 toward the log centre. The vertical
                // speed is kept as it is.
                Vec3 push = toLog.normalize().multiply(0.12, 0.12, 0.12);
                capuchin.setDeltaMovement(push.x, capuchin.getDeltaMovement().y, push.z);
            }
        }
    }

    @Override
    public void stop() {
        targetLogPos = null;
        standPos = null;
        if (capuchin.isTreeState(1)) {
            capuchin.setTreeState(0);
        }

    }

    private void moveToStandPos() {
        if (standPos == null || targetLogPos == null) return;

        double tx = standPos.getX() + 0.5;
        double tz = standPos.getZ() + 0.5;
        // An accuracy of 1 lets a path ending one block short of the spot count. A path that
        // exists but cannot reach the spot drops the whole target.
        Path path = capuchin.getNavigation().createPath(BlockPos.containing(tx, standPos.getY(), tz), 1);
        if (path != null && !path.canReach()) {
            targetLogPos = null;
            standPos = null;
            return;
        }
        capuchin.getNavigation().moveTo(path, 1);
    }

    /**
     * The four horizontal neighbours are tried in HORIZONTAL order, and the first one that has two
     * replaceable blocks stacked on a solid block is returned.
     */
    private BlockPos findStandPosNextToLog(BlockPos logPos) {
        Level world = capuchin.level();
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos side = logPos.offset(dir.getUnitVec3i());
            BlockPos above = side.above();

            if (world.getBlockState(side).canBeReplaced() &&
                world.getBlockState(above).canBeReplaced() &&
                world.getBlockState(side.below()).isSolid()) {
                return side;
            }
        }
        return null;
    }

    private BlockPos findLogTarget() {
        Level world = capuchin.level();
        BlockPos origin = capuchin.getOnPos();
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();

        int minX = origin.getX() - SEARCH_RADIUS;
        int maxX = origin.getX() + SEARCH_RADIUS;
        int minZ = origin.getZ() - SEARCH_RADIUS;
        int maxZ = origin.getZ() + SEARCH_RADIUS;
        // The y range is clamped to the world's build limits, from minY to minY + height − 1.
        int minY = Math.max(origin.getY() - 4, world.getMinY());
        int maxY = Math.min(origin.getY() + 6, world.getMinY() + world.getHeight() - 1);

        double bestDist = Double.MAX_VALUE;
        ArrayList<BlockPos> best = new ArrayList<>();

        double ox = capuchin.getX();
        double oy = capuchin.getY();
        double oz = capuchin.getZ();

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int y = minY; y <= maxY; y++) {
                    m.set(x, y, z);

                    if (!world.getBlockState(m).is(Blocks.JUNGLE_LOG)) continue;
                    // Only a jungle log with another jungle log directly above counts as a tree.
                    if (!world.getBlockState(m.above()).is(Blocks.JUNGLE_LOG)) continue;

                    BlockPos stand = findStandPosNextToLog(m);
                    if (stand == null) continue;

                    double cx = x + 0.5, cy = y + 0.5, cz = z + 0.5;
                    // This is the squared distance from the capuchin's position to the centre of
                    // the log block.
                    double d = (cx - ox) * (cx - ox) + (cy - oy) * (cy - oy) + (cz - oz) * (cz - oz);

                    // keep every log tied for the closest distance, pick one at random
                    if (d < bestDist - 1.0e-6) {
                        bestDist = d;
                        best.clear();
                        // m is mutated on every iteration, so an immutable copy is stored.
                        // Otherwise every entry would point at the last scanned position.
                        best.add(m.immutable());
                    } else if (Math.abs(d - bestDist) <= 1.0e-6) {
                        best.add(m.immutable());
                    }
                }
            }
        }

        if (best.isEmpty()) return null;
        // One of the equally closest logs is picked uniformly at random. The list is empty only if
        // no log qualified.
        return best.get(capuchin.getRandom().nextInt(best.size()));
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
