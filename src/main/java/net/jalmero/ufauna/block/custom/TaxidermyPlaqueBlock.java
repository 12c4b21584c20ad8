/*
 * Mounts a red deer antlers entity on a wall plaque and takes it down again. A click with the
 * antlers item spawns a ReddeerAntlersEntity just in front of the plaque's face and copies the
 * item's Antlers byte and Variant int onto it. It then stores the entity's UUID in the
 * TaxidermyPlaqueBlockEntity, which later clicks and breaking use to find the entity again.
 * Breaking writes the same two values into a new item, so the values survive a round trip between
 * item and entity. Entities are only changed on the server; the client only reports the result.
 */
package net.jalmero.ufauna.block.custom;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.jalmero.ufauna.block.entity.TaxidermyPlaqueBlockEntity;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.custom.ReddeerAntlersEntity;
import net.jalmero.ufauna.item.ModItems;

import org.jspecify.annotations.NonNull;

/**
 * A wooden wall plaque, one class for every wood. Red deer antlers used on it are mounted as a
 * ReddeerAntlersEntity in front of it, an empty hand shows or hides them, and breaking the plaque
 * takes them down again as an item.
 */
public class TaxidermyPlaqueBlock extends HorizontalDirectionalBlock implements EntityBlock {

    /**
     * Rebuilds the block from its properties alone; codec() returns it.
     */
    public static final MapCodec<TaxidermyPlaqueBlock> CODEC = simpleCodec(TaxidermyPlaqueBlock::new);

    public TaxidermyPlaqueBlock(BlockBehaviour.Properties settings) {
        super(settings);
        // North is the default, but getStateForPlacement replaces it, so a placed plaque faces
        // whatever placement chose.
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be registered here; setting a property that the state definition lacks
        // throws, so the constructor and placement depend on this.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The plaque faces back toward the placing player: a player looking north gets FACING
        // south, so the front points at them.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(@NonNull BlockPos pos, @NonNull BlockState state) {
        // The block entity keeps the link to the mounted antlers; each interaction below reads it
        // through level.getBlockEntity.
        return new TaxidermyPlaqueBlockEntity(pos, state);
    }

    @Override
    protected @NonNull InteractionResult useItemOn(@NonNull ItemStack stack, @NonNull BlockState state, @NonNull Level level, @NonNull BlockPos pos, @NonNull Player player, @NonNull InteractionHand hand, @NonNull BlockHitResult hit) {
        // Any other item returns TRY_WITH_EMPTY_HAND, so the click goes on to useWithoutItem and
        // can still toggle mounted antlers.
        if (!stack.is(ModItems.REDDEER_ANTLERS)) return InteractionResult.TRY_WITH_EMPTY_HAND;
        // A missing block entity, or a plaque that already has antlers, returns PASS, so no second
        // entity is spawned and the stack is kept.
        if (!(level.getBlockEntity(pos) instanceof TaxidermyPlaqueBlockEntity plaque)
                || plaque.getAntlers() != null) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            ReddeerAntlersEntity antlers = ModEntities.REDDEER_ANTLERS.create(level, EntitySpawnReason.TRIGGERED);
            // create may return null; the stack is not consumed in that case.
            if (antlers == null) return InteractionResult.PASS;
            // Without custom data the new entity keeps its own defaults; with data, an absent key
            // falls back to 0.
            CustomData data = stack.get(DataComponents.CUSTOM_DATA);
            if (data != null) {
                CompoundTag tag = data.copyTag();
                antlers.setAntlers(tag.getByte("Antlers").orElse((byte) 0));
                antlers.setVariant(tag.getInt("Variant").orElse(0));
            }
            Direction facing = state.getValue(FACING);
            // The entity sits at the block centre, pushed 0.4 toward the front: facing east (stepX
            // 1) gives x + 0.9, z + 0.5; facing north (stepZ -1) gives x + 0.5, z + 0.1.
            antlers.setPos(pos.getX() + .5 + facing.getStepX() * .4, pos.getY() + .5, pos.getZ() + .5 + facing.getStepZ() * .4);
            // The yaw comes from the plaque's facing, so the antlers point away from the wall.
            antlers.setYRot(facing.toYRot());
            // Marked persistent so that normal despawning does not take away antlers the plaque
            // still links to.
            antlers.setPersistenceRequired();
            level.addFreshEntity(antlers);
            // The UUID is recorded only after the entity is in the level; getAntlers and the
            // checks above depend on this link.
            plaque.setAntlersUuid(antlers.getUUID());
            // Creative players keep their stack.
            if (!player.isCreative()) stack.shrink(1);
        }
        // Both sides return SUCCESS, but only the server spawned anything.
        return InteractionResult.SUCCESS;
    }

    @Override
    protected @NonNull InteractionResult useWithoutItem(@NonNull BlockState state, @NonNull Level level, @NonNull BlockPos pos, @NonNull Player player, @NonNull BlockHitResult hit) {
        // Only a plaque with linked antlers reacts to an empty hand; otherwise PASS lets the
        // interaction go on.
        if (!(level.getBlockEntity(pos) instanceof TaxidermyPlaqueBlockEntity plaque) || plaque.getAntlers() == null) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            // The visibility change is made on the server only.
            plaque.toggleVisibility();
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // This runs before the block is removed, while the block entity and its link still exist;
        // antlers that are already removed drop nothing.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof TaxidermyPlaqueBlockEntity plaque
                && plaque.getAntlers() instanceof ReddeerAntlersEntity antlers && !antlers.isRemoved()) {
            // The keys and types match the ones useItemOn reads, so antlers taken down and mounted
            // again keep their Antlers and Variant values.
            CompoundTag tag = new CompoundTag();
            tag.putByte("Antlers", antlers.getAntlers());
            tag.putInt("Variant", antlers.getVariant());
            ItemStack item = new ItemStack(ModItems.REDDEER_ANTLERS);
            item.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            // The item is built from the entity's values before removeAntlers is called.
            Block.popResource(level, pos, item);
            plaque.removeAntlers();
        }
        // super is still called, so the normal breaking behaviour runs as well.
        return super.playerWillDestroy(level, pos, state, player);
    }
}
