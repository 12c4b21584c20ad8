/*
 * Sends an adult, untamed mouse that is not already hidden to a hay block near it and hides it
 * there. canUse scans for hay only on a 1-in-40 roll, start paths to the top face of the found
 * block, and tick hands the block to the mouse once it is within one block, or gives up when the
 * path ends early. Arriving and giving up both clear the target and set a cooldown of 60 to 99,
 * which canUse counts down by one per call.
 */
package net.jalmero.ufauna.entity.ai.mouse;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;
import net.jalmero.ufauna.entity.custom.MouseEntity;

import org.jetbrains.annotations.Nullable;

public class MouseHideInHayGoal extends Goal {

    private final MouseEntity mouse;
    private BlockPos targetHay;
    /**
     * Counts down only in canUse and only after the hidden, tamed and baby checks pass, so those
     * states pause it.
     */
    private int searchCooldown;

    public MouseHideInHayGoal(MouseEntity mouse) {
        this.mouse = mouse;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (mouse.isHiddenInHay()) return false;
        if (mouse.isTamed()) return false;
        if (mouse.isBaby()) return false;

        if (searchCooldown > 0) {
            searchCooldown--;
            return false;
        }

        // Low base chance so they don't hide constantly
        if (mouse.getRandom().nextInt(40) != 0) return false;

        targetHay = findNearbyHay();
        return targetHay != null;
    }

    @Override
    public boolean canContinueToUse() {
        // The goal ends if the hay is broken or replaced while the mouse is on its way.
        return targetHay != null
                && !mouse.isHiddenInHay()
                && mouse.level().getBlockState(targetHay).is(Blocks.HAY_BLOCK);
    }

    @Override
    public void start() {
        if (targetHay == null) return;
        mouse.getNavigation().moveTo(
                targetHay.getX() + 0.5D,
                targetHay.getY() + 1.0D,
                targetHay.getZ() + 0.5D,
                1.15D
        );
    }

    @Override
    public void tick() {
        if (targetHay == null || mouse.isHiddenInHay()) return;

        // Measured to the centre of the block's top face, the same point start paths to; below 1.0
        // squared means within one block.
        double distSqr = mouse.distanceToSqr(targetHay.getX() + 0.5D, targetHay.getY() + 1.0D, targetHay.getZ() + 0.5D);
        if (distSqr < 1.0D) {
            mouse.getNavigation().stop();
            mouse.enterHay(targetHay);
            targetHay = null;
            searchCooldown = 60 + mouse.getRandom().nextInt(40);
        } else if (mouse.getNavigation().isDone()) {
            // Path failed; give up temporarily
            stop();
        }
    }

    @Override
    public void stop() {
        mouse.getNavigation().stop();
        targetHay = null;
        searchCooldown = 60 + mouse.getRandom().nextInt(40);
    }

    /**
     * Scans a 17 by 5 by 17 box (x, then y, then z, lowest first) and returns the first hay found,
     * not the closest; the mutable position is copied before it is returned.
     */
    private @Nullable BlockPos findNearbyHay() {
        BlockPos origin = mouse.blockPosition();
        int range = 8;
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

        for (int x = -range; x <= range; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -range; z <= range; z++) {
                    mutable.set(origin.getX() + x, origin.getY() + y, origin.getZ() + z);
                    if (mouse.level().getBlockState(mutable).is(Blocks.HAY_BLOCK)) {
                        return mutable.immutable();
                    }
                }
            }
        }

        return null;
    }
}
