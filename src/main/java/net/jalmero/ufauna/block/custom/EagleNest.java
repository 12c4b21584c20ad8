/*
 * A nest block that faces one of four horizontal directions and can hold one eagle egg, tracked by
 * HAS_EGG, CRACKED and PLACED_BY_PLAYER in its block state. An egg enters through placeEgg or when
 * a player uses an egg item on an empty nest; both set HAS_EGG and schedule a block tick. The
 * first tick marks the egg cracked and schedules another. The second tick clears the egg, spawns a
 * baby eagle bound to the nest's centre and awards experience. Breaking the nest clears hasNest on
 * nearby eagles whose stored nest point is this block's centre.
 */
package net.jalmero.ufauna.block.custom;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.custom.EagleEntity;
import net.jalmero.ufauna.item.ModItems;

import org.jspecify.annotations.NonNull;

public class EagleNest extends HorizontalDirectionalBlock {

    private static VoxelShape rotateShape(VoxelShape source, Direction to) {
        VoxelShape[] buffer = {source};
        // Counts clockwise quarter turns from north using the horizontal data values (south 0,
        // west 1, north 2, east 3); adding 4 keeps the result in 0..3, so east gives (3-2+4)%4=1
        // turn and west gives (1-2+4)%4=3.
        int turns = (to.get2DDataValue() - Direction.NORTH.get2DDataValue() + 4) % 4;
        for (int i = 0; i < turns; i++) {
            buffer[0] = rotate90(buffer[0]);
        }
        return buffer[0];
    }

    // Rotates the shape a quarter turn clockwise (seen from above) around the block's vertical axis.
    private static VoxelShape rotate90(VoxelShape shape) {
        // A one-element array because the lambda below cannot assign a local variable.
        VoxelShape[] buffer = { Shapes.empty() };
        // forAllBoxes reports block units (0..1) while Block.box takes sixteenths, hence the
        // scaling by 16; (x,z) maps to (16-z,x), so the north wall x 0..16, z 0..1 becomes x
        // 15..16, z 0..16, the east wall.
        shape.forAllBoxes((minX, minY, minZ, maxX, maxY, maxZ) ->
                buffer[0] = Shapes.join(buffer[0], Block.box(16 - maxZ * 16, minY * 16, minX * 16, 16 - minZ * 16, maxY * 16, maxX * 16), BooleanOp.OR));
        return buffer[0];
    }

    public static final BooleanProperty HAS_EGG = BooleanProperty.create("has_egg");
    public static final BooleanProperty CRACKED = BooleanProperty.create("cracked");
    /**
     * Set when a player places the nest or puts an egg in it; hatchBaby copies it into the baby's
     * hasNest and placedByPlayer.
     */
    public static final BooleanProperty PLACED_BY_PLAYER = BooleanProperty.create("placed_by_player");

    /**
     * North template: a floor 4 pixels high, then four 1-pixel rim walls from y 5 to 10 around the
     * edges, which is the same in every facing.
     */
    private static final VoxelShape SHAPE_NORTH = Shapes.join(Shapes.join(Shapes.join(Shapes.join(
        Block.box(0, 0, 0, 16, 4, 16),
        Block.box(0, 5, 0, 16, 10, 1), BooleanOp.OR),
        Block.box(0, 5, 15, 16, 10, 16), BooleanOp.OR),
        Block.box(0, 5, 1, 1, 10, 15), BooleanOp.OR),
        Block.box(15, 5, 1, 16, 10, 15), BooleanOp.OR);

    /**
     * The egg box sits off centre (x 3..7, z 4..8), so with an egg the rotated shapes differ by
     * facing.
     */
    private static final VoxelShape SHAPE_EGG_NORTH = Shapes.join(SHAPE_NORTH, Block.box(3, 6, 4, 7, 11, 8), BooleanOp.OR);

    private static final VoxelShape SHAPE_EAST = rotateShape(SHAPE_NORTH, Direction.EAST);
    private static final VoxelShape SHAPE_SOUTH = rotateShape(SHAPE_NORTH, Direction.SOUTH);
    private static final VoxelShape SHAPE_WEST = rotateShape(SHAPE_NORTH, Direction.WEST);
    private static final VoxelShape SHAPE_EGG_EAST = rotateShape(SHAPE_EGG_NORTH, Direction.EAST);
    private static final VoxelShape SHAPE_EGG_SOUTH = rotateShape(SHAPE_EGG_NORTH, Direction.SOUTH);
    private static final VoxelShape SHAPE_EGG_WEST = rotateShape(SHAPE_EGG_NORTH, Direction.WEST);

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Direction dir = state.getValue(FACING);
        boolean hasEgg = state.getValue(HAS_EGG);

        VoxelShape shape;
        switch (dir) {
            case NORTH: shape = hasEgg ? SHAPE_EGG_NORTH : SHAPE_NORTH; break;
            case EAST:  shape = hasEgg ? SHAPE_EGG_EAST : SHAPE_EAST; break;
            case SOUTH: shape = hasEgg ? SHAPE_EGG_SOUTH : SHAPE_SOUTH; break;
            case WEST:  shape = hasEgg ? SHAPE_EGG_WEST : SHAPE_WEST; break;
            // FACING holds only horizontal values here, so this fallback just mirrors the north
            // case.
            default: shape = hasEgg ? SHAPE_EGG_NORTH : SHAPE_NORTH; break;
        }
        return shape;
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision matches the outline, so entities stand on the floor and are stopped by the rim
        // and the egg.
        return getShape(state, level, pos, context);
    }

    public static final MapCodec<EagleNest> CODEC = simpleCodec(EagleNest::new);

    public EagleNest(BlockBehaviour.Properties settings) {
        super(settings);
        this.registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(HAS_EGG, false).setValue(CRACKED, false).setValue(PLACED_BY_PLAYER, false));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, HAS_EGG, CRACKED, PLACED_BY_PLAYER);
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        ItemStack tool = params.getParameter(LootContextParams.TOOL);
        List<ItemStack> drops = new ArrayList<>();

        // Looks for the text "silk_touch" in the tool's enchantment list; when it is found, the
        // nest itself is the only drop and any egg is not dropped.
        boolean silkTouch = tool.getEnchantments().toString().contains("silk_touch");

        if (silkTouch) {
            drops.add(new ItemStack(this));
            return drops;
        }

        // One roll drives both drops: below 0.4 gives 2 sticks, below 0.8 gives 1, otherwise none;
        // above 0.6 gives 2 feathers, above 0.2 gives 1. For example, r=0.7 yields 1 stick and 2
        // feathers, and r=0.1 yields 2 sticks and no feather.
        float r = params.getLevel().getRandom().nextFloat();
        if (r < .4f) drops.add(new ItemStack(Items.STICK, 2));
        else if (r < .8f) drops.add(new ItemStack(Items.STICK));

        if (r > .6f) drops.add(new ItemStack(Items.FEATHER, 2));
        else if (r > .2f) drops.add(new ItemStack(Items.FEATHER));

        if (state.getValue(HAS_EGG)) drops.add(new ItemStack(ModItems.EAGLE_EGG));

        return drops;
    }

    @Override
    protected void tick(BlockState state, @NonNull ServerLevel world, @NonNull BlockPos pos, @NonNull RandomSource random) {
        // Two-stage hatch: the first scheduled tick cracks the egg and the second hatches it.
        if (state.getValue(HAS_EGG) && !state.getValue(CRACKED)) {
            world.setBlock(pos, state.setValue(CRACKED, true), Block.UPDATE_ALL);
            world.scheduleTick(pos, this, 6000);
        } else if (state.getValue(HAS_EGG) && state.getValue(CRACKED)) {
            // PLACED_BY_PLAYER is left unchanged here, and hatchBaby reads it back from the level
            // after this update.
            world.setBlock(pos, state.setValue(HAS_EGG, false).setValue(CRACKED, false), Block.UPDATE_ALL);
            hatchBaby(world, pos);
            if (!world.isClientSide()) {
                ExperienceOrb.award(world, new Vec3(pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5), 3);
            }
        }
        // The break sound plays on every scheduled tick, including one that finds no egg.
        if (!world.isClientSide()) {
            world.playSound(null, pos, SoundEvents.TURTLE_EGG_BREAK, SoundSource.BLOCKS, 1, 1);
        }
    }



    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Facing is opposite the player's horizontal look direction, so the nest's front faces the
        // placer.
        return this.defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(HAS_EGG, false)
                .setValue(CRACKED, false)
                .setValue(PLACED_BY_PLAYER, true);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Turns the mirror into the rotation it implies for the current facing and applies it
        // through rotate.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    /**
     * The block at pos must carry HAS_EGG; if an egg is already present nothing changes and no
     * extra tick is scheduled, so the first tick comes 6000 ticks after placement.
     */
    public void placeEgg(ServerLevel world, BlockPos pos, boolean placedByPlayer) {
        BlockState state = world.getBlockState(pos);
        if (!state.getValue(HAS_EGG)) {
            world.setBlock(pos, state.setValue(HAS_EGG, true).setValue(CRACKED, false).setValue(PLACED_BY_PLAYER, placedByPlayer), Block.UPDATE_ALL);
            world.scheduleTick(pos, this, 6000);
        }
    }

    private void hatchBaby(@NonNull ServerLevel world, BlockPos pos) {
        EagleEntity baby = ModEntities.EAGLE.create(world, EntitySpawnReason.BREEDING);
        // If creation fails, the egg has already been cleared by tick, so no baby appears.
        if (baby == null) return;

        BlockState state = world.getBlockState(pos);
        baby.hasNest = state.getValue(PLACED_BY_PLAYER);
        // The nest point is the block's centre; destroy matches eagles against this exact point.
        baby.nestX = pos.getX() + .5;
        baby.nestY = pos.getY() + .5;
        baby.nestZ = pos.getZ() + .5;

        // The baby spawns 0.1 above the nest centre.
        baby.setPos(baby.nestX, baby.nestY + .1, baby.nestZ);
        baby.setXRot(0);
        baby.setYRot(0);
        baby.placedByPlayer = state.getValue(PLACED_BY_PLAYER);
        baby.setBaby(true);
        baby.setAge(-12000);
        world.addFreshEntity(baby);
    }

    @Override
    protected @NonNull InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, @NonNull InteractionHand hand, @NonNull BlockHitResult hitResult) {
        // With an empty hand, the egg goes to the inventory or is dropped if the inventory is
        // full, and all three flags reset.
        if (stack.isEmpty() && state.getValue(HAS_EGG)) {
            if (!level.isClientSide()) {
                ItemStack egg = new ItemStack(ModItems.EAGLE_EGG);
                if (!player.addItem(egg)) player.drop(egg, false, Prediction.SERVER_ONLY);
                level.setBlock(pos, state.setValue(HAS_EGG, false).setValue(CRACKED, false).setValue(PLACED_BY_PLAYER, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.ITEM_FRAME_ROTATE_ITEM, SoundSource.BLOCKS, 1, 1);
            }
            // SUCCESS is returned on the client too, so the client counts the use as handled while
            // the server makes the change.
            return InteractionResult.SUCCESS;
        } else if (stack.is(ModItems.EAGLE_EGG) && !state.getValue(HAS_EGG)) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(HAS_EGG, true).setValue(CRACKED, false).setValue(PLACED_BY_PLAYER, true), Block.UPDATE_ALL);
                // A hand-placed egg cracks after only 200 ticks, unlike the 6000 used by placeEgg;
                // the cracked stage then takes 6000 ticks.
                level.scheduleTick(pos, this, 200);
                // Creative players keep the egg item.
                if (!player.isCreative()) stack.shrink(1);
                level.playSound(null, pos, SoundEvents.ITEM_FRAME_ROTATE_ITEM, SoundSource.BLOCKS, 1, 1);
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void destroy(LevelAccessor level, BlockPos pos, BlockState state) {
        super.destroy(level, pos, state);
        if (level.isClientSide()) return;

        // Searches 64 blocks in each direction around the nest for eagles that have a nest.
        AABB box = new AABB(pos).inflate(64.0);
        List<EagleEntity> eagles = level.getEntitiesOfClass(EagleEntity.class, box, eagle -> eagle.hasNest);
        for (EagleEntity eagle : eagles) {
            double dx = eagle.nestX - (pos.getX() + 0.5);
            double dy = eagle.nestY - (pos.getY() + 0.5);
            double dz = eagle.nestZ - (pos.getZ() + 0.5);
            // A squared distance below 1 means the stored nest point lies within one block of this
            // centre; eagles bound to other nests keep hasNest.
            if (dx * dx + dy * dy + dz * dz < 1.0) {
                eagle.hasNest = false;
            }
        }
    }
}
