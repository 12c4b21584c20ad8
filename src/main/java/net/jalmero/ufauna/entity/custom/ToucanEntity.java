/*
 * Defines a flying, tameable toucan mob. Melon slices tame it with a one-in-three chance, and
 * melon seeds either heal it when it is hurt or put it in love. Its owner can make it sit or lift
 * it into their own player data. The tamed flag, sitting flag and owner UUID live in synced entity
 * data so client and server agree, and they are copied to and from save data under their own keys.
 * Movement uses flying control and navigation, and tick tracks flight to drive the flying
 * animation. Particle feedback for healing, taming and failed taming travels as entity event bytes
 * that handleEntityEvent turns into particles.
 */
package net.jalmero.ufauna.entity.custom;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.AnimalSitGoal;
import net.jalmero.ufauna.entity.ai.ToucanFlyingGoal;
import net.jalmero.ufauna.entity.ai.ToucanFollowOwnerGoal;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.sound.ModSounds;

import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;

public class ToucanEntity extends Animal implements SittableAnimal, TameableAnimal {

    /**
     * flyingAnimationState is started and stopped from tick, and idleAnimationState is restarted
     * by setupAnimationStates.
     */
    public final AnimationState flyingAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Ticks left before the idle animation restarts; it counts down from 40 on the client only.
     */
    private int idleAnimationTimeout = 0;


    public ToucanEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);
        // Replaces the default ground controllers so the toucan steers in three dimensions; 60 is
        // passed as the FlyingMoveControl turn limit.
        this.moveControl = new FlyingMoveControl(this, 60, false);
        this.navigation = new FlyingPathNavigation(this, world);
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        // The checks run in a fixed order and the first match returns: transporter pass, client
        // short-circuit, healing, owner actions for a tamed toucan, taming, then breeding food.
        ItemStack stack = player.getItemInHand(hand);

        // Avoid conflict with Animal Transporter
        if (player.getUUID().equals(this.getOwnerUuid()) && stack.is(ModItems.ANIMAL_TRANSPORTER)) {
            return InteractionResult.PASS; // Let the transporter handle it
        }

        // Everything below changes server state, so the client reports CONSUME and waits for the
        // synced result. The transporter check sits above this so both sides let that item
        // through.
        if (this.level().isClientSide()) {
           return InteractionResult.CONSUME;
        }

        // Feed Healing
        if (isTamed() && stack.is(Items.MELON_SEEDS)) {
            // Healing only takes seeds when the toucan is actually hurt; at full health the seeds
            // are passed on to breeding.
            if (!this.level().isClientSide() && this.getHealth() < this.getMaxHealth()) {
                // Max health is 4, so one seed restores half of it. At 3 health a seed brings it
                // to 4, because heal stops at the maximum.
                float healAmount = 2.0F;
                this.heal(healAmount);
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                // Event 10 makes handleEntityEvent spawn happy-villager particles on clients.
                this.level().broadcastEntityEvent(this, (byte) 10);
                return InteractionResult.SUCCESS;
            }
        }

        // For a tamed toucan this block always returns, so the taming and food branches below are
        // reached only while untamed. Seeds given at full health therefore end in super.interact
        // or the sit toggle.
        if (isTamed()) {
            // Shift-right-click picks the toucan up onto the owner (owner only)
            if (player.getUUID().equals(this.getOwnerUuid())) {
                if (player.isShiftKeyDown()) {
                    // The cast assumes the Player object implements ToucanHolder; one that does
                    // not would throw ClassCastException here.
                    ToucanHolder holder = (ToucanHolder) player;
                    // Pickup requires that no toucan is already stored, the left shoulder parrot
                    // slot is empty and the toucan is an adult.
                    if (!holder.cubeanimals$hasToucan()
                            && !player.getShoulderParrotLeft().isPresent()
                            && !this.isBaby()) {
                        // Save name if present
                        if (this.hasCustomName()) {
                            // Only the plain string of the custom name is kept. Setting null
                            // otherwise stops an earlier stored name from carrying over.
                            holder.cubeanimals$setToucanName(this.getCustomName().getString());
                        } else {
                            holder.cubeanimals$setToucanName(null);
                        }

                        holder.cubeanimals$setToucan(true);
                        holder.cubeanimals$setCooldown(60);
                        // The entity leaves the world; from here on the toucan exists only as the
                        // holder's flag, name and cooldown.
                        this.discard();
                        return InteractionResult.SUCCESS;
                    }
                    // Returning SUCCESS even when pickup is refused still uses up the click, so a
                    // sneaking owner never toggles sitting.
                    return InteractionResult.SUCCESS;
                }

                // Let vanilla handle the interaction first when not sneaking
                InteractionResult result = super.interact(player, hand, location);
                if (result.consumesAction()) {
                    return result;
                }

                // Regular tamed interaction = sit/stand
                this.setSitting(!this.isSitting());
                // Stopping navigation keeps a toucan that was just told to sit from finishing its
                // current path.
                this.navigation.stop();
                return InteractionResult.SUCCESS;
            } else {
                // Not the owner
                return super.interact(player, hand, location);
            }
        }

        // Tame with melon
        if (stack.is(Items.MELON_SLICE) && !this.isTamed()) {

            // The slice is used up whether or not taming succeeds, except in creative mode.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }

            // nextInt(3) yields 0, 1 or 2, and only the 0 case tames.
            if (this.random.nextInt(3) == 0) { // 33% chance to tame
                this.setOwner(player.getUUID());
                this.setTamed(true);

                this.navigation.stop();
                // setInLove also puts the newly tamed toucan straight into breeding mode.
                this.setInLove(player);
                // Event 7 shows hearts. Event 6 below shows dust plumes for a failed attempt.
                this.level().broadcastEntityEvent(this, (byte) 7);
            } else {
                this.level().broadcastEntityEvent(this, (byte) 6);
            }

            return InteractionResult.SUCCESS;
        }

        // Feed to breed
        if (isFood(stack)) {
            if (!this.level().isClientSide()) {
                if (!player.getAbilities().instabuild) {
                    player.getItemInHand(hand).shrink(1);
                }
                this.setInLove(player);
            }
            return InteractionResult.SUCCESS;
        }

        // Default behavior if no custom logic applied
        return super.interact(player, hand, location);
    }

    /**
     * Lower numbers win when goals compete for the same control flags, so floating and panic
     * override breeding, sitting and following.
     */
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.4D));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.15D));
        this.goalSelector.addGoal(3, new AnimalSitGoal<>(this));

        // Owner follow
        this.goalSelector.addGoal(4, new ToucanFollowOwnerGoal(this, 1.2D, 3.0F, 12.0F));

        // Tempted by melon seeds and melon slices
        this.goalSelector.addGoal(5, new TemptGoal(this, 1.15D, Ingredient.of(Items.MELON_SEEDS, Items.MELON_SLICE), false));


        // The parent-following goal and ToucanFlyingGoal are wrapped so they stop as soon as the
        // toucan is tamed. Movement is then left to the sit and owner-follow goals.
        this.goalSelector.addGoal(6, new FollowParentGoal(this, 1.15D) {
            @Override
            public boolean canUse() {
                return !ToucanEntity.this.isTamed() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !ToucanEntity.this.isTamed() && super.canContinueToUse();
            }
        });

        this.goalSelector.addGoal(7, new ToucanFlyingGoal(this, 1.0D) {
            @Override
            public boolean canUse() {
                return !ToucanEntity.this.isTamed() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !ToucanEntity.this.isTamed() && super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 5.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
    }

    /**
     * Max health 4 and zero attack damage; FLYING_SPEED is the speed attribute FlyingMoveControl
     * uses while airborne.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 4.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.ATTACK_DAMAGE, 0D)
                .add(Attributes.FOLLOW_RANGE, 12.0D)
                .add(Attributes.TEMPT_RANGE, 8.0D)
                .add(Attributes.FLYING_SPEED,0.8D);
    }

    private void setupAnimationStates() {
        // The first call starts the animation and sets 40, the next 40 calls count down to 0, and
        // the 42nd call restarts it. That makes one restart every 41 client ticks.
        if (idleAnimationTimeout <= 0) {
            idleAnimationTimeout = 40; // tick length
            idleAnimationState.start(this.tickCount);
        } else {
            --idleAnimationTimeout;
        }
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean causedByPlayer) {
        // Two independent 50% rolls are added on top of the super drops. A kill yields both items
        // a quarter of the time and neither item a quarter of the time.
        super.dropCustomDeathLoot(world, source, causedByPlayer);

        // 50% chance each for a feather and a bird leg
        if (this.random.nextFloat() < 0.5f) {
            this.drop(new ItemStack(Items.FEATHER, 1), false, Prediction.SERVER_ONLY);
        }
        if (this.random.nextFloat() < 0.5f) {
            this.drop(new ItemStack(ModItems.RAW_BIRD_LEG, 1), false, Prediction.SERVER_ONLY);
        }
    }

    /**
     * The owner UUID is kept as two LONG synced values holding its 64-bit halves; setOwner splits
     * it and getOwnerUuid joins it again.
     */
    private static final EntityDataAccessor<Long> OWNER_MOST =
            SynchedEntityData.defineId(ToucanEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Long> OWNER_LEAST =
            SynchedEntityData.defineId(ToucanEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Boolean> TAMED =
            SynchedEntityData.defineId(ToucanEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> SITTING =
            SynchedEntityData.defineId(ToucanEntity.class, EntityDataSerializers.BOOLEAN);

    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        super.defineSynchedData(builder);
        // Each accessor must be defined here with its default before it can be read or set.
        builder.define(TAMED, false);
        builder.define(OWNER_MOST, 0L);
        builder.define(OWNER_LEAST, 0L);
        builder.define(SITTING, false);
    }

    @Override
    public boolean isTamed() { return this.entityData.get(TAMED); }

    @Override
    public void setTamed(boolean tamed) { this.entityData.set(TAMED, tamed); }

    @Override
    public boolean isSitting() { return this.entityData.get(SITTING); }

    @Override
    public void setSitting(boolean sit) { this.entityData.set(SITTING, sit); }

    @Override
    public UUID getOwnerUuid() {
        // Always builds a new UUID from the two halves, so this never returns null.
        return new UUID(this.entityData.get(OWNER_MOST), this.entityData.get(OWNER_LEAST));
    }

    @Override
    public void setOwner(UUID uuid) {
        this.entityData.set(OWNER_MOST, uuid.getMostSignificantBits());
        this.entityData.set(OWNER_LEAST, uuid.getLeastSignificantBits());
    }

    @Override
    public void tick() {
        super.tick();
        // Runs on both sides. flyAnimTicks counts consecutive airborne ticks and resets to 0 on
        // landing or sitting; after five ticks in the air it reads 5.
        if (this.isFlying()) {
            this.flyAnimTicks++;
            this.flyingAnimationState.startIfStopped(this.tickCount);
        } else {
            this.flyAnimTicks = 0;
            this.flyingAnimationState.stop();
        }
        // The idle timer only matters for client animation, so the server skips it.
        if (this.level().isClientSide()) {
            this.setupAnimationStates();
        }
    }

    private int flyAnimTicks = 0;

    public int getFlyAnimTicks() {
        return this.flyAnimTicks;
    }

    /**
     * Only melon seeds count as breeding food; melon slices are handled separately as the taming
     * item.
     */
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.MELON_SEEDS);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Creates a fresh toucan from the registered type; the partner is not consulted.
        return ModEntities.TOUCAN.create(level,
                net.minecraft.world.entity.EntitySpawnReason.BREEDING);
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnReason) {
        // Spawn eggs and spawners bypass the usual rules; every other reason falls through to the
        // Animal checks.
        return spawnReason == EntitySpawnReason.SPAWN_ITEM_USE || spawnReason == EntitySpawnReason.SPAWNER
                || super.checkSpawnRules(world, spawnReason);
    }

    public boolean isFlying() {
        // Sitting counts as not flying even in mid-air, which also stops the flying animation in
        // tick.
        return !this.onGround() && !this.isSitting();
    }

    @Override
    protected int calculateFallDamage(double fallDistance, float damageModifier) {
        // Toucans never take fall damage
        return 0;
    }

    /**
     * Natural-spawn predicate: the spawn block must be air with a block tagged as leaves directly
     * under it. The type, reason and random arguments are not used.
     */
    public static boolean canTSpawn(EntityType<ToucanEntity> type, ServerLevelAccessor world,
                                    EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        if (!world.getBlockState(pos).isAir()) {
            return false;
        }
        // Only spawn directly above leaves
        var below = pos.below();
        if (!world.getBlockState(below).is(BlockTags.LEAVES)) {
            return false;
        }

        return true;
    }

    @Override
    @Nullable
    protected SoundEvent getAmbientSound() {
        return ModSounds.TOUCAN_CRY;
    }

    @Override
    protected PathNavigation createNavigation(Level world) {
        FlyingPathNavigation birdNavigation = new FlyingPathNavigation(this, world);
        // setCanFloat lets planned paths pass through water.
        birdNavigation.setCanFloat(true);
        return birdNavigation;
    }

    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        super.addAdditionalSaveData(view);
        // The keys written here must match the ones read in readAdditionalSaveData.
        view.putBoolean("Tamed", this.isTamed());
        if (this.getOwnerUuid() != null) {
            view.putLong("OwnerMost", this.getOwnerUuid().getMostSignificantBits());
            view.putLong("OwnerLeast", this.getOwnerUuid().getLeastSignificantBits());
        }
        view.putBoolean("Sitting", this.isSitting());
    }

    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        super.readAdditionalSaveData(view);
        this.setTamed(view.getBooleanOr("Tamed", false));
        // The owner is restored only when both halves are present; otherwise it keeps the synced
        // default.
        if (view.contains("OwnerMost") && view.contains("OwnerLeast")) {
            this.setOwner(new UUID(
                    view.getLongOr("OwnerMost", 0L),
                    view.getLongOr("OwnerLeast", 0L)
            ));
        }
        // Missing keys default to untamed and standing.
        this.setSitting(view.getBooleanOr("Sitting", false));
    }

    @Override
    public void handleEntityEvent(byte status) {
        // Look direction from the entity's rotation
        Vec3 look = Vec3.directionFromRotation(this.getRotationVector());

        // One block up, in front of the entity
        double forwardX = this.getX() + (look.x);
        double forwardY = this.getY() + 1.0;
        double forwardZ = this.getZ() + (look.z);

        // Each event spawns ten particles, jittered within ±0.3 blocks sideways and 0 to 0.4
        // blocks up. Statuses other than 10, 7 and 6 spawn nothing here.
        for (int i = 0; i < 10; i++) {
            double offsetX = (this.random.nextDouble() - 0.5) * 0.6; // ±0.3 blocks
            double offsetY = this.random.nextDouble() * 0.4;         // up to 0.4 blocks
            double offsetZ = (this.random.nextDouble() - 0.5) * 0.6;

            if (status == 10) {
                this.level().addParticle(ParticleTypes.HAPPY_VILLAGER,
                        forwardX + offsetX,
                        forwardY + offsetY,
                        forwardZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.08,
                        (this.random.nextDouble() - 0.5) * 0.05);
            }
            if (status == 7) {
                this.level().addParticle(ParticleTypes.HEART,
                        forwardX + offsetX,
                        forwardY + offsetY,
                        forwardZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.08,
                        (this.random.nextDouble() - 0.5) * 0.05);
            }
            if (status == 6) {
                this.level().addParticle(ParticleTypes.DUST_PLUME,
                        forwardX + offsetX,
                        forwardY + offsetY,
                        forwardZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.05,
                        (this.random.nextDouble() - 0.5) * 0.05);
            }
        }

        // The super call runs for every status, so the inherited handling of these bytes is kept.
        super.handleEntityEvent(status);
    }
}
