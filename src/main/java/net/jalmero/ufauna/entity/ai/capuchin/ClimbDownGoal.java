/*
 * Carries a capuchin down from a tree while its tree state is 4. start picks a random horizontal
 * heading and gives a small hop with gravity on. Each tick keeps steering the capuchin along that
 * heading until it stands on ground whose block below is not leaves, a log, a vine or air. At that
 * point finishClimb sets the tree state to 0, which ends the goal, and stop clears the
 * climbing-down flags.
 */
package net.jalmero.ufauna.entity.ai.capuchin;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.custom.CapuchinEntity;

public class ClimbDownGoal extends Goal {

    private final CapuchinEntity capuchin;
    /**
     * This is a unit horizontal vector chosen once in start and reused every tick, so the capuchin
     * keeps one heading for the whole descent.
     */
    private Vec3 jumpDir = Vec3.ZERO;

    public ClimbDownGoal(CapuchinEntity capuchin) {
        this.capuchin = capuchin;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        return capuchin.isTreeState(4);
    }

    @Override
    public boolean canContinueToUse() {
        return capuchin.isTreeState(4);
    }

    private boolean isOnTreeBlock(){
        Level world = capuchin.level();
        BlockPos pos = capuchin.getOnPos();
        BlockPos down = pos.below();
        return world.getBlockState(down).is(BlockTags.LEAVES) ||
                world.getBlockState(down).is(BlockTags.LOGS) ||
                world.getBlockState(down).is(Blocks.VINE);
    }

    @Override
    public void start() {
        double angle = capuchin.getRandom().nextDouble() * Math.PI * 2;
        // For example, an angle of π/2 gives (0, 0, 1), which is a heading of +z.
        jumpDir = new Vec3(Math.cos(angle), 0, Math.sin(angle));
        capuchin.getNavigation().stop();
        capuchin.setNoGravity(false);
        capuchin.setClimbingUp(false);
        capuchin.setClimbingDown(true);
        // The first push is 0.25 horizontally along the heading and 0.15 upward.
        capuchin.setDeltaMovement(jumpDir.x * 0.25, 0.15, jumpDir.z * 0.25);
    }

    @Override
    public void tick() {
        capuchin.getNavigation().stop();
        capuchin.setClimbingDown(true);
        capuchin.setNoGravity(false);
        // Resetting fallDistance every tick keeps the drop from the tree from adding up to fall
        // damage.
        capuchin.fallDistance = 0.0f;

        Vec3 vel = capuchin.getDeltaMovement();
        if(!canFinishClimbingDown()) {
            // While the capuchin is still over tree blocks or air, only the horizontal speed is
            // replaced, at 0.18. The vertical speed is kept so gravity can pull it down.
            capuchin.setDeltaMovement(jumpDir.x * 0.18, vel.y, jumpDir.z * 0.18);
            capuchin.faceMovement(jumpDir);
        }

        // Being on the ground is not enough, because a capuchin standing on leaves or logs still
        // counts as in the tree.
        if (capuchin.onGround() && canFinishClimbingDown()) {
            finishClimb();
        }
    }

    /**
     * The check looks at the block one below getOnPos. Air fails the check, so the descent goes on
     * while the capuchin is still airborne.
     */
    public boolean canFinishClimbingDown(){
        Level world = capuchin.level();
        BlockPos pos = capuchin.getOnPos();
        BlockPos down = pos.below();
        return !world.getBlockState(down).is(BlockTags.LEAVES) &&
                !world.getBlockState(down).is(BlockTags.LOGS) &&
                !world.getBlockState(down).is(Blocks.VINE) &&
                !world.getBlockState(down).isAir();
    }

    private boolean isPassable(Level world, BlockPos pos) {
        return world.getBlockState(pos).isAir() || world.getBlockState(pos).canBeReplaced();
    }

    private void finishClimb() {
        capuchin.setTreeState(0);
        capuchin.setClimbingDown(false);
        capuchin.setNoGravity(false);
        capuchin.getNavigation().stop();
    }

    @Override
    public void stop() {
        capuchin.setClimbingDown(false);
        capuchin.setNoGravity(false);
        capuchin.climbingDownSet = false;
    }
}
