/*
 * Makes a mob walk to a crop block and break it. canUse passes a 10% roll per check and then scans
 * for any CropBlock. The goal paths there, re-paths every 20 ticks or when navigation finishes,
 * and breaks the crop once within reach. A target not reached within 120 ticks ends the goal and
 * blocks new searches for the next 100 canUse calls.
 */
package net.jalmero.ufauna.entity.ai.roedeer;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

public class RoedeerEatCropsGoal extends Goal {

    private final PathfinderMob entity;
    private BlockPos targetCrop;
    private int timer;
    private int repathCooldown;
    private int failCooldown;

    private static final int SEARCH_RADIUS = 16;
    private static final double SPEED = 1.1D;
    private static final int MAX_TIME = 20 * 6;

    public RoedeerEatCropsGoal(PathfinderMob entity) {
        this.entity = entity;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (failCooldown > 0) {
            failCooldown--;
            return false;
        }
        if (entity.getRandom().nextFloat() > 0.10F) return false;

        targetCrop = findCrop();
        return targetCrop != null;
    }

    @Override
    public boolean canContinueToUse() {
        return targetCrop != null
                && timer < MAX_TIME
                && isValidCrop(targetCrop);
    }

    @Override
    public void start() {
        timer = 0;
        repathCooldown = 0;
        moveToCrop();
    }

    @Override
    public void tick() {
        if (targetCrop == null) return;

        timer++;

        entity.getLookControl().setLookAt(
                targetCrop.getX() + 0.5,
                targetCrop.getY() + 0.5,
                targetCrop.getZ() + 0.5
        );

        double distSq = entity.distanceToSqr(
                targetCrop.getX() + 0.5,
                targetCrop.getY() + 0.5,
                targetCrop.getZ() + 0.5
        );

        // 3.0 squared is about 1.7 blocks from the centre of the crop block.
        if (distSq < 3.0D) {
            // Eat the crop
            if (!entity.level().isClientSide()) {
                // destroyBlock with drop set to true leaves the crop's items. It runs only on the
                // server, but the target is cleared on both sides.
                entity.level().destroyBlock(targetCrop, true, entity);
            }

            targetCrop = null;
            entity.getNavigation().stop();
            return;
        }

        // Repath if needed
        if (--repathCooldown <= 0 || entity.getNavigation().isDone()) {
            moveToCrop();
            repathCooldown = 20;
        }
    }

    @Override
    public void stop() {
        // Only a timeout sets the penalty. An eaten crop has already cleared targetCrop, and a
        // crop that vanished early ends the goal with the timer under the limit.
        if (targetCrop != null && timer >= MAX_TIME) {
            failCooldown = 20 * 5;
        }
        targetCrop = null;
        timer = 0;
        repathCooldown = 0;
        entity.getNavigation().stop();
    }

    private void moveToCrop() {
        if (targetCrop == null) return;

        entity.getNavigation().moveTo(
                targetCrop.getX() + 0.5,
                targetCrop.getY(),
                targetCrop.getZ() + 0.5,
                SPEED
        );
    }

    private BlockPos findCrop() {
        BlockPos origin = entity.getOnPos();
        int r = SEARCH_RADIUS;

        // The random start shifts only the low corner. With r 16 and startX 5, x runs from
        // origin-11 to origin+16; with startX -16 it starts at origin-32.
        int startX = entity.getRandom().nextInt(r * 2 + 1) - r;
        int startZ = entity.getRandom().nextInt(r * 2 + 1) - r;

        BlockPos min = origin.offset(-r + startX, -3, -r + startZ);
        BlockPos max = origin.offset(r, 3, r);

        // betweenClosed reuses one mutable position, so the match is copied before it is returned;
        // the first match in scan order wins.
        for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
            if (isValidCrop(pos)) {
                return pos.immutable();
            }
        }
        return null;
    }

    private boolean isValidCrop(BlockPos pos) {
        BlockState state = entity.level().getBlockState(pos);
        return state.getBlock() instanceof CropBlock;
    }
}
