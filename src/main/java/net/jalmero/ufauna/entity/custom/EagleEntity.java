/*
 * Defines an eagle mob that flies as an adult and walks as a baby, may build a nest the first time
 * it ticks, and carries salmon back to that nest. On the server, tick() searches for salmon items
 * within 12 blocks, paths to the first one and picks it up; while salmon is held it resets the
 * nest cooldowns, and it empties the hand near the nest. The nest flag, nest coordinates and
 * cooldowns are public fields that tick() counts down, that breeding copies to the baby and that
 * are saved with the entity. The synced FLYING flag follows !onGround() and drives both dimension
 * refreshes and the flying animation.
 */
package net.jalmero.ufauna.entity.custom;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.block.ModBlocks;
import net.jalmero.ufauna.block.custom.EagleNest;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.Eagle.BackToNestGoal;
import net.jalmero.ufauna.entity.ai.Eagle.CircleAroundGoal;
import net.jalmero.ufauna.entity.ai.Eagle.DefendNestGoal;
import net.jalmero.ufauna.entity.ai.Eagle.EagleMateGoal;
import net.jalmero.ufauna.entity.ai.Eagle.EagleTemptGoal;
import net.jalmero.ufauna.entity.ai.Eagle.FreeFlyGoal;
import net.jalmero.ufauna.entity.ai.Eagle.NestedFreeFlyGoal;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.sound.ModSounds;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public class EagleEntity extends Animal implements NeutralAnimal {

    /**
     * Started and stopped by tick() according to flight; the idle state is restarted on the client
     * by setupAnimationStates().
     */
    public final AnimationState flyingAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();
    private int idleAnimationTimeout = 0;
    /**
     * Guards the nest coordinates below, which stay 0 until placeNest succeeds or a parent's nest
     * is copied, and then hold the centre of the nest block.
     */
    public boolean hasNest = false;
    public double nestX = 0;
    public double nestY = 0;
    public double nestZ = 0;

    public boolean placedByPlayer = false;

    /**
     * Counts down only when the eagle has a nest and circleAroundCooldown has reached 0.
     */
    public int backToNestCooldown = 0;
    public int circleAroundCooldown = 0;

    /**
     * Counts down only while the eagle has no nest and is on the ground; any damage that lands
     * resets it to 0.
     */
    public int freeFlyCooldown = 0;
    /**
     * Cleared after the first tick and saved, so a reloaded eagle never rolls for a nest again.
     */
    private boolean firstTick = true;

    public boolean nestedFreeFly = false;

    public EagleEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);
        // Flying control with a maximum turn of 45 degrees per tick; tick() swaps it for a plain
        // MoveControl while the eagle is a baby.
        this.moveControl = new FlyingMoveControl(this, 45, false);
        this.navigation = new FlyingPathNavigation(this, world);
        this.setCanPickUpLoot(true);
    }

    /**
     * Always allows pickup, whatever the loot flag says; wantsToPickUp narrows what is picked up
     * to salmon.
     */
    @Override
    public boolean canPickUpLoot() {
        return true;
    }

    @Override
    public boolean wantsToPickUp(ServerLevel level, ItemStack itemStack) {
        return itemStack.is(Items.SALMON);
    }


    /**
     * Lower numbers win when goals conflict, so floating, mating, being tempted by salmon and
     * melee come before the nest and free-flight goals.
     */
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new EagleMateGoal(this));
        this.goalSelector.addGoal(2, new EagleTemptGoal(this, 1.15, Ingredient.of(Items.SALMON), false));
        // Subclassed only so that babies never start a melee attack.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 2.0D, true) {
            @Override
            public boolean canUse() {
                return super.canUse() && !EagleEntity.this.isBaby();
            }
        });
        this.goalSelector.addGoal(4, new BackToNestGoal(this));
        this.goalSelector.addGoal(5, new CircleAroundGoal(this, 20, 10));
        this.goalSelector.addGoal(6, new NestedFreeFlyGoal(this));
        this.goalSelector.addGoal(7, new FreeFlyGoal(this));
        this.goalSelector.addGoal(8, new RandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(9, new LookAtPlayerGoal(this, Player.class, 15.0f));
        this.goalSelector.addGoal(10, new RandomLookAroundGoal(this));

        // Nest defence is tried first, then rabbits, silverfish and marmots in that order.
        this.targetSelector.addGoal(1, new DefendNestGoal(this, 10.0D));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Silverfish.class, true));
        this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, MarmotEntity.class, true));

    }


    /**
     * These values are the adult values; tick() rewrites the base max health and step height every
     * tick according to age.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 12.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.ATTACK_DAMAGE, 6.0D)
                .add(Attributes.FOLLOW_RANGE, 24.0D)
                .add(Attributes.FLYING_SPEED, 1.5D)
                .add(Attributes.STEP_HEIGHT, 1.0)
                .add(Attributes.TEMPT_RANGE, 16.0);

    }

    /**
     * The timeout is reset to 40 and then counts down once per call, so the idle animation
     * restarts every 41 client ticks.
     */
    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);

        // Adds, on top of the base loot, 2 or 3 feathers and 2 or 3 raw bird legs, each amount
        // chosen by its own even roll.
        if (this.random.nextFloat() < 0.5F) {
            this.drop(new ItemStack(Items.FEATHER, 3), false, Prediction.SERVER_ONLY);
        } else {
            this.drop(new ItemStack(Items.FEATHER, 2), false, Prediction.SERVER_ONLY);
        }
        if (this.random.nextFloat() < 0.5F) {
            this.drop(new ItemStack(ModItems.RAW_BIRD_LEG, 3), false, Prediction.SERVER_ONLY);
        } else {
            this.drop(new ItemStack(ModItems.RAW_BIRD_LEG, 2), false, Prediction.SERVER_ONLY);
        }
    }

    /**
     * Number of consecutive ticks the adult has been airborne; reset to 0 whenever it is grounded
     * or a baby.
     */
    private int flyAnimTicks = 0;

    public int getFlyAnimTicks() {
        return flyAnimTicks;
    }


    /**
     * Synced so that clients refresh the hitbox through onSyncedDataUpdated when flight changes.
     */
    private static final EntityDataAccessor<Boolean> FLYING =
            SynchedEntityData.defineId(EagleEntity.class, EntityDataSerializers.BOOLEAN);

    private static final EntityDataAccessor<Boolean> HOLDING_SALMON =
            SynchedEntityData.defineId(EagleEntity.class, EntityDataSerializers.BOOLEAN);

    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        super.defineSynchedData(builder);
        builder.define(FLYING, false);
        builder.define(HOLDING_SALMON, false);
    }


    @Override
    public void tick() {
        super.tick();

        // The flag is only set when the eagle has a nest, so an eagle without one keeps searching
        // even with salmon in hand.
        if (!level().isClientSide() && !isHoldingSalmon()) {
            List<ItemEntity> items = level().getEntitiesOfClass(
                    ItemEntity.class,
                    this.getBoundingBox().inflate(12.0),
                    item -> item.getItem().is(Items.SALMON)
            );

            if (!items.isEmpty()) {
                ItemEntity item = items.getFirst();

                // Called on every tick that salmon is in range, so the path to the first listed
                // item is rebuilt each tick; the item is taken only once it is within 1 block
                // (squared distance below 1).
                this.getNavigation().moveTo(item, 1.2); // 1.2 = speed modifier

                if (this.distanceToSqr(item) < 1.0) {
                    this.setItemInHand(InteractionHand.MAIN_HAND, item.getItem().copy());
                    item.discard();
                }
            }
        }

        if (!this.level().isClientSide()) {
            boolean hasSalmon = this.getItemInHand(InteractionHand.MAIN_HAND).is(Items.SALMON);

            // While salmon is held, backToNestCooldown is pinned at 0 and circleAroundCooldown at
            // 400, which the countdown later in the same tick lowers to 399.
            if (hasSalmon) {
                if (this.hasNest) {
                    setHoldingSalmon(true);
                }
                this.backToNestCooldown = 0;
                this.circleAroundCooldown = 400;
            }

            // Within 2 blocks of the stored nest point the salmon is removed from the hand and the
            // flag cleared.
            if (isInNest(2)) {
                this.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
                this.setHoldingSalmon(false);
            }
        }

        // A one-time server roll: an adult without a nest places one with a 66% chance; when the
        // roll fails, firstTick is still cleared by the check that follows.
        if (!this.level().isClientSide() && firstTick && random.nextFloat() < 0.66F && !hasNest && !isBaby()) {
            firstTick = false;
            if (this.level() instanceof ServerLevel serverWorld) {
                Vec3 nestPos = placeNest(serverWorld);
                if (nestPos != null) {
                    hasNest = true;
                    nestX = nestPos.x;
                    nestY = nestPos.y;
                    nestZ = nestPos.z;
                }
            }
        }

        if (firstTick) {
            firstTick = false;
        }

        // Age is enforced every tick: adults fly with a max health of 12 and a step height of 1,
        // babies walk with 6 and 0, and current health is clamped to the new cap.
        if (!this.isBaby()) { // Adult mode: Flying is okay
            if (!(this.moveControl instanceof FlyingMoveControl)) {
                this.moveControl = new FlyingMoveControl(this, 45, false);
            }
            // Adults get full health/flight attributes
            Objects.requireNonNull(this.getAttribute(Attributes.MAX_HEALTH)).setBaseValue(12);
            Objects.requireNonNull(this.getAttribute(Attributes.STEP_HEIGHT)).setBaseValue(1.0);
            if (this.getHealth() > 12 || this.getMaxHealth() != 12) {
                this.setHealth(Math.min(this.getHealth(), 12));
            }
        } else { // Baby mode: no flying
            // Force the entity to use a basic movement control while young
            if (!(this.moveControl instanceof MoveControl) || this.moveControl instanceof FlyingMoveControl) {
                this.moveControl = new MoveControl(this);
            }
            // Reset attributes immediately for a baby
            Objects.requireNonNull(this.getAttribute(Attributes.MAX_HEALTH)).setBaseValue(6);
            Objects.requireNonNull(this.getAttribute(Attributes.STEP_HEIGHT)).setBaseValue(0);
            if (this.getHealth() > 6 || this.getMaxHealth() != 6) {
                this.setHealth(Math.min(this.getHealth(), 6));
            }        }

        if (this.level().isClientSide()) {
            this.setupAnimationStates();
        }

        // Logic for cooldowns
        if (!this.hasNest && this.onGround() && this.freeFlyCooldown > 0) {
            this.freeFlyCooldown--;
        }

        // circleAroundCooldown drains first: starting from 400 and 100, backToNestCooldown reaches
        // 0 after 500 ticks.
        if (this.hasNest) {
            if (this.circleAroundCooldown > 0) {
                this.circleAroundCooldown--;
            } else if (this.backToNestCooldown > 0) {
                this.backToNestCooldown--;
            }
        }

        // setFlying writes the synced flag only when its value changes, so this does not send data
        // every tick.
        if (this.isFlying() && !this.isBaby()) {
            this.flyAnimTicks++;
            this.flyingAnimationState.start(this.tickCount);
            this.setFlying(true);
        } else {
            this.flyAnimTicks = 0;
            this.flyingAnimationState.stop();
            this.setFlying(false);
        }
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.SALMON);
    }

    public boolean isHoldingSalmon() {
        return this.entityData.get(HOLDING_SALMON);
    }

    public void setHoldingSalmon(boolean value) {
        this.entityData.set(HOLDING_SALMON, value);
    }

    /**
     * The baby takes this parent's nest if it has one, otherwise the partner's; the partner is
     * cast to EagleEntity without a check.
     */
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        EagleEntity baby = ModEntities.EAGLE.create(level, EntitySpawnReason.BREEDING);
        if (baby == null) return null;

        EagleEntity parent1 = this;
        EagleEntity parent2 = (EagleEntity) partner;

        if (parent1.hasNest) {
            baby.hasNest = true;
            baby.nestX = parent1.nestX;
            baby.nestY = parent1.nestY;
            baby.nestZ = parent1.nestZ;
        } else if (parent2.hasNest) {
            baby.hasNest = true;
            baby.nestX = parent2.nestX;
            baby.nestY = parent2.nestY;
            baby.nestZ = parent2.nestZ;
        }

        return baby;
    }

    /**
     * Any time off the ground counts as flying, including jumps and falls.
     */
    public boolean isFlying() {
        return !this.onGround();
    }

    /**
     * Float is enabled so the eagle's paths can cross water.
     */
    @Override
    protected PathNavigation createNavigation(Level level) {
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.setCanFloat(true);
        return nav;
    }

    @Override
    protected int calculateFallDamage(double fallDistance, float damageModifier) {
        return 0;
    }

    @Override
    public boolean hurtServer(@NonNull ServerLevel level, @NonNull DamageSource damageSource, float amount) {
        boolean hurt = super.hurtServer(level, damageSource, amount);
        if (hurt) this.freeFlyCooldown = 0;
        return hurt;
    }

    /**
     * A baby uses 0.3 by 0.7; an adult in the air is wide and flat at 1.5 by 0.6; a standing adult
     * uses 0.45 by 1.1.
     */
    @Override
    protected @NonNull EntityDimensions getDefaultDimensions(@NonNull Pose pose) {
        if (this.isBaby()) {
            return EntityDimensions.fixed(0.3F, 0.7F);
        }
        if (this.isFlying()) {
            return EntityDimensions.fixed(1.5F, 0.6F);
        }
        return EntityDimensions.fixed(0.45F, 1.1F);
    }

    @Override
    public void onSyncedDataUpdated(@NonNull EntityDataAccessor<?> key) {
        // Clients refresh here when FLYING arrives; the server refreshes in setFlying.
        super.onSyncedDataUpdated(key);
        if (FLYING.equals(key)) this.refreshDimensions();
    }

    public void setFlying(boolean flying) {
        if (this.entityData.get(FLYING) != flying) {
            this.entityData.set(FLYING, flying);
            this.refreshDimensions();
        }
    }

    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("hasNest", this.hasNest);
        output.putDouble("NestX", this.nestX);
        output.putDouble("NestY", this.nestY);
        output.putDouble("NestZ", this.nestZ);
        output.putBoolean("firstTick", this.firstTick);
    }

    /**
     * Missing keys mean no nest, coordinates at 0 and firstTick true, so an eagle from data
     * without these keys gets its one nest roll.
     */
    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput input) {
        super.readAdditionalSaveData(input);
        this.hasNest = input.getBooleanOr("hasNest", false);
        this.nestX = input.getDoubleOr("NestX", 0);
        this.nestY = input.getDoubleOr("NestY", 0);
        this.nestZ = input.getDoubleOr("NestZ", 0);
        this.firstTick = input.getBooleanOr("firstTick", true);
    }

    /**
     * Compares squared distances, so a range of 2 means within 2 blocks of the nest centre;
     * coordinates are read even when hasNest is false.
     */
    public boolean isInNest(int range) {
        return this.distanceToSqr(this.nestX, this.nestY, this.nestZ) < range * range;
    }

    /**
     * Tries up to 50 random columns in the 11 by 11 square centred on the eagle (offsets -5 to 5),
     * taking the first loaded one with solid, non-water ground and two free air blocks, and places
     * an unplayer-placed nest there with a 50% chance of an egg.
     */
    public Vec3 placeNest(ServerLevel world) {
        if (this.level() == null) return null;

        BlockPos origin = this.blockPosition();
        int radius = 5;
        int attempts = 50;

        // Try to find a valid position nearby
        for (int i = 0; i < attempts; i++) {
            int x = origin.getX() + this.random.nextInt(radius * 2 + 1) - radius;
            int z = origin.getZ() + this.random.nextInt(radius * 2 + 1) - radius;

            // The y of 0 only serves the loaded-chunk check for this column.
            BlockPos columnPos = new BlockPos(x, 0, z);
            if (!world.hasChunkAt(columnPos)) continue;

            // The heightmap gives the first position above the highest motion-blocking block that
            // is not leaves, so pos is the free cell on top of the surface.
            int y = world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            BlockPos below = pos.below();

            BlockState ground = world.getBlockState(below);
            BlockState atPos = world.getBlockState(pos);

            if (ground.isAir() || ground.is(Blocks.WATER) || !atPos.isAir() || !world.getBlockState(pos.above()).isAir()) continue;

            // Flag 3 makes the block change update neighbours and reach clients.
            world.setBlock(pos, ModBlocks.EAGLE_NEST.defaultBlockState().setValue(EagleNest.PLACED_BY_PLAYER, false), 3);

            if (this.random.nextFloat() < 0.5F) {
                ((EagleNest) ModBlocks.EAGLE_NEST).placeEgg(world, pos, false);
            }

            return Vec3.atCenterOf(pos);
        }

        // Fallback: force place the nest on top of the entity's own column
        int x = origin.getX();
        int z = origin.getZ();
        int y = world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos pos = new BlockPos(x, y, z);

        world.setBlock(pos, ModBlocks.EAGLE_NEST.defaultBlockState().setValue(EagleNest.PLACED_BY_PLAYER, false), 3);

        if (this.random.nextFloat() < 0.5F) {
            ((EagleNest) ModBlocks.EAGLE_NEST).placeEgg(world, pos, false);
        }

        return Vec3.atCenterOf(pos);
    }

    /**
     * Spawns require a full-collision, snow or stone block below, and air or a snow layer at the
     * spawn cell.
     */
    public static boolean canESpawn(EntityType<EagleEntity> type, ServerLevelAccessor world,
                                  EntitySpawnReason reason, BlockPos pos, RandomSource random) {

        BlockPos down = pos.below();
        BlockState downState = world.getBlockState(down);

        boolean validGround = downState.isCollisionShapeFullBlock(world, down)
                || downState.getBlock() instanceof SnowLayerBlock
                || downState.is(Blocks.SNOW_BLOCK)
                || downState.is(Blocks.POWDER_SNOW)
                || downState.is(Blocks.SNOW)
                || downState.is(Blocks.STONE);

        boolean spaceAbove = world.getBlockState(pos).isAir() || world.getBlockState(pos).is(Blocks.SNOW);

        return validGround && spaceAbove;
    }

    @Override
    protected @Nullable SoundEvent getAmbientSound() {
        // Disable any base sound while baby
        if (this.isBaby()) return null;

        // Adults cry half of the time, picking one of two cries
        if (this.random.nextFloat() < 0.5F) {
            if (this.random.nextFloat() < 0.5F) {
                return ModSounds.EAGLE_CRY;
            } else {
                return ModSounds.EAGLE_CRY2;
            }
        }

        return null;
    }
}
