/*
 * Sends an adult barn owl back to its hallow block and stores the owl inside it on arrival. The
 * owl's hallowX, hallowY and hallowZ name the block, and each check re-reads the block there,
 * acting only if it is a BarnOwlHallow. start and every tick path to the block the hallow faces.
 * Once the owl is within 2, tick updates the hallow's eyes, timer and counter, schedules a block
 * tick, copies the owner and name to the block entity, then discards the owl.
 */
package net.jalmero.ufauna.entity.ai.barnowl;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.jalmero.ufauna.block.ModBlocks;
import net.jalmero.ufauna.block.custom.BarnOwlHallow;
import net.jalmero.ufauna.block.entity.BarnOwlHallowBlockEntity;
import net.jalmero.ufauna.entity.custom.BarnOwlEntity;

public class BackToHallowGoal extends Goal {

    private BarnOwlEntity owl;
    
    public BackToHallowGoal(BarnOwlEntity entity) {
        this.owl = entity;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (owl.isSitting()) {
            return false;
        }
        if (owl.hallowX == 0 && owl.hallowY == 0 && owl.hallowZ == 0) {
            return false;
        }
        if (owl.isBaby()) {
            return false;
        }
        // Owls already within 2 of the hallow are skipped, as is any owl whose backToNestCooldown
        // is still positive.
        return hasValidHallow() && owl.backToNestCooldown <= 0 && !owl.isNextToHallow(2);
    }

    @Override
    public boolean canContinueToUse() {
        if (owl.isSitting()) {
            return false;
        }
        // Continuing does not re-check proximity, unlike canUse, so tick can reach the arrival
        // branch.
        return hasValidHallow() && owl.backToNestCooldown <= 0;
    }

    @Override
    public void start() {
        BlockPos pos = BlockPos.containing(owl.hallowX, owl.hallowY, owl.hallowZ);
        BlockState state = owl.level().getBlockState(pos);
    
        if (state.getBlock() instanceof BarnOwlHallow hallow) {
            Direction dir = state.getValue(BarnOwlHallow.FACING);
            // The destination is the neighbour on the hallow's facing side, not the hallow block
            // itself.
            BlockPos front = pos.relative(dir);
            owl.getNavigation().moveTo(front.getX() + 0.5, front.getY() + 0.5, front.getZ() + 0.5, 1.2);
        }
    }

    @Override
    public void tick() {
        BlockPos pos = BlockPos.containing(owl.hallowX, owl.hallowY, owl.hallowZ);
        BlockState state = owl.level().getBlockState(pos);

        if (state.getBlock() instanceof BarnOwlHallow hallow) {
            Direction dir = state.getValue(BarnOwlHallow.FACING);
            BlockPos front = pos.relative(dir);

            if (owl.isNextToHallow(2)) {
                // These hallow methods take a ServerLevel, so the owl's level is cast; on a client
                // level the cast would throw.
                hallow.setEyes((ServerLevel)owl.level(), pos, true);
                hallow.setOwlTimer((ServerLevel)owl.level(), pos, owl.getRandom().nextIntBetweenInclusive(1, 3));
                hallow.increaseOwlCounter((ServerLevel)owl.level(), pos);
                owl.level().scheduleTick(pos, ModBlocks.BARNOWL_HALLOW, 20 * 60); // one minute

                BlockEntity be = owl.level().getBlockEntity(pos);
                if (be instanceof BarnOwlHallowBlockEntity hallowBe) {
                    hallowBe.saveOwlData(owl.getOwnerUuid(), owl.getCustomName());
                }    

                // Returning right after discard keeps the moveTo below from running on a removed
                // owl.
                owl.discard();
                return;
            }
            owl.getNavigation().moveTo(front.getX() + 0.5, front.getY() + 0.5, front.getZ() + 0.5, 1.2);
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    private boolean hasValidHallow() {
        BlockPos pos = BlockPos.containing(owl.hallowX, owl.hallowY, owl.hallowZ);
        return owl.level().getBlockState(pos).getBlock() instanceof BarnOwlHallow;
    }
}
