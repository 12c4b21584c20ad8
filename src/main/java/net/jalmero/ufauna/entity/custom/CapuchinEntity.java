/*
 * Defines a capuchin mob that can be tamed with a glistering melon slice, bred with cocoa beans,
 * made to sit, fitted with a bundle backpack and moved up and down tree trunks. Most of its state
 * lives in synchronized entity data: tamed, sitting, backpack, the two owner halves, the climbing
 * flags and an integer tree state. The server changes this data through interactions and goals,
 * and clients read it for animation and particles. Each tick works out gravity from the climbing
 * flags, counts climb-animation ticks, runs the idle animation on the client and item pickup on
 * the server, and switches a treetop sit to climbing down once its countdown ends. setTreeState
 * writes the tree state and the climbing flags together, and the four-slot inventory is saved,
 * dropped on death and emptied by shears.
 */
package net.jalmero.ufauna.entity.custom;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.AnimalFollowOwnerGoal;
import net.jalmero.ufauna.entity.ai.AnimalSitGoal;
import net.jalmero.ufauna.entity.ai.CapuchinPickupMatchingItemGoal;
import net.jalmero.ufauna.entity.ai.capuchin.ClimbDownGoal;
import net.jalmero.ufauna.entity.ai.capuchin.ClimbUpGoal;
import net.jalmero.ufauna.entity.ai.capuchin.GoToTreeGoal;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.sound.ModSounds;

import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;

/**
 * Tamed, owner and sitting state for the TameableAnimal and SittableAnimal overrides is kept in
 * synced data, so interact on the server and rendering on the client read the same values.
 */
public class CapuchinEntity extends Animal implements TameableAnimal, SittableAnimal {
    public CapuchinEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);
    }

    // Inventory
    public SimpleContainer inventory = new SimpleContainer(4);

    /**
     * Returns the live container, not a copy; pickup, shears, saving and death drops all work on
     * this same four-slot object.
     */
    public SimpleContainer getInventory() {
        return this.inventory;
    }

    // No Fall Damage
    protected int calculateFallDamage(double fallDistance, float damageModifier) {
        // Returning zero for every distance and modifier removes fall damage, which matters
        // because ending a climb restores gravity and the mob may then drop from a trunk.
        return 0;
    }

    // Bundle color
    public int bundleColor;

    /**
     * Indexed by bundleColor, so getBundleInt and getBundle form a round trip: a red bundle gives
     * index 14, and getBundle(14) returns a new red bundle. A plain bundle gives -1, which is
     * outside 0..15 and maps back to a plain bundle.
     */
    public static final Item[] BUNDLES = new Item[]{
            Items.DYED_BUNDLE.white(),
            Items.DYED_BUNDLE.orange(),
            Items.DYED_BUNDLE.magenta(),
            Items.DYED_BUNDLE.lightBlue(),
            Items.DYED_BUNDLE.yellow(),
            Items.DYED_BUNDLE.lime(),
            Items.DYED_BUNDLE.pink(),
            Items.DYED_BUNDLE.gray(),
            Items.DYED_BUNDLE.lightGray(),
            Items.DYED_BUNDLE.cyan(),
            Items.DYED_BUNDLE.purple(),
            Items.DYED_BUNDLE.blue(),
            Items.DYED_BUNDLE.brown(),
            Items.DYED_BUNDLE.green(),
            Items.DYED_BUNDLE.red(),
            Items.DYED_BUNDLE.black()
    };

    // Animations
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Counts down on the client between idle animation restarts; see setupAnimationStates.
     */
    public int idleAnimationTimeout = 0;

    /**
     * Goes up by one each tick while climbing up or down and is zeroed otherwise, so
     * getClimbingTicks reports how long the current climb has lasted.
     */
    public int climbAnimTicks = 0;

    // Tree Goal
    public int treeSitCooldown = 200; // ticks to stay at top
    /**
     * Makes the switch from TREE_SITTING to TREE_CLIMBING_DOWN in tick fire once; this class only
     * ever sets it to true.
     */
    public boolean climbingDownSet = false;

    // Tree Goal States
    public static final int TREE_GROUND = 0;
    /**
     * These values are stored in TREE_STATE. setTreeState maps CLIMBING_UP and CLIMBING_DOWN to
     * the matching synced flags and turns off gravity for those two only.
     */
    public static final int TREE_SEARCHING = 1;
    public static final int TREE_CLIMBING_UP = 2;
    public static final int TREE_SITTING = 3;
    public static final int TREE_CLIMBING_DOWN = 4;
    /**
     * Trunk face recorded for the current climb; null when none is set, and changed only through
     * setTreeSide.
     */
    @Nullable
    private Direction treeSide;
    public int decisionCooldown = 0;

    public void setTreeSide(@Nullable Direction side) {
        this.treeSide = side;
    }

    @Override
    protected void registerGoals() {
        // When goals compete for the same controls, lower numbers win, so floating, sitting and
        // panic come before breeding, tempting, pickup and following. Each anonymous subclass
        // below adds an untamed check to both canUse and canContinueToUse, so taming also stops a
        // goal that is already running.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new AnimalSitGoal<>(this));
        this.goalSelector.addGoal(2, new PanicGoal(this, 1.4));
        this.goalSelector.addGoal(3, new BreedGoal(this, 1.3));
        // Cocoa beans and glistering melon slices both tempt, matching the breeding food in isFood
        // and the taming item in interact.
        this.goalSelector.addGoal(4, new TemptGoal(this, 1.1, Ingredient.of(new ItemLike[]{Items.COCOA_BEANS, Items.GLISTERING_MELON_SLICE}), false));
        this.goalSelector.addGoal(5, new CapuchinPickupMatchingItemGoal(this, 1.0, 10.0));
        this.goalSelector.addGoal(6, new AnimalFollowOwnerGoal<>(this, 1.2, 4.0F, 16.0F));
        this.goalSelector.addGoal(7, new FollowParentGoal(this, 1.2) {
            @Override
            public boolean canUse() {
                return !CapuchinEntity.this.isTamed() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !CapuchinEntity.this.isTamed() && super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(8, new GoToTreeGoal(this) {
            @Override
            public boolean canUse() {
                return !CapuchinEntity.this.isTamed() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !CapuchinEntity.this.isTamed() && super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(9, new ClimbUpGoal(this) {
            @Override
            public boolean canUse() {
                return !CapuchinEntity.this.isTamed() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !CapuchinEntity.this.isTamed() && super.canContinueToUse();
            }
        });
        // ClimbDownGoal has no untamed wrapper, unlike its neighbours, so taming does not stop it
        // here.
        this.goalSelector.addGoal(10, new ClimbDownGoal(this));
        this.goalSelector.addGoal(11, new RandomStrollGoal(this, 1.0) {
            @Override
            public boolean canUse() {
                return !CapuchinEntity.this.isTamed() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !CapuchinEntity.this.isTamed() && super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(12, new LookAtPlayerGoal(this, Player.class, 5.0f));
        this.goalSelector.addGoal(13, new RandomLookAroundGoal(this));
    }

    @Nullable
    public Direction getTreeSide() {
        return this.treeSide;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Eight health is four hearts, attack damage is zero, and a step height of 2.1 lets it
        // walk straight up rises of two blocks.
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 8.0)
                .add(Attributes.MOVEMENT_SPEED, 0.24)
                .add(Attributes.ATTACK_DAMAGE, 0.0)
                .add(Attributes.FOLLOW_RANGE, 10.0)
                .add(Attributes.TEMPT_RANGE, 8.0)
                .add(Attributes.STEP_HEIGHT, 2.1);
    }

    /**
     * Runs only on the client, called from tick. The timeout is set to 40 at each restart and
     * counted down by one per tick, so the idle animation restarts every 41 ticks: start at tick
     * t, decrement on t+1 to t+40 to reach 0, restart at t+41.
     */
    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            this.idleAnimationTimeout--;
        }
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource damageSource, boolean causedByPlayer) {
        // Runs after the normal loot-table drops. One 50/50 roll gives either a cocoa bean or a
        // melon seed, and a worn backpack comes back as a fresh bundle in its saved color.
        // Inventory contents are dropped separately in dropAllDeathLoot.
        super.dropCustomDeathLoot(world, damageSource, causedByPlayer);
        if (this.random.nextFloat() < 0.5F) {
            this.drop(new ItemStack(Items.COCOA_BEANS, 1), false, Prediction.SERVER_ONLY);
        } else {
            this.drop(new ItemStack(Items.MELON_SEEDS, 1), false, Prediction.SERVER_ONLY);
        }

        if (this.hasBackpack()) {
            this.drop(getBundle(this.bundleColor), false, Prediction.SERVER_ONLY);
        }
    }

    // Data Trackers

    public static final EntityDataAccessor<Boolean> climbingUp = SynchedEntityData.defineId(CapuchinEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Synced values read by both sides. Each must be registered in defineSynchedData before get or
     * set is used. The owner UUID is held as two LONG entries, written by setOwner and rebuilt by
     * getOwnerUuid.
     */
    public static final EntityDataAccessor<Boolean> climbingDown = SynchedEntityData.defineId(CapuchinEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> noTrees = SynchedEntityData.defineId(CapuchinEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> TAMED = SynchedEntityData.defineId(CapuchinEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> BACKPACK = SynchedEntityData.defineId(CapuchinEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> SITTING = SynchedEntityData.defineId(CapuchinEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Long> OWNER_MOST = SynchedEntityData.defineId(CapuchinEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Long> OWNER_LEAST = SynchedEntityData.defineId(CapuchinEntity.class, EntityDataSerializers.LONG);
    public static final EntityDataAccessor<Integer> TREE_STATE = SynchedEntityData.defineId(CapuchinEntity.class, EntityDataSerializers.INT);
    public static final EntityDataAccessor<Boolean> CLIMBING_UPSIDE_DOWN = SynchedEntityData.defineId(CapuchinEntity.class, EntityDataSerializers.BOOLEAN);

    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        // super runs first so the parent's entries are defined. The defaults make a fresh capuchin
        // wild, standing, without a backpack, on the ground and not climbing.
        super.defineSynchedData(builder);
        builder.define(climbingUp, false);
        builder.define(climbingDown, false);
        builder.define(noTrees, false);
        builder.define(TAMED, false);
        builder.define(BACKPACK, false);
        builder.define(SITTING, false);
        builder.define(OWNER_MOST, 0L);
        builder.define(OWNER_LEAST, 0L);
        builder.define(TREE_STATE, TREE_GROUND);
        builder.define(CLIMBING_UPSIDE_DOWN, false);
    }

    // Tick
    @Override
    public void tick() {
        super.tick();

        // Any of the three climbing flags turns off gravity for the tick, so the synced flags
        // decide gravity from tick to tick, whatever setTreeState set on its own.
        boolean climbing = this.isClimbingUp() || this.isClimbingDown() || this.isClimbingUpsideDown();

        this.setNoGravity(climbing);

        // Upside-down climbing does not add to climbAnimTicks; only climbing up or down does.
        if (this.isClimbingUp() || this.isClimbingDown()) {
            this.climbAnimTicks++;
        } else {
            this.climbAnimTicks = 0;
        }

        if (this.level().isClientSide()) {
            this.setupAnimationStates();
        }

        // Pickup changes world item entities and the inventory, so it runs on the server only.
        if (!this.level().isClientSide()) {
            this.tickPickupMatchingItems();
        }

        // While sitting at the top, treeSitCooldown drops by one per tick; the default 200 is ten
        // seconds at 20 ticks per second. At zero the state moves to TREE_CLIMBING_DOWN, and
        // climbingDownSet stops that from repeating on later ticks.
        if (this.isTreeState(TREE_SITTING)) {
            if (this.treeSitCooldown > 0) {
                this.treeSitCooldown--;
            } else if (!this.climbingDownSet) {
                this.setTreeState(TREE_CLIMBING_DOWN);
                this.climbingDownSet = true;
            }
        }
    }

    /**
     * Sets, in ticks, how long TREE_SITTING waits before the climb down starts.
     */
    public void setTreeSitCooldown(int cooldown) {
        this.treeSitCooldown = cooldown;
    }

    // face movement direction
    public void faceMovement(Vec3 dir) {
        // A direction with squared length under 1.0E-4 (length under 0.01) leaves rotation
        // unchanged rather than turning on near-zero noise. Yaw is the atan2 angle minus 90
        // degrees: moving south (0,0,1) gives 90 - 90 = 0, and moving east (1,0,0) gives 0 - 90 =
        // -90. Body and head are set to the same yaw.
        if (dir.lengthSqr() < 1.0E-4) {
            return;
        }
        float yaw = (float) (Math.atan2(dir.z, dir.x) * 180.0 / Math.PI) - 90.0F;
        this.setYRot(yaw);
        this.setYBodyRot(yaw);
        this.setYHeadRot(yaw);
    }

    // step onto top block
    public void stepOntoTopBlock(Direction side) {
        // Replaces the current motion with an upward push of 0.5 plus 0.3 toward the given side;
        // EAST gives (0.3, 0.5, 0), and any non-horizontal side gives only the upward push.
        double forward = 0.3;
        Vec3 vel = new Vec3(0.0, 0.5, 0.0);

        vel = switch (side) {
            case NORTH -> vel.add(0.0, 0.0, -forward);
            case SOUTH -> vel.add(0.0, 0.0, forward);
            case WEST -> vel.add(-forward, 0.0, 0.0);
            case EAST -> vel.add(forward, 0.0, 0.0);
            default -> vel;
        };

        this.setDeltaMovement(vel);
    }

    /**
     * Treats the capuchin as at the top of a trunk when three things hold. The block just past the
     * touched face at foot height is log, leaves or vine. The block above that is none of these.
     * The two blocks above getOnPos are air or vine, so there is room to step up. Returns false
     * when getClimbingLogSide finds nothing adjacent.
     */
    public boolean isAtTop() {
        Direction side = this.getClimbingLogSide();
        if (side == null) {
            return false;
        }

        Level world = this.level();

        BlockPos front = switch (side) {
            // Probes 0.1 past the bounding box face on the climbing side. getClimbingLogSide
            // returns only the four horizontal sides, and null has already returned, so the
            // default branch is not reached from here.
            case NORTH -> BlockPos.containing(this.getX(), this.getY(), this.getBoundingBox().minZ - 0.1);
            case SOUTH -> BlockPos.containing(this.getX(), this.getY(), this.getBoundingBox().maxZ + 0.1);
            case WEST -> BlockPos.containing(this.getBoundingBox().minX - 0.1, this.getY(), this.getZ());
            case EAST -> BlockPos.containing(this.getBoundingBox().maxX + 0.1, this.getY(), this.getZ());
            default -> this.getOnPos();
        };

        BlockPos frontUp = front.above();
        BlockPos topStep = this.getOnPos().above();
        BlockPos topStepHead = topStep.above();

        BlockState frontState = world.getBlockState(front);
        BlockState frontUpState = world.getBlockState(frontUp);
        BlockState topStepState = world.getBlockState(topStep);
        BlockState topStepHeadState = world.getBlockState(topStepHead);

        // Vines count here even though isCapuchinClimbableBlock leaves them out, so a vine in
        // front still counts as touching.
        boolean touchingLog = frontState.is(BlockTags.LOGS) || frontState.is(BlockTags.LEAVES) || frontState.is(Blocks.VINE);

        boolean noMoreLogAboveFront = !frontUpState.is(BlockTags.LOGS) && !frontUpState.is(BlockTags.LEAVES) && !frontUpState.is(Blocks.VINE);

        // Both the step block and the head-room block above it must be passable; otherwise
        // stepping up would put the capuchin inside a solid block.
        boolean canStepUp = this.isPassableClimbSpace(topStepState) && this.isPassableClimbSpace(topStepHeadState);

        return touchingLog && noMoreLogAboveFront && canStepUp;
    }

    public int getClimbingTicks() {
        return this.climbAnimTicks;
    }

    public boolean isClimbingUp() {
        return this.entityData.get(climbingUp);
    }

    public void setClimbingUp(boolean value) {
        this.entityData.set(climbingUp, value);
    }

    public boolean isClimbingDown() {
        return this.entityData.get(climbingDown);
    }

    public void setClimbingDown(boolean value) {
        this.entityData.set(climbingDown, value);
    }

    public boolean getNoTrees() {
        return this.entityData.get(noTrees);
    }

    public void setNoTrees(boolean value) {
        this.entityData.set(noTrees, value);
    }

    // food items
    public boolean isFood(ItemStack stack) {
        // Only cocoa beans are food, so they alone breed or heal in interact; the glistering melon
        // is handled before this as the taming item.
        return stack.is(Items.COCOA_BEANS);
    }

    @Override
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        // Runs after the standard death drops and drops every non-empty slot. The stacks are
        // passed as they are, without copying them or clearing the slots.
        super.dropAllDeathLoot(level, source);

        for (int i = 0; i < this.inventory.getContainerSize(); i++) {
            ItemStack stack = this.inventory.getItem(i);

            if (!stack.isEmpty()) {
                this.drop(stack, false, Prediction.SERVER_ONLY);
            }
        }
    }

    // breeding offspring
    @Override
    public AgeableMob getBreedOffspring(ServerLevel serverWorld, AgeableMob entity) {
        // The partner argument is not used; the child is a new capuchin created with the BREEDING
        // spawn reason.
        return (AgeableMob) ModEntities.CAPUCHIN.create(serverWorld, EntitySpawnReason.BREEDING);
    }

    // Spawning
    @Override
    public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnReason) {
        // Spawn eggs and spawners skip the normal spawn checks; every other reason uses the
        // parent's rules.
        return (spawnReason == EntitySpawnReason.SPAWN_ITEM_USE || spawnReason == EntitySpawnReason.SPAWNER) || super.checkSpawnRules(world, spawnReason);
    }

    public void faceClimbingWall(Direction side) {
        // A trunk to the NORTH gives yaw 180, which faces north, and EAST gives -90. Any other
        // side keeps the current yaw. Yaw, body and head turn together.
        float targetYaw = switch (side) {
            case NORTH -> 180f;
            case SOUTH -> 0f;
            case WEST -> 90f;
            case EAST -> -90f;
            default -> this.getYRot();
        };

        float yaw = targetYaw;

        this.setYRot(yaw);
        this.setYBodyRot(yaw);
        this.setYHeadRot(yaw);
    }

    @Nullable
    public Direction getClimbingLogSide() {
        // Finds a log or leaf block touching the side of the bounding box. The inset floors give
        // the block rows and columns the box overlaps, pulled in by 0.001 so a box ending exactly
        // on a block edge does not count the next block: a top at 2.0 gives floor(1.999) = 1.
        AABB box = this.getBoundingBox();
        Level world = this.level();

        double inset = 0.001;
        double minY = Math.floor(box.minY + inset);
        double maxY = Math.floor(box.maxY - inset);
        double minZ = Math.floor(box.minZ + inset);
        double maxZ = Math.floor(box.maxZ - inset);
        double minX = Math.floor(box.minX + inset);
        double maxX = Math.floor(box.maxX - inset);

        // Probe planes lie 0.3 past each face; with minX = 10.2, xWest is floor(9.9) = 9. Sides
        // are tried west, east, north, south, and the first hit wins, so a capuchin between two
        // trunks reports WEST over EAST.
        double xWest  = Math.floor(box.minX - 0.3);  // directly west of the capuchin
        double xEast  = Math.floor(box.maxX + 0.3);  // directly east of the capuchin
        double zNorth = Math.floor(box.minZ - 0.3);  // directly north of the capuchin
        double zSouth = Math.floor(box.maxZ + 0.3);  // directly south of the capuchin

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int y = (int) minY; y <= maxY; y++) {
            for (int z = (int) minZ; z <= maxZ; z++) {
                pos.set(xWest, y, z);

                if (isCapuchinClimbableBlock(world.getBlockState(pos))) {
                    return Direction.WEST;
                }
            }
        }
        for (int y = (int) minY; y <= maxY; y++) {
            for (int z = (int) minZ; z <= maxZ; z++) {
                pos.set(xEast, y, z);

                if (isCapuchinClimbableBlock(world.getBlockState(pos))) {
                    return Direction.EAST;
                }
            }
        }
        for (int y = (int) minY; y <= maxY; y++) {
            for (int x = (int) minX; x <= maxX; x++) {
                pos.set(x, y, zNorth);

                if (isCapuchinClimbableBlock(world.getBlockState(pos))) {
                    return Direction.NORTH;
                }
            }
        }
        for (int y = (int) minY; y <= maxY; y++) {
            for (int x = (int) minX; x <= maxX; x++) {
                pos.set(x, y, zSouth);

                if (isCapuchinClimbableBlock(world.getBlockState(pos))) {
                    return Direction.SOUTH;
                }
            }
        }

        // null means no log or leaves sit beside any overlapped height, and isAtTop then returns
        // false.
        return null;
    }

    public boolean isUnderBlock() {
        // Looks 0.5 above the head. Air and the five vine blocks do not count, so this is exactly
        // the negation of isPassableClimbSpace at that point.
        BlockPos above = BlockPos.containing(this.getX(), this.getBoundingBox().maxY + 0.5, this.getZ());
        BlockState state = this.level().getBlockState(above);

        return !state.isAir() && !state.is(Blocks.VINE) && !state.is(Blocks.CAVE_VINES) && !state.is(Blocks.CAVE_VINES_PLANT) && !state.is(Blocks.TWISTING_VINES) && !state.is(Blocks.WEEPING_VINES);
    }

    public boolean isPassableClimbSpace(BlockState state) {
        // Air and these vine blocks are the states a climb may pass through; isAtTop and both
        // head-clearance checks use this method.
        return state.isAir() || state.is(Blocks.VINE) || state.is(Blocks.CAVE_VINES) || state.is(Blocks.CAVE_VINES_PLANT) || state.is(Blocks.TWISTING_VINES) || state.is(Blocks.WEEPING_VINES);
    }

    /* Interactions */

    // check if sitting
    @Override
    public boolean isSitting() {
        return this.entityData.get(SITTING);
    }

    // set sitting
    @Override
    public void setSitting(boolean sit) {
        this.entityData.set(SITTING, sit);
    }

    // check if tamed
    @Override
    public boolean isTamed() {
        return this.entityData.get(TAMED);
    }

    // set tamed
    @Override
    public void setTamed(boolean tamed) {
        this.entityData.set(TAMED, tamed);
    }

    // get owner UUID
    @Override
    public UUID getOwnerUuid() {
        // Rebuilds the UUID from the two halves written by setOwner.
        return new UUID(this.entityData.get(OWNER_MOST), this.entityData.get(OWNER_LEAST));
    }

    // set owner
    @Override
    public void setOwner(UUID uuid) {
        // The two halves are written separately, and getOwnerUuid matches the given UUID only
        // after both writes.
        this.entityData.set(OWNER_MOST, uuid.getMostSignificantBits());
        this.entityData.set(OWNER_LEAST, uuid.getLeastSignificantBits());
    }

    public boolean hasBackpack() {
        return this.entityData.get(BACKPACK);
    }

    public void setBackpack(boolean backpack) {
        this.entityData.set(BACKPACK, backpack);
    }

    // data to NBT
    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        // Saves tamed, owner, sitting and backpack state, the four inventory slots through
        // ContainerHelper, and bundleColor. bundleColor is not in synced data, so this key is the
        // only way it survives a reload.
        super.addAdditionalSaveData(view);
        view.putBoolean("Tamed", this.isTamed());

        if (this.getOwnerUuid() != null) {
            view.putLong("OwnerMost", this.getOwnerUuid().getMostSignificantBits());
            view.putLong("OwnerLeast", this.getOwnerUuid().getLeastSignificantBits());
        }

        view.putBoolean("Sitting", this.isSitting());
        view.putBoolean("Backpack", this.hasBackpack());
        ContainerHelper.saveAllItems(view, this.inventory.getItems());
        view.putInt("BundleColor", this.bundleColor);
    }

    // data from NBT
    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        // Each flag falls back to false and bundleColor to 0 when its key is absent, so a missing
        // BundleColor gives the first entry of BUNDLES. The owner is restored only when both
        // halves are present; otherwise the defined defaults remain.
        super.readAdditionalSaveData(view);
        this.setTamed(view.getBooleanOr("Tamed", false));

        if (view.contains("OwnerMost") && view.contains("OwnerLeast")) {
            this.setOwner(new UUID(view.getLongOr("OwnerMost", 0L), view.getLongOr("OwnerLeast", 0L)));
        }

        this.setSitting(view.getBooleanOr("Sitting", false));
        this.setBackpack(view.getBooleanOr("Backpack", false));
        ContainerHelper.loadAllItems(view, this.inventory.getItems());
        this.bundleColor = view.getIntOr("BundleColor", 0);
    }

    // on interact
    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        // The checks run in a fixed order, and the first one that returns wins. First the owner's
        // animal transporter passes, then a melon slice tames and cocoa breeds or heals. Next come
        // the owner's bundle, shears, menu and sit toggle, and last, shears from anyone else on a
        // tamed capuchin.
        ItemStack stack = player.getItemInHand(hand);

        // Pass to Animal Transporter
        if (player.getUUID().equals(this.getOwnerUuid()) && stack.is(ModItems.ANIMAL_TRANSPORTER)) {
            // PASS lets the held transporter item handle the click instead of this entity.
            return InteractionResult.PASS;
        }

        // Taming only works on a wild capuchin. On the server the slice is used up, and a 50% roll
        // either tames it to this player and sends event 7 (hearts) or sends event 6 (dust). The
        // client skips this block but still returns SUCCESS.
        if (!this.isTamed() && stack.is(Items.GLISTERING_MELON_SLICE)) {
            if (!this.level().isClientSide()) {
                this.usePlayerItem(player, hand, stack);
                this.playEatingSound();

                if (this.random.nextFloat() < 0.5F) {
                    this.setTamed(true);
                    this.setOwner(player.getUUID());
                    this.level().broadcastEntityEvent(this, (byte) 7); // heart particles
                } else {
                    this.level().broadcastEntityEvent(this, (byte) 6); // dust particles
                }
            }

            return InteractionResult.SUCCESS;
        }

        if (this.isFood(stack)) {
            // Cocoa beans on the server put an adult (age 0) into love mode. Otherwise a hurt
            // capuchin eats one bean and heals 1.0, so 5.0 of 8.0 becomes 6.0. At full health the
            // client returns CONSUME, while on the server a baby falls through to the checks
            // below.
            int i = this.getAge();

            if (player instanceof ServerPlayer serverPlayer && i == 0) {
                this.usePlayerItem(player, hand, stack);
                this.setInLove(serverPlayer);
                this.playEatingSound();
                return InteractionResult.SUCCESS_SERVER;
            }

            if (this.getHealth() < this.getMaxHealth()) {
                this.usePlayerItem(player, hand, stack);
                this.playEatingSound();
                this.heal(1.0F);
                return InteractionResult.SUCCESS;
            }

            if (this.level().isClientSide()) {
                return InteractionResult.CONSUME;
            }
        }

        if (this.isTamed() && player.getUUID().equals(this.getOwnerUuid())) {
            // Only an empty bundle becomes the backpack. getBundleInt returns -1 for a plain
            // bundle, and getBundle maps -1 back to a plain bundle. The bundle in hand is taken,
            // except in creative mode, and a bundle already worn is dropped.
            if (stack.is(ItemTags.BUNDLES) && BundleItem.getNumberOfItemsToShow(stack) == 0) {
                if (!this.level().isClientSide()) {
                    if (this.hasBackpack()) this.drop(getBundle(this.bundleColor), false, Prediction.SERVER_ONLY);
                    this.setBackpack(true);
                    this.bundleColor = getBundleInt(stack);
                    if (!player.getAbilities().instabuild) stack.shrink(1);
                }
            } else if (stack.is(Items.SHEARS)) {
                if (!this.level().isClientSide()) {
                    boolean hadBackpack = this.hasBackpack();
                    this.setBackpack(false);
                    if (hadBackpack) {
                        this.drop(getBundle(this.bundleColor), false, Prediction.SERVER_ONLY);
                    }

                    for (int i = 0; i < this.inventory.getContainerSize(); i++) {
                        ItemStack contentStack = this.inventory.getItem(i);
                        if (!contentStack.isEmpty()) {
                            this.drop(contentStack.copy(), false, Prediction.SERVER_ONLY);
                            this.inventory.setItem(i, ItemStack.EMPTY);
                        }
                    }

                    this.inventory.setChanged();
                }
            } else {
                // Opening the backpack menu needs both sneaking and a worn backpack, and the menu
                // is opened only on the server.
                if (player.isShiftKeyDown() && this.hasBackpack()) {
                    if (!this.level().isClientSide()) {
                        player.openMenu(new CapuchinMenuProvider(this));
                    }

                    return InteractionResult.SUCCESS;
                }

                // The parent's handling gets the click next. Only when it consumes nothing does
                // the owner's click toggle sitting on the server.
                InteractionResult result = super.interact(player, hand, location);
                if (result.consumesAction()) {
                    return result;
                }

                if (!this.level().isClientSide()) {
                    this.setSitting(!this.isSitting());
                }
            }

            // Every owner click that reaches this branch returns here, so the checks below apply
            // only to other players.
            return InteractionResult.SUCCESS;
        }

        // Any player who is not the owner strips a tamed capuchin with shears in the same way as
        // the owner branch, and the click then still goes to the parent.
        if (this.isTamed() && stack.is(Items.SHEARS)) {
            if (!this.level().isClientSide()) {
                boolean hadBackpack = this.hasBackpack();
                this.setBackpack(false);
                if (hadBackpack) {
                    this.drop(getBundle(this.bundleColor), false, Prediction.SERVER_ONLY);
                }

                for (int i = 0; i < this.inventory.getContainerSize(); i++) {
                    ItemStack contentStack = this.inventory.getItem(i);
                    if (!contentStack.isEmpty()) {
                        this.drop(contentStack.copy(), false, Prediction.SERVER_ONLY);
                        this.inventory.setItem(i, ItemStack.EMPTY);
                    }
                }

                this.inventory.setChanged();
            }
        }

        return super.interact(player, hand, location);
    }

    // bundle helpers
    public static ItemStack getBundle(int color) {
        // Indices 0 to 15 give a fresh dyed bundle; any other value, including -1 from
        // getBundleInt, gives a plain bundle.
        if (color >= 0 && color < BUNDLES.length) {
            return new ItemStack(BUNDLES[color]);
        }

        return new ItemStack(Items.BUNDLE);
    }

    public static int getBundleInt(ItemStack stack) {
        // Scans BUNDLES in order and returns the first matching index, which getBundle turns back
        // into the same item.
        for (int i = 0; i < BUNDLES.length; i++) {
            if (stack.is(BUNDLES[i])) {
                return i;
            }
        }

        return -1; // Return -1 if the stack is not a dyed bundle
    }

    /* Item Tries */
    public int pickupCooldown = 0;

    /**
     * Called on the server every tick, but it acts only for a tamed, standing capuchin with a
     * backpack. The cooldown is not counted down while any of these fails. From 0, the
     * pre-decrement reaches -1, so the first eligible tick scans at once, and after that it scans
     * every 20 ticks.
     */
    public void tickPickupMatchingItems() {
        if (!this.isTamed() || !this.hasBackpack() || this.isSitting()) {
            return;
        }

        if (--this.pickupCooldown > 0) {
            return;
        }

        this.pickupCooldown = 20;

        AABB pickupBox = this.getBoundingBox().inflate(1.5);
        // Looks within 1.5 blocks around the box, skipping dead entities, empty stacks and items
        // still under pickup delay.
        List<ItemEntity> nearbyItems = this.level().getEntitiesOfClass(ItemEntity.class, pickupBox, entity -> entity.isAlive() && !entity.getItem().isEmpty() && !entity.hasPickUpDelay());

        for (ItemEntity itemEntity : nearbyItems) {
            ItemStack groundStack = itemEntity.getItem();

            // Only items that top up a matching slot are taken. What stays on the ground is
            // written back to the entity, and an emptied ground stack removes its entity.
            if (!this.tryInsertMatchingItem(groundStack)) {
                continue;
            }

            if (groundStack.isEmpty()) {
                itemEntity.discard();
            } else {
                itemEntity.setItem(groundStack);
            }

            this.inventory.setChanged();  // update inventory
        }
    }

    /**
     * Fills only slots that already hold the same item with the same components; empty slots are
     * never filled. Room per slot is the smaller of the item limit and the container limit. For
     * example, a slot of 60 cobblestone with 10 on the ground takes 4, leaves 6 on the ground and
     * returns true. The ground stack is shrunk in place.
     */
    public boolean tryInsertMatchingItem(ItemStack groundStack) {
        if (groundStack.isEmpty()) {
            return false;
        }

        boolean insertedAnything = false;

        for (int i = 0; i < this.inventory.getContainerSize(); i++) {
            ItemStack slotStack = this.inventory.getItem(i);

            if (slotStack.isEmpty() || !ItemStack.isSameItemSameComponents(slotStack, groundStack)) {
                continue;
            }

            int maxCount = Math.min(slotStack.getMaxStackSize(), this.inventory.getMaxStackSize(slotStack));
            int freeSpace = maxCount - slotStack.getCount();

            if (freeSpace <= 0) {
                continue;
            }

            int amountToMove = Math.min(freeSpace, groundStack.getCount());

            slotStack.grow(amountToMove);
            groundStack.shrink(amountToMove);

            insertedAnything = true;

            if (groundStack.isEmpty()) {
                break;
            }
        }

        if (insertedAnything) {
            this.inventory.setChanged();
        }

        return insertedAnything;
    }

    public boolean canInsertMatchingItem(ItemStack groundStack) {
        // The same test as tryInsertMatchingItem, but nothing moves: it returns true when some
        // matching non-empty slot is below its limit.
        if (groundStack.isEmpty()) {  // checking the item itself, not the entity
            return false;
        }

        for (int i = 0; i < this.inventory.getContainerSize(); i++) {
            ItemStack slotStack = this.inventory.getItem(i);

            if (!slotStack.isEmpty() && ItemStack.isSameItemSameComponents(slotStack, groundStack)) {
                int maxCount = Math.min(slotStack.getMaxStackSize(), this.inventory.getMaxStackSize(slotStack));
                if (slotStack.getCount() < maxCount) {
                    return true;
                }
            }
        }

        return false;
    }

    /* Tree Process */
    public int getTreeState() {
        return this.entityData.get(TREE_STATE);
    }

    public void setTreeState(int state) {
        // CLIMBING_UP sets only climbingUp, CLIMBING_DOWN sets only climbingDown, and every other
        // state clears both. Upside-down climbing is kept only in CLIMBING_UP. Gravity is off only
        // in the two climbing states, and tick works it out again from the flags each tick.
        this.entityData.set(TREE_STATE, state);

        this.setClimbingUp(state == TREE_CLIMBING_UP);
        this.setClimbingDown(state == TREE_CLIMBING_DOWN);

        if (state != TREE_CLIMBING_UP) {
            this.setUpsideDownClimbing(false);
        }

        this.setNoGravity(state == TREE_CLIMBING_UP || state == TREE_CLIMBING_DOWN);

        if (state == TREE_GROUND || state == TREE_SITTING) {
            this.setNoGravity(false);
        }
    }

    public boolean isTreeState(int state) {
        return this.getTreeState() == state;
    }

    public void resetTreeMovement() {
        // Clears every climbing flag and the gravity override, and resets fallDistance to 0 so a
        // climb that stops partway carries no fall height. Unlike setTreeState, it leaves
        // TREE_STATE unchanged.
        this.setNoGravity(false);
        this.setClimbingUp(false);
        this.setClimbingDown(false);
        this.setUpsideDownClimbing(false);
        this.fallDistance = 0;
        this.climbAnimTicks = 0;
    }

    public boolean hasBlockingBlockAboveHead() {
        // Differs from hasCeilingAboveHead only in its 0.15 offset. With the box top at 1.9, this
        // tests block y=2, while the 0.05 probe still tests y=1.
        BlockPos above = BlockPos.containing(this.getX(), this.getBoundingBox().maxY + 0.15, this.getZ());
        BlockState state = this.level().getBlockState(above);

        return !this.isPassableClimbSpace(state);
    }

    public boolean hasCeilingAboveHead() {
        BlockPos above = BlockPos.containing(this.getX(), this.getBoundingBox().maxY + 0.05, this.getZ());
        BlockState state = this.level().getBlockState(above);

        return !this.isPassableClimbSpace(state);
    }

    public void setUpsideDownClimbing(boolean upsideDown) {
        this.entityData.set(CLIMBING_UPSIDE_DOWN, upsideDown);
    }

    public boolean isClimbingUpsideDown() {
        return this.entityData.get(CLIMBING_UPSIDE_DOWN);
    }

    // climbing
    public boolean isCapuchinClimbableBlock(BlockState state) {
        // Only logs and leaves count as climbable in getClimbingLogSide; vines are passable space
        // here and count as touching only in isAtTop.
        return state.is(BlockTags.LOGS) || state.is(BlockTags.LEAVES);
    }

    /* Sound */
    @Nullable
    protected SoundEvent getAmbientSound() {
        // One roll picks the result: below 0.1 the first sound, from 0.1 up to 0.2 the second, and
        // otherwise null, so each ambient check stays silent 80% of the time.
        float r = this.random.nextFloat();
        if (r < 0.1F) {
            return ModSounds.CAPUCHIN_SOUND;
        }
        if (r < 0.2) {
            return ModSounds.CAPUCHIN_SOUND2;
        }
        return null;
    }

    /* Spawning */
    public static boolean canCSpawn(EntityType<CapuchinEntity> type, ServerLevelAccessor world, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // Allows a spawn when the block below the position has a full collision shape or is
        // leaves; the type, reason and random arguments are not used.
        return world.getBlockState(pos.below()).isCollisionShapeFullBlock(world, pos.below()) || world.getBlockState(pos.below()).is(BlockTags.LEAVES);
    }

    @Override
    public void handleEntityEvent(byte status) {
        // Particles start at the x and z of the unit facing vector and one block up. Ten per event
        // get a random spread of plus or minus 0.3 sideways and 0 to 0.4 upward. Status 10 gives
        // happy-villager sparkles, 7 hearts and 6 dust plumes; the last two match the taming
        // outcomes in interact.
        Vec3 forward = Vec3.directionFromRotation(this.getRotationVector());
        double baseX = this.getX() + forward.x;
        double baseY = this.getY() + 1.0D;
        double baseZ = this.getZ() + forward.z;

        for (int i = 0; i < 10; i++) {
            double offsetX = (this.random.nextDouble() - 0.5D) * 0.6D;
            double offsetY = this.random.nextDouble() * 0.4D;
            double offsetZ = (this.random.nextDouble() - 0.5D) * 0.6D;

            if (status == 10) {
                this.level().addParticle(ParticleTypes.HAPPY_VILLAGER, baseX + offsetX, baseY + offsetY, baseZ + offsetZ, (this.random.nextDouble() - 0.5D) * 0.05D, this.random.nextDouble() * 0.08D, (this.random.nextDouble() - 0.5D) * 0.05D);
            }

            if (status == 7) {
                this.level().addParticle(ParticleTypes.HEART, baseX + offsetX, baseY + offsetY, baseZ + offsetZ, (this.random.nextDouble() - 0.5D) * 0.05D, this.random.nextDouble() * 0.08D, (this.random.nextDouble() - 0.5D) * 0.05D);
            }

            if (status == 6) {
                this.level().addParticle(ParticleTypes.DUST_PLUME, baseX + offsetX, baseY + offsetY, baseZ + offsetZ, (this.random.nextDouble() - 0.5D) * 0.05D, this.random.nextDouble() * 0.05D, (this.random.nextDouble() - 0.5D) * 0.05D);
            }
        }

        // The parent still receives every status, so statuses not drawn here keep its handling.
        super.handleEntityEvent(status);
    }
}
