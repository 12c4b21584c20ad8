/*
 * Has an adult sawfish with no target, while under water, dig into the seabed below it for a few
 * seconds and sometimes leave an item. After a cooldown, canUse looks straight down for sand,
 * gravel, clay or dirt and keeps the block type in ground. tick swims to within two blocks of the
 * spot above that block, then locks the facing, sets the digging flag, and sends particles and
 * sound. After 80 to 119 digging ticks it rolls a drop. stop clears the flag, the target and
 * inDiggingMode, and draws a new cooldown of 200 to 699.
 */
package net.jalmero.ufauna.entity.ai.sawfish;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.jalmero.ufauna.entity.custom.SawfishEntity;

public class RandomDigGoal extends Goal {

    private final SawfishEntity sawfish;
    private BlockPos digPos;
    private int digTime;
    private int cooldown;

    private float digYaw;
    private int digDuration;
    /**
     * Set only when findDigPosition finds a matching block, and read by the drop roll in tick.
     */
    Block ground;

    public RandomDigGoal(SawfishEntity sawfish) {
        this.sawfish = sawfish;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        // The first cooldown is 200 to 599 canUse calls, and calls that fail the earlier checks do
        // not count it down.
        this.cooldown = 200 + sawfish.getRandom().nextInt(400);
    }

    @Override
    public boolean canUse() {
        if (sawfish.isBaby()) return false;
        if (sawfish.getTarget() != null) return false;
        if (!sawfish.isUnderWater()) return false;

        if (cooldown > 0) {
            cooldown--;
            return false;
        }

        digPos = findDigPosition();
        return digPos != null;
    }

    @Override
    public boolean canContinueToUse() {
        return digPos != null && sawfish.isUnderWater();
    }

    @Override
    public void start() {
        digTime = 0;
        digDuration = 80 + sawfish.getRandom().nextInt(40);
        sawfish.inDiggingMode = true;
        // The facing read here is reapplied on every digging tick, so the body does not turn while
        // digging.
        digYaw = sawfish.getYRot(); // lock yaw
    }

    @Override
    public void tick() {
        if (digTime >= digDuration) {
            stop();
            return;
        }

        if (!sawfish.isUnderWater()) {
            stop();
            return;
        }

        double distance = sawfish.distanceToSqr(digPos.getX() + 0.5, digPos.getY() + 1.0, digPos.getZ() + 0.5);

        // A squared distance above 4.0 means more than 2 blocks from the point above the block.
        // digTime does not advance while approaching, so travel time does not count toward the
        // duration.
        if (distance > 4.0D) {
            sawfish.getNavigation().moveTo(digPos.getX() + 0.5, digPos.getY() + 1.2, digPos.getZ() + 0.5, 1.0D);
            sawfish.getLookControl().setLookAt(digPos.getX() + 0.5, digPos.getY() + 1.0, digPos.getZ() + 0.5);
            sawfish.setDigging(false);
            return;
        }

        sawfish.getNavigation().stop();

        // Keep yaw locked
        sawfish.setYRot(digYaw);
        sawfish.setYHeadRot(digYaw);
        sawfish.setYBodyRot(digYaw);

        sawfish.setDigging(true);

        // Particles spawn slightly in front of the snout, scaled by size

        double d = switch (sawfish.getSize()) {
            case 0 -> 0.4;
            case 1 -> 0.6;
            default -> 1.0;
            case 3 -> 1.4;
            case 4 -> 1.6;
        };
        double forward = 1.0 * d;

        // Convert yaw to radians
        float yawRad = (float) Math.toRadians(digYaw);

        // In Minecraft a yaw of 0 faces +Z: yaw 0 gives an offset of (0, forward), and yaw 90
        // gives (-forward, 0).
        double offsetX = -Math.sin(yawRad) * forward;
        double offsetZ =  Math.cos(yawRad) * forward;

        double particleX = sawfish.getX() + offsetX;
        double particleY = sawfish.getY() - 0.2 * d;
        double particleZ = sawfish.getZ() + offsetZ;

        if (sawfish.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    ParticleTypes.CLOUD,
                    particleX,
                    particleY,
                    particleZ,
                    5,
                    0.2 * d,
                    0.1 * d,
                    0.2 * d,
                    0.02
            );
        }
        // digTime is still 0 on the first digging tick, so the sound plays at once and then on
        // every 8th tick.
        if (digTime % 8 == 0) { // every 8 ticks
            sawfish.playSound(
                    SoundEvents.GRAVEL_BREAK,
                    0.8F,
                    0.8F + sawfish.getRandom().nextFloat() * 0.4F
            );
        }
        digTime++;

        if (digTime >= digDuration) {

            // One roll picks the branch: under 0.45 drops ground sediment, 0.45 to 0.8 drops sea
            // loot, and the rest drops nothing. A second roll picks within the branch, so the
            // nautilus shell comes out at 0.35 x 0.05, about 1.75%.
            float r = sawfish.getRandom().nextFloat();
            if (r < 0.45f) { // 45%: sediment matching the ground block
                // Gravel splits evenly between gravel and flint; each of the other three ground
                // types gives its own item.
                if (ground == Blocks.GRAVEL) {
                    r = sawfish.getRandom().nextFloat();
                    if (r < 0.5F) {
                        sawfish.drop(new ItemStack(Items.GRAVEL), false, Prediction.SERVER_ONLY);
                    } else {
                        sawfish.drop(new ItemStack(Items.FLINT), false, Prediction.SERVER_ONLY);
                    }
                } else if (ground == Blocks.SAND) {
                    sawfish.drop(new ItemStack(Items.SAND), false, Prediction.SERVER_ONLY);
                } else if (ground == Blocks.DIRT) {
                    sawfish.drop(new ItemStack(Items.DIRT), false, Prediction.SERVER_ONLY);
                } else if (ground == Blocks.CLAY) {
                    sawfish.drop(new ItemStack(Items.CLAY), false, Prediction.SERVER_ONLY);
                }
            } else if (r < 0.8f) { // 35%: sea loot
                r = sawfish.getRandom().nextFloat();
                if (r < 0.45f) {
                    sawfish.drop(new ItemStack(Items.RESIN_CLUMP), false, Prediction.SERVER_ONLY);
                } else if (r < 0.7f) {
                    sawfish.drop(new ItemStack(Items.PRISMARINE_SHARD), false, Prediction.SERVER_ONLY);
                } else if (r < 0.95f) {
                    sawfish.drop(new ItemStack(Items.PRISMARINE_CRYSTALS), false, Prediction.SERVER_ONLY);
                } else {
                    sawfish.drop(new ItemStack(Items.NAUTILUS_SHELL), false, Prediction.SERVER_ONLY);
                }
            } // remaining 20%: no drop
            // stop clears digPos, so canContinueToUse fails and the goal ends.
            stop();
        }
    }

    @Override
    public void stop() {
        sawfish.setDigging(false);
        sawfish.getNavigation().stop();
        digPos = null;
        digTime = 0;
        cooldown = 200 + sawfish.getRandom().nextInt(500);
        sawfish.inDiggingMode = false;
    }

    private BlockPos findDigPosition() {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(sawfish.getBlockX(), sawfish.getBlockY(), sawfish.getBlockZ());

        // Go down until we hit actual seabed
        while (pos.getY() > sawfish.level().getMinY() && sawfish.level().getFluidState(pos).is(FluidTags.WATER)) {
            pos.move(Direction.DOWN);
        }

        BlockState block = sawfish.level().getBlockState(pos);
        if (block.is(Blocks.SAND) || block.is(Blocks.GRAVEL) || block.is(Blocks.CLAY) || block.is(Blocks.DIRT)) {
            this.ground = block.getBlock();
            // The returned position is the seabed block itself, which is why tick aims one block
            // above it.
            return pos.immutable();
        }

        return null;
    }
}
