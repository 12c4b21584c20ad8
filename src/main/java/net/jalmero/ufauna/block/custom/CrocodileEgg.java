/*
 * Defines the crocodile egg block, which keeps the crocodile variant as a block state and hatches
 * it. On placement, getStateForPlacement sets the state from the held item's "Variant" tag, and
 * onPlace schedules a single tick. That tick replaces the block with a baby crocodile of the same
 * variant. Breaking the egg instead drops an item whose tag holds the same variant, so the variant
 * survives a round trip between item and block.
 */
package net.jalmero.ufauna.block.custom;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.custom.CrocodileEntity;
import net.jalmero.ufauna.item.ModItems;

import org.jspecify.annotations.NonNull;

/**
 * A crocodile egg of one of the crocodile's variants (0 swamp, 1 mangrove, 2 and 3 savanna, 4
 * albino). It hatches a baby of that variant 6000 ticks after it is placed; its item keeps the
 * variant in its custom data as "Variant".
 */
public class CrocodileEgg extends Block {
    /**
     * Allows the values 0 to 4, one per variant; getStateForPlacement clamps into this range
     * before setting it.
     */
    public static final IntegerProperty VARIANT = IntegerProperty.create("variant", 0, 4);
    /**
     * In sixteenths of a block: 8 wide and deep, centred, and 9 tall, so half a block across and
     * 9/16 high.
     */
    private static final VoxelShape SHAPE = Block.box(4, 0, 4, 12, 9, 12);

    public CrocodileEgg(BlockBehaviour.Properties settings) {
        super(settings);
        this.registerDefaultState(this.stateDefinition.any().setValue(VARIANT, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(VARIANT);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        CustomData data = context.getItemInHand().get(DataComponents.CUSTOM_DATA);
        // An item with no custom data, or data without an int "Variant", gives 0; Math.clamp then
        // pulls a stored 7 down to 4 and a -1 up to 0.
        int variant = data == null ? 0 : data.copyTag().getInt("Variant").orElse(0);
        return this.defaultBlockState().setValue(VARIANT, Math.clamp(variant, 0, 4));
    }

    /** A small egg, not a full cube, so a parent laying it in its own cell is not suffocated. */
    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // Skips a state change of an egg already in place, so a hatch timer starts only when the
        // egg block is newly placed; 6000 ticks is five minutes at 20 ticks a second.
        if (!state.is(oldState.getBlock())) {
            level.scheduleTick(pos, this, 6000);
        }
    }

    @Override
    protected void tick(BlockState state, @NonNull ServerLevel world, @NonNull BlockPos pos, @NonNull RandomSource random) {
        // The block is removed before spawning so the baby stands in a free cell at the egg's
        // centre (+0.5 on x and z); if create returns null, the egg is already gone and nothing
        // hatches.
        world.removeBlock(pos, false);
        CrocodileEntity baby = ModEntities.CROCODILE.create(world, EntitySpawnReason.BREEDING);
        if (baby == null) return;
        baby.setVariant(state.getValue(VARIANT));
        baby.setBaby(true);
        baby.setPos(pos.getX() + .5, pos.getY(), pos.getZ() + .5);
        world.addFreshEntity(baby);
    }

    /**
     * The egg drops as its item, carrying the variant.
     */
    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // The loot parameters are not read, so breaking always yields exactly one egg item
        // whatever the tool.
        ItemStack egg = new ItemStack(ModItems.CROCODILE_EGG);
        CompoundTag data = new CompoundTag();
        data.putInt("Variant", state.getValue(VARIANT));
        egg.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        return List.of(egg);
    }
}
