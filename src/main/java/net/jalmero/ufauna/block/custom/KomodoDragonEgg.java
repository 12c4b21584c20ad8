/*
 * Defines the komodo dragon egg block: placing it schedules one tick 6000 ticks later, and that
 * tick replaces the block with a baby komodo dragon. Unlike the crocodile egg it has no block
 * state, so every egg hatches the same kind of baby.
 */
package net.jalmero.ufauna.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.custom.KomodoDragonEntity;

import org.jspecify.annotations.NonNull;

/**
 * A komodo dragon egg; it hatches a baby komodo dragon 6000 ticks after it is placed.
 */
public class KomodoDragonEgg extends Block {
    /**
     * 8×9×8 sixteenths of a block, centred on the block's floor.
     */
    private static final VoxelShape SHAPE = Block.box(4, 0, 4, 12, 9, 12);

    public KomodoDragonEgg(BlockBehaviour.Properties settings) {
        super(settings);
    }

    /** A small egg, not a full cube, so a parent laying it in its own cell is not suffocated. */
    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // Only a newly placed egg starts the timer, not a state update of an egg already in place.
        if (!state.is(oldState.getBlock())) {
            level.scheduleTick(pos, this, 6000);
        }
    }

    @Override
    protected void tick(BlockState state, @NonNull ServerLevel world, @NonNull BlockPos pos, @NonNull RandomSource random) {
        // Removing the block first frees the cell for the baby, which is centred at +0.5 on x and
        // z; a null from create leaves neither egg nor baby.
        world.removeBlock(pos, false);
        KomodoDragonEntity baby = ModEntities.KOMODODRAGON.create(world, EntitySpawnReason.BREEDING);
        if (baby == null) return;
        baby.setBaby(true);
        baby.setPos(pos.getX() + .5, pos.getY(), pos.getZ() + .5);
        world.addFreshEntity(baby);
    }
}
