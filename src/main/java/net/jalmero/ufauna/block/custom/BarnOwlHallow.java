/*
 * Block that houses barn owls and keeps its whole state in block-state properties: facing, log
 * type, whether owl eyes show, how many owls wait inside, whether a baby is inside, and two minute
 * countdowns. A one-minute scheduled tick is first queued at placement and queued again on every
 * tick; it counts the timers down and releases owls or a grown baby when they reach zero. Players
 * can force a release with a rabbit or a rabbit's foot, and breaking the block releases everything
 * at once. The public setters change this state from outside and each queues the tick again, while
 * the block entity supplies owner and name data for released owls.
 */
package net.jalmero.ufauna.block.custom;

import java.util.List;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.jalmero.ufauna.block.entity.BarnOwlHallowBlockEntity;
import net.jalmero.ufauna.block.entity.StoredOwlData;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.custom.BarnOwlEntity;

import org.jspecify.annotations.NonNull;

public class BarnOwlHallow extends HorizontalDirectionalBlock implements EntityBlock {

    /**
     * True while owls are waiting inside; the tick and a rabbit release owls only when this is
     * set.
     */
    public static final BooleanProperty EYES = BooleanProperty.create("eyes");
    public static final BooleanProperty BABY_INSIDE = BooleanProperty.create("baby_inside");
    /**
     * Minutes until a baby inside leaves as an adult, because each tick comes 1200 game ticks
     * apart; allowed values are 0 to 20.
     */
    public static final IntegerProperty BABY_TIMER = IntegerProperty.create("baby_timer", 0, 20);
    /**
     * Minutes until the next stored owl leaves; the range is 0 to 5, so setOwlTimer must pass a
     * value inside it.
     */
    public static final IntegerProperty EYES_TIMER = IntegerProperty.create("eyes_timer", 0, 5);
    /**
     * Number of owls waiting inside, capped at 2 to match the clamp in increaseOwlCounter.
     */
    public static final IntegerProperty OWL_COUNTER = IntegerProperty.create("owl_counter", 0, 2);
    public static final IntegerProperty LOG_TYPE = IntegerProperty.create("log_type", 0, 1); // 0 = default, 1 = dark oak

    public static final MapCodec<BarnOwlHallow> CODEC = simpleCodec(BarnOwlHallow::new);

    public BarnOwlHallow(BlockBehaviour.Properties settings) {
        super(settings);
        // The default is an empty hallow facing north; getStateForPlacement replaces the facing
        // and the log type.
        this.registerDefaultState((this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH))
                .setValue(EYES, false)
                .setValue(BABY_INSIDE, false)
                .setValue(BABY_TIMER, 0)
                .setValue(EYES_TIMER, 0)
                .setValue(OWL_COUNTER, 0)
                .setValue(LOG_TYPE, 0));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, EYES, BABY_INSIDE, BABY_TIMER, EYES_TIMER, OWL_COUNTER, LOG_TYPE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Facing is the opposite of the placer's horizontal direction, so the front, where owls
        // come out, points back toward the player.
        BlockState state = this.defaultBlockState()
                .setValue(FACING, ctx.getHorizontalDirection().getOpposite())
                .setValue(EYES, false)
                .setValue(BABY_INSIDE, false)
                .setValue(BABY_TIMER, 0)
                .setValue(EYES_TIMER, 0)
                .setValue(OWL_COUNTER, 0);

        // Check if there is a dark oak log block below the barn owl hallow where it is placed
        if (ctx.getLevel().getBlockState(ctx.getClickedPos().below()).is(Blocks.DARK_OAK_LOG)) {
            // LOG_TYPE 1 marks the dark oak variant; it depends only on the block directly below
            // at placement and is never checked again.
            state = state.setValue(LOG_TYPE, 1);
        } else {
            state = state.setValue(LOG_TYPE, 0);
        }
        // Queues the first tick 1200 game ticks (one minute) ahead; tick runs only when scheduled
        // and it queues itself again, so this call starts the minute loop.
        ctx.getLevel().scheduleTick(ctx.getClickedPos(), this, 20 * 60);
        return state;
    }

    @Override
    protected void tick(BlockState state, @NonNull ServerLevel world, @NonNull BlockPos pos, @NonNull RandomSource random) {
        // Every read comes from the original state and every write goes to newState, so a timer
        // that reaches zero is acted on at the following tick.
        BlockState newState = state;

        int babyTimer = state.getValue(BABY_TIMER);
        // Baby countdown: it drops by one while positive, and at zero with a baby inside the baby
        // leaves in front of the hallow as a grown owl.
        if (babyTimer > 0) {
            newState = newState.setValue(BABY_TIMER, babyTimer - 1);
        } else if (babyTimer == 0 && state.getValue(BABY_INSIDE)) {
            newState = newState.setValue(BABY_INSIDE, false);
            hatchBabyAdult(world, pos, state);
        }

        int eyesTimer = state.getValue(EYES_TIMER);
        if (eyesTimer > 0) {
            newState = newState.setValue(EYES_TIMER, eyesTimer - 1);
        } else if (eyesTimer == 0 && state.getValue(EYES)) {
            // Spawn owl and check if there are more owls to spawn
            spawnStoredAdultOwl(world, pos, state, true);
            // Example: with counter 2, one owl leaves, 1 remains and the next release comes in 1
            // or 2 minutes; later, with counter 1, the last owl leaves, the counter becomes 0 and
            // the eyes hide.
            int count = state.getValue(OWL_COUNTER);
            if (count > 1) {
                newState = newState.setValue(OWL_COUNTER, count - 1)
                        .setValue(EYES_TIMER, random.nextIntBetweenInclusive(1, 2));
            } else {
                newState = newState.setValue(OWL_COUNTER, 0)
                        .setValue(EYES, false);
            }
        }

        // Only set the block state if it has changed
        if (!newState.equals(state)) {
            // Flag 3 updates neighbours and sends the change to clients.
            world.setBlock(pos, newState, 3);
        }
        // Re-schedule again
        world.scheduleTick(pos, this, 60 * 20);
    }

    @Override
    protected @NonNull InteractionResult useItemOn(@NonNull ItemStack stack, @NonNull BlockState state, @NonNull Level level, @NonNull BlockPos pos, @NonNull Player player, @NonNull InteractionHand hand, @NonNull BlockHitResult hit) {
        // The client returns SUCCESS without changing anything; all state changes and spawns
        // happen on the server.
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        // A rabbit's foot releases the waiting baby at once, still a baby, in front of the hallow,
        // and it also clears the baby countdown.
        if (stack.is(Items.RABBIT_FOOT) && state.getValue(BABY_INSIDE)) {
            hatchBabyFront((ServerLevel) level, pos, state);
            level.setBlock(pos, state.setValue(BABY_INSIDE, false).setValue(BABY_TIMER, 0), 3);
            return InteractionResult.SUCCESS;
        }

        if (stack.is(Items.RABBIT) && state.getValue(EYES)) {
            // Eyes stay shown unless this was the last owl: counter 2 becomes 1 with the eyes on,
            // and counter 1 becomes 0 with the eyes off.
            boolean setEyes = state.getValue(OWL_COUNTER) != 1;
            int newValue = Math.max(0, state.getValue(OWL_COUNTER) - 1);
            level.setBlock(pos, state
                    .setValue(EYES, setEyes)
                    .setValue(OWL_COUNTER, newValue), 3);
            // Passes the state from before the update; only FACING is read from it, and the update
            // leaves FACING as it was.
            spawnStoredAdultOwl((ServerLevel) level, pos, state, true);
            return InteractionResult.SUCCESS;
        }
        // Other items, or the right item without the matching state, return PASS so normal item
        // use goes on.
        return InteractionResult.PASS;
    }

    @Override
    protected @NonNull InteractionResult useWithoutItem(@NonNull BlockState state, @NonNull Level level, @NonNull BlockPos pos, @NonNull Player player, @NonNull BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    @Override
    public void destroy(@NonNull LevelAccessor world, @NonNull BlockPos pos, @NonNull BlockState state) {
        // Only the server spawns owls; owls bound to this position are unbound first so they stop
        // treating it as home.
        super.destroy(world, pos, state);
        if (world instanceof ServerLevel serverWorld) {
            clearOwls(serverWorld, pos);

            // Spawn out however many owls are set in the block
            if (state.getValue(EYES)) {
                // Owls released here are plain: stored owner and name data are not applied, and
                // none of them is bound to a hallow.
                for (int i = 0; i < state.getValue(OWL_COUNTER); i++) {
                    spawnPlainAdultOwl(serverWorld, pos, state, false);
                }
            }

            if (state.getValue(BABY_INSIDE)) {
                // A baby inside comes out still a baby, at the block centre rather than in front.
                hatchBaby(serverWorld, pos);
            }
        }
    }

    /**
     * Does the same unbinding and release as destroy but accepts any LevelAccessor; it returns
     * early on the client and otherwise casts the accessor to ServerLevel and Level.
     */
    public void removeOwls(LevelAccessor world, BlockPos pos, BlockState state) {
        if (world.isClientSide()) return;
        ServerLevel serverWorld = (ServerLevel) world;
        List<BarnOwlEntity> owls = serverWorld.getEntitiesOfClass(
                BarnOwlEntity.class,
                new AABB(pos).inflate(64),
                owl -> owl.hasHallow
        );
        for (BarnOwlEntity owl : owls) {
            double dx = owl.hallowX - (pos.getX() + 0.5);
            double dy = owl.hallowY - (pos.getY() + 0.5);
            double dz = owl.hallowZ - (pos.getZ() + 0.5);

            // A squared distance under 1 means the owl's stored home lies within one block of this
            // block's centre; the 64-block box only limits the search.
            if (dx * dx + dy * dy + dz * dz < 1.0) {
                owl.hasHallow = false;
            }
        }

        // Spawn out however many owls are set in the block
        if (state.getValue(EYES)) {
            for (int i = 0; i < state.getValue(OWL_COUNTER); i++) {
                // Unlike spawnPlainAdultOwl, this does not reset rotation, so these owls keep
                // whatever rotation create gives them.
                BarnOwlEntity owl = ModEntities.BARNOWL.create((Level) world, EntitySpawnReason.STRUCTURE);
                if (owl != null) {
                    Direction facing = state.getValue(FACING);
                    double offsetX = facing.getStepX() * 1.0;
                    double offsetZ = facing.getStepZ() * 1.0;
                    owl.setPos(pos.getX() + 0.5 + offsetX, pos.getY() + 0.5, pos.getZ() + 0.5 + offsetZ);

                    owl.hasHallow = false;
                    owl.hallowX = pos.getX() + 0.5;
                    owl.hallowY = pos.getY() + 0.5;
                    owl.hallowZ = pos.getZ() + 0.5;
                    owl.backToNestCooldown = owl.getRandom().nextIntBetweenInclusive(600, 3600);

                    world.addFreshEntity(owl);
                }
            }
        }
    }

    @Override
    public BlockEntity newBlockEntity(@NonNull BlockPos pos, @NonNull BlockState state) {
        return new BarnOwlHallowBlockEntity(pos, state);
    }

    /**
     * Acts only when the eyes are off, so on a hallow already showing eyes nothing changes and the
     * tick is not queued again; like setOwlTimer, it expects pos to hold this block.
     */
    public void setEyes(ServerLevel world, BlockPos pos, boolean hasEyes) {
        BlockState state = world.getBlockState(pos);

        if (!state.getValue(EYES)) {
            world.setBlock(pos, state.setValue(EYES, hasEyes), 3);
            world.scheduleTick(pos, this, 20 * 60);
        }
    }

    public void setOwlTimer(ServerLevel world, BlockPos pos, int owlMinutes) {
        BlockState state = world.getBlockState(pos);

        // Overwrites the countdown; owlMinutes must lie within the 0 to 5 range of EYES_TIMER.
        world.setBlock(pos, state.setValue(EYES_TIMER, owlMinutes), 3);
        world.scheduleTick(pos, this, 20 * 60);
    }

    public void increaseOwlCounter(ServerLevel world, BlockPos pos) {
        BlockState state = world.getBlockState(pos);
        // Returns if the block at pos is no longer a hallow, so getValue is never called on a
        // state without these properties.
        if (!(state.getBlock() instanceof BarnOwlHallow)) return;

        // Adds one waiting owl, clamped at 2: 1 becomes 2, and 2 stays 2.
        int newValue = Math.min(2, state.getValue(OWL_COUNTER) + 1);
        world.setBlock(pos, state.setValue(OWL_COUNTER, newValue), 3);
        world.scheduleTick(pos, this, 20 * 60);
    }

    /**
     * Drops the home binding of each owl whose home is this block, using the distance test
     * described in removeOwls, without spawning anything.
     */
    private void clearOwls(ServerLevel serverWorld, BlockPos pos) {
        List<BarnOwlEntity> owls = serverWorld.getEntitiesOfClass(
                BarnOwlEntity.class,
                new AABB(pos).inflate(64),
                owl -> owl.hasHallow
        );
        for (BarnOwlEntity owl : owls) {
            double dx = owl.hallowX - (pos.getX() + 0.5);
            double dy = owl.hallowY - (pos.getY() + 0.5);
            double dz = owl.hallowZ - (pos.getZ() + 0.5);

            if (dx * dx + dy * dy + dz * dz < 1.0) {
                owl.hasHallow = false;
            }
        }
    }

    private void spawnPlainAdultOwl(ServerLevel world, BlockPos pos, BlockState state, boolean hasHallow) {
        BarnOwlEntity owl = ModEntities.BARNOWL.create(world, EntitySpawnReason.STRUCTURE);
        if (owl == null) return;

        // The spawn point is one block in front: a hallow facing east (stepX 1, stepZ 0) at x 10
        // puts the owl at x 11.5.
        Direction facing = state.getValue(FACING);
        double offsetX = facing.getStepX();
        double offsetZ = facing.getStepZ();
        owl.setPos(pos.getX() + 0.5 + offsetX, pos.getY() + 0.5, pos.getZ() + 0.5 + offsetZ);
        owl.setXRot(0);
        owl.setYRot(0);

        owl.hasHallow = hasHallow;
        owl.hallowX = pos.getX() + 0.5;
        owl.hallowY = pos.getY() + 0.5;
        owl.hallowZ = pos.getZ() + 0.5;
        // A new cooldown is drawn for each owl, between 600 and 3600 inclusive.
        owl.backToNestCooldown = owl.getRandom().nextIntBetweenInclusive(600, 3600);

        world.addFreshEntity(owl);
    }

    private void spawnStoredAdultOwl(ServerLevel world, BlockPos pos, BlockState state, boolean hasHallow) {
        BarnOwlEntity owl = ModEntities.BARNOWL.create(world, EntitySpawnReason.STRUCTURE);
        if (owl == null) return;

        BlockEntity be = world.getBlockEntity(pos);
        // Takes the next stored owl's data if the block entity holds any; without it the owl comes
        // out as a fresh, untamed one.
        if (be instanceof BarnOwlHallowBlockEntity hallowBe && hallowBe.hasStoredOwl()) {
            StoredOwlData data = hallowBe.popOwl();
            if (data != null) {

                // The owl is tamed only when an owner was stored; a stored name is applied
                // separately.
                if (data.getOwnerUUID() != null) {
                    owl.setTamed(true);
                    owl.setOwner(data.getOwnerUUID());
                }

                if (data.customName != null) {
                    owl.setCustomName(Component.literal(data.customName));
                }
            }
        }

        Direction facing = state.getValue(FACING);
        double offsetX = facing.getStepX();
        double offsetZ = facing.getStepZ();
        owl.setPos(pos.getX() + 0.5 + offsetX, pos.getY() + 0.5, pos.getZ() + 0.5 + offsetZ);
        owl.setXRot(0);
        owl.setYRot(0);

        // The tick and rabbit paths pass true, so owls they release stay bound to this hallow.
        owl.hasHallow = hasHallow;
        owl.hallowX = pos.getX() + 0.5;
        owl.hallowY = pos.getY() + 0.5;
        owl.hallowZ = pos.getZ() + 0.5;
        owl.backToNestCooldown = owl.getRandom().nextIntBetweenInclusive(600, 3600);

        world.addFreshEntity(owl);
    }

    private void hatchBaby(ServerLevel world, BlockPos pos) {
        BarnOwlEntity baby = ModEntities.BARNOWL.create(world, EntitySpawnReason.BREEDING);
        if (baby == null) return;
        // Home coordinates are recorded but hasHallow stays false, so the baby is not bound to the
        // hallow.
        baby.hasHallow = false;
        baby.hallowX = pos.getX() + 0.5;
        baby.hallowY = pos.getY() + 0.5;
        baby.hallowZ = pos.getZ() + 0.5;

        baby.setPos(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        baby.setXRot(0);
        baby.setYRot(0);
        baby.setBaby(true);
        world.addFreshEntity(baby);
    }

    private void hatchBabyAdult(ServerLevel world, BlockPos pos, BlockState state) {
        BarnOwlEntity baby = ModEntities.BARNOWL.create(world, EntitySpawnReason.BREEDING);
        if (baby == null) return;

        // Spawn one block in front of the barn owl hallow
        Direction facing = state.getValue(FACING);
        double spawnX = pos.getX() + 0.5 + facing.getStepX();
        double spawnY = pos.getY() + 0.5;
        double spawnZ = pos.getZ() + 0.5 + facing.getStepZ();

        baby.setPos(spawnX, spawnY, spawnZ);
        baby.setXRot(0);
        baby.setYRot(0);
        // Leaves as a grown owl even though the spawn reason is breeding.
        baby.setBaby(false);

        // Not bound to any hallow
        baby.hasHallow = false;
        // Home coordinates are zeroed as well as unbound, unlike hatchBaby and hatchBabyFront,
        // which record this block.
        baby.hallowX = 0.0;
        baby.hallowY = 0.0;
        baby.hallowZ = 0.0;

        // Small push out of the hallow's front
        baby.setDeltaMovement(facing.getStepX() * 0.2, 0.1, facing.getStepZ() * 0.2);

        world.addFreshEntity(baby);
    }

    private void hatchBabyFront(ServerLevel world, BlockPos pos, BlockState state) {
        BarnOwlEntity baby = ModEntities.BARNOWL.create(world, EntitySpawnReason.BREEDING);
        if (baby == null) return;

        Direction facing = state.getValue(FACING);
        double spawnX = pos.getX() + 0.5 + facing.getStepX();
        double spawnY = pos.getY() + 0.5;
        double spawnZ = pos.getZ() + 0.5 + facing.getStepZ();

        baby.setPos(spawnX, spawnY, spawnZ);
        baby.setXRot(0);
        baby.setYRot(0);
        // Unlike hatchBabyAdult, the owl stays a baby and keeps this block as its recorded home.
        baby.setBaby(true);

        baby.hasHallow = false;
        baby.hallowX = pos.getX() + 0.5;
        baby.hallowY = pos.getY() + 0.5;
        baby.hallowZ = pos.getZ() + 0.5;

        // Small push out of the hallow's front
        baby.setDeltaMovement(facing.getStepX() * 0.2, 0.1, facing.getStepZ() * 0.2);

        world.addFreshEntity(baby);
    }

}
