/*
 * Keeps a tamed, standing owl near its owner. canUse resolves the owner player from the stored
 * UUID and holds it in owner. While the owl is farther than minDist and has no target, each tick
 * may send it to an open lectern near the owner. Failing that, it teleports the owl beside the
 * owner when beyond maxDist and otherwise paths toward the owner once the previous path is done.
 * stop drops the owner reference and halts navigation.
 */
package net.jalmero.ufauna.entity.ai.barnowl;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.jalmero.ufauna.entity.custom.BarnOwlEntity;

public class BarnOwlFollowOwnerGoal extends Goal {
    private final BarnOwlEntity owl;
    private Player owner;
    private final double speed;
    private final float minDist;
    /**
     * Distances are compared squared, so maxDist 12 is tested against 144 with no square root.
     */
    private final float maxDist;

    public BarnOwlFollowOwnerGoal(BarnOwlEntity owl, double speed, float minDist, float maxDist) {
        this.owl = owl;
        this.speed = speed;
        this.minDist = minDist;
        this.maxDist = maxDist;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (!owl.isTamed()) return false;
        if (owl.getOwnerUuid().equals(new UUID(0L, 0L))) return false;
        if (owl.isSitting()) return false;
        ServerLevel world = (ServerLevel) owl.level();
        owner = world.getPlayerByUUID(owl.getOwnerUuid());
        return owner != null
            && owl.distanceToSqr(owner) > minDist * minDist
            && owl.getTarget() == null;
    }

    @Override
    public boolean canContinueToUse() {
        if (owl.isSitting()) return false;
        // Reuses the owner cached by canUse instead of looking the player up again.
        return owner != null
            && owl.distanceToSqr(owner) > minDist * minDist
            && owl.getTarget() == null;
    }

    @Override
    public void tick() {
        if (owner == null) return;

        // A lectern with air above near the owner takes priority, and the owl flies to two blocks
        // above it.
        BlockPos lectern = findNearbyLectern(owner.blockPosition());
        if (lectern != null) {
            owl.getNavigation().moveTo(lectern.getX() + 0.5, lectern.getY() + 2, lectern.getZ() + 0.5, speed);
            return;
        }

        tryTeleport();
        owl.getLookControl().setLookAt(owner, 30.0F, 30.0F);
        if (owl.getNavigation().isDone()){
            // A new path is requested only after the last one finishes, not on every tick.
            owl.getNavigation().moveTo(owner.getX(), owner.getY(), owner.getZ(), speed);
        }
    }

    private BlockPos findNearbyLectern(BlockPos center) {
        ServerLevel level = (ServerLevel) owl.level();
        int r = 3;
        // Scans five layers top-down over a 7 by 7 area around the owner and returns the first
        // match.
        for (int y = center.getY() + 2; y >= center.getY() - 2; y--) {
            for (int x = center.getX() - r; x <= center.getX() + r; x++) {
                for (int z = center.getZ() - r; z <= center.getZ() + r; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    if (state.is(Blocks.LECTERN) && level.getBlockState(pos.above()).isAir()) {
                        return pos;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void stop() {
        owner = null;
        owl.getNavigation().stop();
    }

    private void tryTeleport() {
        if (owner == null) return;

        double distSq = owl.distanceToSqr(owner);
        // Teleporting needs the owl beyond maxDist and the owner on the ground.
        if (distSq <= maxDist * maxDist || !owner.onGround()) return;
        for (int i = 0; i < 10; i++) {
            // Ten tries at spots within 1.5 blocks of the owner on X and Z, one block above the
            // owner's feet. The first collision-free spot wins, and the owl's navigation is then
            // cleared.
            double x = owner.getX() + (owl.getRandom().nextDouble() - 0.5) * 3.0;
            double y = owner.getY() + 1.0;
            double z = owner.getZ() + (owl.getRandom().nextDouble() - 0.5) * 3.0;

            if (owl.level().noCollision(owl, owl.getBoundingBox().move(x - owl.getX(), y - owl.getY(), z - owl.getZ()))) {
                owl.setPos(x, y, z);
                owl.getNavigation().stop();
                return;
            }
        }
    }
}
