package net.jalmero.ufauna.entity.ai.capuchin;

import java.util.EnumSet;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.custom.CapuchinEntity;

/**
 * Runs while tree state is 2, for untamed, non-sitting capuchins. It has three phases: vertical
 * climbing, an upside-down crawl under a ceiling, and an edge transition back onto a wall.
 * Reaching the top switches the state to 3.
 */
public class ClimbUpGoal extends Goal {

    private final CapuchinEntity capuchin;
    private Direction lastClimbingSide = Direction.NORTH;
    private boolean upsideDown = false;
    private int upsideDownTicks = 0;
    private int climbTicks = 0;
    private boolean edgeTransition = false;
    private int edgeTicks = 0;

    public ClimbUpGoal(CapuchinEntity capuchin) {
        this.capuchin = capuchin;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        return capuchin.isTreeState(2) && !capuchin.isSitting() && !capuchin.isTamed();
    }

    @Override
    public boolean canContinueToUse() {
        return capuchin.isTreeState(2) && !capuchin.isSitting() && !capuchin.isTamed();
    }

    @Override
    public void start() {
        upsideDown = false;
        edgeTransition = false;
        upsideDownTicks = 0;
        edgeTicks = 0;
        climbTicks = 0;

        capuchin.getNavigation().stop();
        // Gravity is off for the whole climb, so upward speed comes only from the velocity set
        // each tick. stop turns gravity back on.
        capuchin.setNoGravity(true);
        capuchin.setClimbingUp(true);
        capuchin.setClimbingDown(false);
        capuchin.climbAnimTicks = 0;
    }

    @Override
    public void tick() {
        capuchin.getNavigation().stop();
        capuchin.setNoGravity(true);
        capuchin.fallDistance = 0.0f;

        // climb along special condition blocks
        if (edgeTransition) {
            tickEdgeTransition();
        } else if (upsideDown) {
            tickUpsideDown();
        } else {
            tickVertical();
        }

        // at the top
        if (capuchin.isAtTop()) {
            Direction side = capuchin.getClimbingLogSide();
            if (side != null) capuchin.stepOntoTopBlock(side);
            capuchin.setTreeState(3);
            capuchin.setTreeSitCooldown(200);
            capuchin.getNavigation().stop();
        }
    }

    @Override
    public void stop() {
        upsideDown = false;
        upsideDownTicks = 0;
        capuchin.setNoGravity(false);
        // Tree movement is reset only if the climb did not end by reaching the top or starting the
        // descent, so those states keep their setup.
        if (!capuchin.isTreeState(3) &&
            !capuchin.isTreeState(4)) {
            capuchin.resetTreeMovement();
        }
    }

    // checks if the block under the capuchin or the one above it are vines
    private boolean isTouchingVines() {
        return capuchin.level().getBlockState(capuchin.getOnPos()).is(Blocks.VINE) ||
               capuchin.level().getBlockState(capuchin.getOnPos().above()).is(Blocks.VINE);
    }

    // handles normal vertical climbing
    private void tickVertical() {
        Direction side = capuchin.getClimbingLogSide(); // gets log side
        if (side == null) {

            // On vines there may be no log side, so the previous side is reused to keep pushing in
            // the same direction.
            if (isTouchingVines()) {
                // if on vines, keep the last climbing side
                side = lastClimbingSide;
            } else {
                // if no side...
                if (capuchin.getTreeSide() == null) {
                    // ...and no tree side, just fall
                    capuchin.setTreeState(0);
                    capuchin.resetTreeMovement();
                    capuchin.setTreeSitCooldown(200);
                    return;
                }
                // use tree side if tree side exists
                side = capuchin.getTreeSide();
            }
        }
        // sets face to the current climbing side
        lastClimbingSide = side;
        capuchin.setTreeSide(side);
        capuchin.faceClimbingWall(side);


        // ceiling check
        if (capuchin.hasBlockingBlockAboveHead()) {
            startUpsideDown();
            return;
        }

        // otherwise, keep going
        double pushToWall = 0.08;
        Vec3 vel = capuchin.getDeltaMovement();
        // push the capuchin into the wall
        switch (side) {
            case NORTH -> vel = vel.add(0, 0, -pushToWall);
            case SOUTH -> vel = vel.add(0, 0, pushToWall);
            case WEST  -> vel = vel.add(-pushToWall, 0, 0);
            case EAST  -> vel = vel.add(pushToWall, 0, 0);
        }
        // keep the capuchin moving up
        capuchin.setDeltaMovement(vel.x, 0.11, vel.z);
        capuchin.setClimbingUp(true);
        capuchin.setClimbingDown(false);
    }

    private void startUpsideDown() {
        upsideDown = true;
        upsideDownTicks = 0;
        capuchin.setClimbingUp(true);
        capuchin.setClimbingDown(false);
        capuchin.setUpsideDownClimbing(true);
    }

    // goes along side for a bit
    private void tickUpsideDown() {
        upsideDownTicks++;
        // Crawls away from the wall it climbed, at a speed of 0.08.
        Direction moveDir = lastClimbingSide.getOpposite();
        double speed = 0.08;
        Vec3 horizontal = new Vec3(moveDir.getStepX(), 0, moveDir.getStepZ()).normalize().scale(speed);
        capuchin.setDeltaMovement(horizontal.x, 0, horizontal.z);
        capuchin.setNoGravity(true);
        capuchin.fallDistance = 0.0f;
        capuchin.setClimbingUp(true);
        capuchin.setClimbingDown(false);

        // if the capuchin has gone along a bit and now there is no ceiling, go down
        if (upsideDownTicks > 12 && !capuchin.hasCeilingAboveHead()) {
            startEdgeTransition();
            return;
        }

        // give up climbing if there seems to be no way for it to climb up again
        if (upsideDownTicks > 80) {
            capuchin.setTreeState(3);
            capuchin.setTreeSitCooldown(200);
            capuchin.resetTreeMovement();
        }
    }

    private void startEdgeTransition() {
        upsideDown = false;
        edgeTransition = true;
        edgeTicks = 0;
        capuchin.setUpsideDownClimbing(false);
        capuchin.setClimbingUp(true);
        capuchin.setClimbingDown(false);
    }

    // goes down to a new wall
    private void tickEdgeTransition() {
        edgeTicks++;

        Direction outward = lastClimbingSide.getOpposite();
        double outwardSpeed = -0.15;
        double downSpeed = 0.055;

        // lil bit of momentum
        if (edgeTicks < 6) {
            // For the first 5 ticks it moves 0.07 outward. After that the speed becomes -0.15,
            // pulling it back toward the original wall direction while rising at 0.055.
            outwardSpeed = 0.07;
        }

        Vec3 out = new Vec3(outward.getStepX(), outward.getStepY(), outward.getStepZ()).scale(outwardSpeed);
        capuchin.setDeltaMovement(out.x, downSpeed, out.z);
        capuchin.setNoGravity(true);
        capuchin.fallDistance = 0.0f;
        capuchin.setClimbingUp(true);
        capuchin.setClimbingDown(false);

        // edgeTicks is always at least 1 here, so a log side is looked for every tick of the
        // transition.
        if (edgeTicks >= 1) {
            Direction side = capuchin.getClimbingLogSide();
            if (side != null) {
                lastClimbingSide = side;
                capuchin.setTreeSide(side);
                edgeTransition = false;
                upsideDown = false;
                capuchin.setUpsideDownClimbing(false);
                capuchin.faceClimbingWall(side);
                // move back up fr
                capuchin.setDeltaMovement(0, 0.08, 0);
                return;
            }
        }


        // if still too low, if the edge transition takes more than ~1 second
        if (edgeTicks > 20) {
            edgeTransition = false;
            Direction side = capuchin.getClimbingLogSide();
            if (side != null) {
                lastClimbingSide = side;
            } else {
                capuchin.setTreeState(3);
                capuchin.setTreeSitCooldown(200);
                capuchin.resetTreeMovement();
            }
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
