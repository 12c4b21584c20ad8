package net.jalmero.ufauna.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;

import org.jetbrains.annotations.Nullable;

/**
 * Wall climber navigation that only accepts destinations next to a wall or above solid ground.
 */
public class ChameleonWallClimberNavigation extends WallClimberNavigation {

    @Nullable
    private BlockPos pathToPosition;

    public ChameleonWallClimberNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    public Path createPath(BlockPos pos, int range) {
        // Only plan a path if destination is valid
        if (isSafeDestination(pos)) {
            // Remembered so tick() can keep steering toward it and re-check it after the path
            // itself is done.
            pathToPosition = pos;
            return super.createPath(pos, range);
        }
        pathToPosition = null;
        return null;
    }

    @Override
    public Path createPath(Entity entity, int range) {
        BlockPos pos = entity.blockPosition();
        if (isSafeDestination(pos)) {
            pathToPosition = pos;
            // Stores the target's block position at planning time; if the target later moves,
            // tick() still heads for this old spot.
            return super.createPath(entity, range);
        }
        pathToPosition = null;
        return null;
    }


    @Override
    public boolean moveTo(Entity entity, double speed) {
        BlockPos pos = entity.blockPosition();
        if (isSafeDestination(pos)) {
            return super.moveTo(entity, speed);
        }
        // A rejected target also cancels any leftover destination, so tick() stops steering toward
        // an earlier one.
        pathToPosition = null;
        return false;
    }


    @Override
    public void tick() {
        // Let pathfinding update normally
        if (!this.isDone()) {
            // While a path is active the normal path follower drives movement; the checks below
            // run only once it is done.
            super.tick();
            return;
        }

        // If no path was ever assigned, nothing to do
        if (pathToPosition == null) {
            return;
        }

        // Is the old destination still valid?
        if (!isSafeDestination(pathToPosition)) {
            // Abort movement
            pathToPosition = null;
            // Clears the field before stop() so the next tick returns early instead of checking
            // again.
            this.stop();
            return;
        }

        // Prevent cliff sliding downward
        if (mob.onGround() && pathToPosition.getY() < mob.blockPosition().getY() - 2) {
            // Too steep, chameleon refuses to slide down
            pathToPosition = null;
            this.stop();
            return;
        }

        // Keep moving toward the target until close enough, then finish navigation
        if (!pathToPosition.closerToCenterThan(mob.position(), mob.getBbWidth())) {
            // Aims at the block centre in X and Z; Y stays at the block's base.
            mob.getMoveControl().setWantedPosition(
                    pathToPosition.getX() + 0.5,
                    pathToPosition.getY(),
                    pathToPosition.getZ() + 0.5,
                    this.speedModifier
            );
        } else {
            pathToPosition = null;
        }
    }



    /** True if a position is safe for the chameleon to walk onto */
    private boolean isSafeDestination(BlockPos pos) {
        // Wall next to target
        if (hasWallBeside(pos)) return true;

        // Solid ground under target
        if (hasSolidGroundBelow(pos)) return true;

        // Neither a wall on the four sides nor a full block below means the spot is rejected.
        return false;
    }

    private boolean hasSolidGroundBelow(BlockPos pos) {
        BlockPos below = pos.below();
        BlockState state = level.getBlockState(below);

        // Needs a full collision cube; slabs, stairs and fences below do not count as ground.
        return state.isCollisionShapeFullBlock(level, below);
    }

    private boolean hasWallBeside(BlockPos pos) {
        return isValidClimbingWall(pos.north())
                || isValidClimbingWall(pos.south())
                || isValidClimbingWall(pos.west())
                || isValidClimbingWall(pos.east());
    }

    private boolean isValidClimbingWall(BlockPos neighbor) {
        BlockState state = level.getBlockState(neighbor);

        // Logs and leaves count as walls even when their collision shape is not a full block.
        if (state.is(BlockTags.LOGS)) return true;
        if (state.is(BlockTags.LEAVES)) return true;
        return state.isCollisionShapeFullBlock(level, neighbor);
    }


    private boolean hasCollision(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return !state.getCollisionShape(level, pos).isEmpty();
    }

}
