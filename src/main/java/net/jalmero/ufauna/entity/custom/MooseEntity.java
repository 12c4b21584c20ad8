/*
 * Moose mob that roams with nearby moose, sits down at random, can be tamed with mushrooms, and
 * can be saddled and ridden. A ridden moose charges when its rider jumps. The server half of tick
 * runs two countdowns: sitCounter/sitCooldown for sitting, and the synced CHARGE_TIME for
 * charging. Each charge tick breaks leaves and hits living entities in front. Tamed, owner,
 * saddle, antler scale, variant, charging and sitting live in synched entity data so clients can
 * read them, but only the first four plus the owner are saved. Antler scale is rolled at spawn,
 * passed on by breeding, and scales charge damage and knockback.
 */
package net.jalmero.ufauna.entity.custom;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PlayerRideableJumping;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.FollowHerdGoal;
import net.jalmero.ufauna.entity.ai.moose.MooseSitGoal;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.sound.ModSounds;

import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;

public class MooseEntity extends Animal implements TameableAnimal, NeutralAnimal, PlayerRideableJumping, SittableAnimal {
    /**
     * Restarted on the client by setupAnimationStates: start at 40, count down to 0 over the next
     * 40 ticks, so it restarts every 41 ticks.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    private int idleAnimationTimeout = 0;

    /**
     * Base charge damage per hit, multiplied by 1 + antler scale; a scale of 0.2 gives 4.8 and a
     * scale of -0.33 gives about 2.68.
     */
    private static final float CHARGE_DAMAGE = 4.0f;
    /**
     * Horizontal push per charge hit, multiplied by 0.8 + 0.75 * antler scale; a scale of 0.2
     * gives 0.8 * 0.95 = 0.76.
     */
    private static final double CHARGE_KNOCKBACK = 0.8d;

    /**
     * Remaining ticks of a sit; any value above 1 makes tick set sitting, and the countdown stops
     * at 1, which ends the sit.
     */
    public int sitCounter = 0;
    /**
     * Ticks before tick may roll a new sit; set by stopSitting to 300-600, and no sit is rolled
     * while it is above 0.
     */
    public int sitCooldown = 0;

    // === Constructor ===
    public MooseEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);
    }

    @Override
    protected boolean isImmobile() {
        // A sitting moose counts as immobile on top of whatever the parent already counts, so
        // sitting is enforced here rather than only inside MooseSitGoal.
        return super.isImmobile() || this.isSitting();
    }

    // === Goals ===
    @Override
    protected void registerGoals() {
        // Lower numbers win when goals compete. Floating comes first so a swimming moose stays up,
        // and sitting outranks attacking and breeding.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new MooseSitGoal(this));
        // Babies are shut out both when the attack would start and while it runs, so a target set
        // by the retaliation goal never turns into a melee attack by a baby.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.3D, false) {
            @Override
            public boolean canUse() {
                return !MooseEntity.this.isBaby() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                // Moose should stop attacking if they're a baby
                return !MooseEntity.this.isBaby() && super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(3, new BreedGoal(this, 1.15D));
        // Mushrooms tempt as well as spruce saplings, though only saplings count as breeding food
        // in isFood. Mushrooms are taming and healing items handled in interact.
        this.goalSelector.addGoal(4, new TemptGoal(this, 1.15D,
                Ingredient.of(Items.SPRUCE_SAPLING, Items.BROWN_MUSHROOM, Items.RED_MUSHROOM), false));
        // Tamed moose skip following a parent and the herd, so group movement does not pull them
        // away from where they are.
        this.goalSelector.addGoal(5, new FollowParentGoal(this, 1.15D) {
            @Override
            public boolean canUse() {
                return !MooseEntity.this.isTamed() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !MooseEntity.this.isTamed() && super.canContinueToUse();
            }
        });
        // Herd following toward other MooseEntity instances at speed 1.1, with 20.0f passed as
        // given. Like the parent goal, it is disabled once tamed.
        this.goalSelector.addGoal(6, new FollowHerdGoal<MooseEntity>(this, MooseEntity.class, 1.1D, 20.0f) {
            @Override
            public boolean canUse() {
                return !MooseEntity.this.isTamed() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !MooseEntity.this.isTamed() && super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(7, new RandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 15.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        // Targeting
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this) {
            @Override
            public boolean canUse() {
                LivingEntity lastAttacker = this.mob.getLastAttacker();
                if (lastAttacker != null && lastAttacker.getUUID().equals(MooseEntity.this.getOwnerUuid())) {
                    return false;
                }
                return super.canUse();
            }

            @Override
            protected boolean canAttack(@Nullable LivingEntity potentialTarget, @NonNull TargetingConditions targetPredicate) {
                if (potentialTarget != null && potentialTarget.getUUID().equals(MooseEntity.this.getOwnerUuid())) {
                    return false;
                }
                return super.canAttack(potentialTarget, targetPredicate);
            }
        }.setAlertOthers());
    }

    // === Attributes ===
    public static AttributeSupplier.Builder createAttributes() {
        // MOVEMENT_SPEED 0.18 matches the non-charging value tick writes back every tick, so
        // changing it here alone is not enough.
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 40.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.18D)
                .add(Attributes.ATTACK_DAMAGE, 8.0D)
                .add(Attributes.FOLLOW_RANGE, 24.0D)
                .add(Attributes.TEMPT_RANGE, 12.0D);
    }

    // === Animation ===
    private void setupAnimationStates() {
        // Client-only; called from tick when the level is client side.
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    // === Loot ===
    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource damageSource, boolean causedByPlayer) {
        // Adds to the parent's drops. Leather and raw venison are rolled separately, each with an
        // even chance of 1 or 2, so a kill yields 2 to 4 extra items.
        super.dropCustomDeathLoot(world, damageSource, causedByPlayer);
        if (this.random.nextFloat() < 0.5f) {
            this.drop(new ItemStack(Items.LEATHER, 2), false, Prediction.SERVER_ONLY);
        } else {
            this.drop(new ItemStack(Items.LEATHER, 1), false, Prediction.SERVER_ONLY);
        }

        if (this.random.nextFloat() < 0.5f) {
            this.drop(new ItemStack(ModItems.RAW_VENISON, 2), false, Prediction.SERVER_ONLY);
        } else {
            this.drop(new ItemStack(ModItems.RAW_VENISON, 1), false, Prediction.SERVER_ONLY);
        }
    }

    // === Tick ===
    @Override
    public void tick() {
        super.tick();
        // Sitting state machine, server only. When not sitting and off cooldown, a 1-in-200 roll
        // per tick sets sitCounter to 100-400. Next tick the counter drops and sitting turns on;
        // it ends when the counter reaches 1. A natural end sets no cooldown, so another sit can
        // be rolled at once.
        if (!this.level().isClientSide()) {
            if (this.sitCounter > 1) {
                this.sitCounter -= 1;
            }
            if (!this.isSitting() && this.sitCounter > 1) {
                this.setSitting(true);
            }
            if (this.isSitting() && this.sitCounter <= 1) {
                this.setSitting(false);
            }

            // Moose stops sitting if a player comes close or the herd starts to move
            if (this.isSitting() && (this.isPlayerNearby() || this.isHerdMovingAway())) {
                this.stopSitting();
            }
            if (this.sitCooldown > 0) {
                this.sitCooldown -= 1;
            } else if (!this.isSitting() && this.random.nextInt(200) == 0) {
                this.sitCounter = this.random.nextIntBetweenInclusive(100, 400);
            }
        }

        // Runs on both sides every tick and clears the owner as target even if some other goal
        // picked them.
        if (this.getTarget() != null && this.getTarget().getUUID().equals(this.getOwnerUuid())) {
            this.setTarget(null);
        }

        // Server logic
        if (!this.level().isClientSide()) {
            // While charging, each server tick spends one tick of CHARGE_TIME, breaks leaves and
            // hits entities in the path. Charging is cleared only on the tick after the time
            // reaches 0. Example: handleStartJump(10) sets 20, so 20 ticks of charge effects
            // follow.
            if (this.isCharging()) {
                if (this.getChargeTime() > 0) {
                    this.setChargeTime(this.getChargeTime() - 1);
                    this.destroyLeavesInChargePath();
                    this.knockbackChargeTargets();
                } else {
                    this.setCharging(false);
                }
            }
        }

        if (this.level().isClientSide()) {
            this.setupAnimationStates();
        }

        // The base speed is rewritten every tick, so charging runs at 0.23 and otherwise at 0.18.
        // Any other change to this base value is overwritten.
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(
                this.isCharging() ? 0.23D : 0.18D
        );

        // Ends a charge as soon as the moose is no longer tamed and saddled or has lost its player
        // rider, instead of waiting for CHARGE_TIME to run out.
        if (this.isCharging() && !this.hasControllingPassenger()) {
            this.setCharging(false);
        }
    }

    // === Data tracking ===
    private static final EntityDataAccessor<Boolean> TAMED =
            SynchedEntityData.defineId(MooseEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> CHARGING =
            SynchedEntityData.defineId(MooseEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> SADDLE =
            SynchedEntityData.defineId(MooseEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * The owner UUID is kept as its two 64-bit halves because the data tracker syncs longs.
     * getOwnerUuid and setOwner split and join them.
     */
    private static final EntityDataAccessor<Long> OWNER_MOST =
            SynchedEntityData.defineId(MooseEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Long> OWNER_LEAST =
            SynchedEntityData.defineId(MooseEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Integer> CHARGE_TIME =
            SynchedEntityData.defineId(MooseEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> ANTLERS_SCALE =
            SynchedEntityData.defineId(MooseEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> VARIANT =
            SynchedEntityData.defineId(MooseEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> SITTING =
            SynchedEntityData.defineId(MooseEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Every accessor used by the getters and setters below must be defined here, or reading it
     * fails; the defaults are what a fresh moose starts with.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        super.defineSynchedData(builder);
        builder.define(TAMED, false);
        builder.define(CHARGING, false);
        builder.define(SADDLE, false);
        builder.define(OWNER_MOST, 0L);
        builder.define(OWNER_LEAST, 0L);
        builder.define(CHARGE_TIME, 0);
        builder.define(ANTLERS_SCALE, 0f);
        builder.define(VARIANT, 0);
        builder.define(SITTING, false);
    }

    // === Accessors ===
    public int getChargeTime() {
        return this.entityData.get(CHARGE_TIME);
    }

    public void setChargeTime(int value) {
        // Negative values are clamped to 0, so a countdown can never go below zero.
        this.entityData.set(CHARGE_TIME, Math.max(0, value));
    }

    public boolean hasSaddle() {
        return this.entityData.get(SADDLE);
    }

    public void setSaddle(boolean in) {
        this.entityData.set(SADDLE, in);
    }

    public float getAntlersScale() {
        return this.entityData.get(ANTLERS_SCALE);
    }

    public void setAntlersScale(float value) {
        this.entityData.set(ANTLERS_SCALE, value);
    }

    public int getVariant() {
        return this.entityData.get(VARIANT);
    }

    public void setVariant(int variant) {
        this.entityData.set(VARIANT, variant);
    }

    @Override
    public boolean isSitting() {
        return this.entityData.get(SITTING);
    }

    @Override
    public void setSitting(boolean sit) {
        this.entityData.set(SITTING, sit);
    }

    // === Breeding ===
    @Override
    public boolean isFood(ItemStack stack) {
        // Only spruce saplings count for breeding. Mushroom clicks are caught earlier in interact
        // and never reach the parent's feeding logic.
        return stack.is(Items.SPRUCE_SAPLING);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // One roll r picks both traits, so they are linked. Below 0.33 the child gets this
        // parent's variant and antlers. From 0.33 to 0.5 it gets this variant and the partner's
        // antlers. From 0.5 to 0.66 it takes both from the partner. Above 0.66 it gets the
        // partner's variant and the mean antler scale, e.g. 0.4 and 0.0 give 0.2. With a non-moose
        // partner the child keeps its created values.
        MooseEntity child = ModEntities.MOOSE.create(level, EntitySpawnReason.BREEDING);
        if (child != null && partner instanceof MooseEntity otherParent) {
            float r = this.random.nextFloat();
            if (r < 0.5f)
                child.setVariant(this.getVariant());
            else
                child.setVariant(otherParent.getVariant());

            if (r <= 0.33f)
                child.setAntlersScale(this.getAntlersScale());
            else if (r <= 0.66f)
                child.setAntlersScale(otherParent.getAntlersScale());
            else
                child.setAntlersScale((this.getAntlersScale() + otherParent.getAntlersScale()) / 2.0f);
        }
        return child;
    }

    // === Spawn-related ===
    @Override
    public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnReason) {
        // Spawn-item and spawner spawns skip the parent's rules entirely; every other reason falls
        // through to them.
        return (spawnReason == EntitySpawnReason.SPAWN_ITEM_USE ||
                spawnReason == EntitySpawnReason.SPAWNER
                || super.checkSpawnRules(world, spawnReason));

    }

    /**
     * Needs a full-collision block, a snow layer or a snow block underneath, and air or a snow
     * layer at the spawn position itself.
     */
    public static boolean canMSpawn(EntityType<MooseEntity> type, ServerLevelAccessor world, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        BlockPos down = pos.below();
        BlockState downState = world.getBlockState(down);
        boolean validGround = downState.isCollisionShapeFullBlock(world, down)
                || downState.getBlock() instanceof SnowLayerBlock
                || downState.is(Blocks.SNOW_BLOCK);
        boolean spaceAbove = world.getBlockState(pos).isAir() || world.getBlockState(pos).is(Blocks.SNOW);

        return validGround && spaceAbove;
    }
    // === Sounds ===
    @Nullable
    @Override
    protected SoundEvent getAmbientSound() {
        // Babies are silent. Adults pick a sound per call: below 0.15 gives MOOSE_SOUND (15%),
        // 0.15 to 0.2 gives MOOSE_SOUND3 (5%), and the remaining 80% give nothing.
        if (this.isBaby())
            return null;
        float r = this.random.nextFloat();
        if (r < 0.15f) {
            return ModSounds.MOOSE_SOUND;
        } else if (r < 0.2f) {
            return ModSounds.MOOSE_SOUND3;
        } else {
            return null;
        }
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack stack = player.getItemInHand(hand);

        // Taming with mushrooms
        if (!this.isTamed() && (stack.is(Items.BROWN_MUSHROOM) || stack.is(Items.RED_MUSHROOM))) {
            // Rolled on both sides, but only the server's roll decides taming. Either outcome uses
            // up the mushroom outside creative mode: 40% tames with the clicking player as owner,
            // the rest fail.
            float r = this.random.nextFloat();
            if (!this.level().isClientSide()) {
                if (r < 0.4f) {
                    this.setTamed(true);
                    this.setOwner(player.getUUID());
                    if (!player.getAbilities().instabuild)
                        stack.shrink(1);
                    // Status 7 is shown by handleEntityEvent as hearts on clients, and status 6
                    // below as dust plumes.
                    this.level().broadcastEntityEvent(this, (byte) 7); // heart particles
                } else {
                    if (!player.getAbilities().instabuild)
                        stack.shrink(1);
                    this.level().broadcastEntityEvent(this, (byte) 6); // dust particles
                }
            }
            return InteractionResult.SUCCESS;
        }
        if (this.isTamed() && (stack.is(Items.BROWN_MUSHROOM) || stack.is(Items.RED_MUSHROOM))) {
            // Heals 2 health only when the moose is hurt. At full health nothing is used up, yet
            // the click still returns SUCCESS.
            if (!this.level().isClientSide() && this.getHealth() < this.getMaxHealth()) {
                float heal = 2.0F;
                this.heal(heal);
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                this.level().broadcastEntityEvent(this, (byte) 10);
            }
            return InteractionResult.SUCCESS;
        }

        // Saddle the moose
        if (this.isTamed() && !this.hasSaddle() && !this.isBaby() && stack.is(Items.SADDLE)) {
            if (!this.level().isClientSide()) {
                this.setSaddle(true);
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.HORSE_SADDLE, SoundSource.NEUTRAL, 1.0F, 1.0F);
                if (!player.getAbilities().instabuild)
                    stack.shrink(1);
            }
            return InteractionResult.SUCCESS;
        }

        // Remove saddle with shears
        if (this.isTamed() && this.hasSaddle() && stack.is(Items.SHEARS)) {
            // Shears are not damaged or used up; the saddle drops as an item on the server.
            if (!this.level().isClientSide()) {
                this.setSaddle(false);
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.SADDLE_UNEQUIP, SoundSource.NEUTRAL, 1.0F, 1.0F);
                this.drop(new ItemStack(Items.SADDLE), false, Prediction.SERVER_ONLY);
            }
            return InteractionResult.SUCCESS;
        }

        // Mount
        if (this.isTamed() && this.hasSaddle() && !this.hasControllingPassenger()) {
            if (!this.level().isClientSide()) {
                player.startRiding(this);
            }
            return InteractionResult.SUCCESS;
        }

        return super.interact(player, hand, location);
    }

    @Override
    public void handleEntityEvent(byte status) {
        // Plays the particle burst for status 10 (happy villager), 7 (hearts) or 6 (dust). Ten
        // particles spawn about 1.5 blocks ahead along the moose's rotation and 1.3 up, each
        // jittered by up to 0.3 sideways and 0.4 up. The parent still handles the status
        // afterwards.
        Vec3 fwd = Vec3.directionFromRotation(this.getRotationVector());

        double baseX = this.getX() + fwd.x * 1.5;
        double baseY = this.getY() + 1.3;
        double baseZ = this.getZ() + fwd.z * 1.5;

        for (int i = 0; i < 10; i++) {
            double offsetX = (this.random.nextDouble() - 0.5) * 0.6;
            double offsetY = this.random.nextDouble() * 0.4;
            double offsetZ = (this.random.nextDouble() - 0.5) * 0.6;

            if (status == 10) {
                this.level().addParticle(ParticleTypes.HAPPY_VILLAGER,
                        baseX + offsetX, baseY + offsetY, baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.08,
                        (this.random.nextDouble() - 0.5) * 0.05);
            }
            if (status == 7) {
                this.level().addParticle(ParticleTypes.HEART,
                        baseX + offsetX, baseY + offsetY, baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.08,
                        (this.random.nextDouble() - 0.5) * 0.05);
            }
            if (status == 6) {
                this.level().addParticle(ParticleTypes.DUST_PLUME,
                        baseX + offsetX, baseY + offsetY, baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.05,
                        (this.random.nextDouble() - 0.5) * 0.05);
            }
        }

        super.handleEntityEvent(status);
    }

    /**
     * Keeps the rider mounted when the moose goes underwater.
     */
    @Override
    public boolean dismountsUnderwater() {
        return false;
    }

    @Override
    public void travel(Vec3 input) {
        // The rider path runs only with a player in control, which needs a tamed, saddled moose.
        // The moose turns to the rider's yaw, backward input is cut to a quarter, and the speed
        // comes from the attribute, so charging moves faster.
        if (this.canBeControlledByRider() && this.hasControllingPassenger() && this.getControllingPassenger() instanceof Player player) {
            this.setYRot(player.getYRot());
            this.setYBodyRot(this.getYRot());
            this.setYHeadRot(this.getYRot());

            float forward = player.zza;
            float strafe = player.xxa;
            if (forward < 0)
                forward *= 0.25F;

            this.setSpeed((float) this.getAttributeValue(Attributes.MOVEMENT_SPEED));

            if (this.isInWater()) {
                // Adds 0.04 upward each tick in water so a ridden moose does not sink under its
                // rider.
                this.setDeltaMovement(this.getDeltaMovement().add(0, 0.04, 0));
            }

            super.travel(new Vec3(strafe, input.y, forward));
        } else {
            super.travel(input);
        }
    }

    // === NBT ===
    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        // Charging and sitting are not saved, so a reloaded moose is neither charging nor sitting.
        super.addAdditionalSaveData(view);
        view.putBoolean("Tamed", this.isTamed());
        view.putBoolean("Saddle", this.hasSaddle());
        view.putFloat("AntlersScale", this.getAntlersScale());
        view.putInt("Variant", this.getVariant());
        if (this.getOwnerUuid() != null) {
            view.putLong("OwnerMost", this.getOwnerUuid().getMostSignificantBits());
            view.putLong("OwnerLeast", this.getOwnerUuid().getLeastSignificantBits());
        }
    }

    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        super.readAdditionalSaveData(view);
        this.setTamed(view.getBooleanOr("Tamed", false));
        this.setSaddle(view.getBooleanOr("Saddle", false));
        this.setAntlersScale(view.getFloatOr("AntlersScale", 0.0F));
        this.setVariant(view.getIntOr("Variant", 0));
        // The owner is restored only when both halves were saved; otherwise the synced owner data
        // keeps its defaults.
        if (view.contains("OwnerMost") && view.contains("OwnerLeast")) {
            this.setOwner(new UUID(
                    view.getLongOr("OwnerMost", 0L),
                    view.getLongOr("OwnerLeast", 0L)
            ));
        }
    }

    // === Tameable ===
    @Override
    public boolean isTamed() {
        return this.entityData.get(TAMED);
    }

    @Override
    public void setTamed(boolean tamed) {
        this.entityData.set(TAMED, tamed);
    }

    @Override
    public UUID getOwnerUuid() {
        return new UUID(this.entityData.get(OWNER_MOST), this.entityData.get(OWNER_LEAST));
    }

    @Override
    public void setOwner(UUID uuid) {
        this.entityData.set(OWNER_MOST, uuid.getMostSignificantBits());
        this.entityData.set(OWNER_LEAST, uuid.getLeastSignificantBits());
    }

    // === Riding & Jumping ===
    @Nullable
    public LivingEntity getControllingPassenger() {
        // Only a player first passenger of a tamed, saddled moose controls it; any other passenger
        // or state yields null.
        if (this.canBeControlledByRider() && this.getFirstPassenger() instanceof Player player) {
            return player;
        }
        return null;
    }

    public boolean canBeControlledByRider() {
        return this.isTamed() && this.hasSaddle();
    }

    @Override
    protected void tickRidden(Player rider, Vec3 movementInput) {
        // Turns the moose to the rider's yaw and half their pitch before the parent handles ridden
        // movement.
        this.setYRot(rider.getYRot());
        this.setXRot(rider.getXRot() * 0.5F);
        this.setYBodyRot(this.getYRot());
        this.setYHeadRot(this.getYRot());
        super.tickRidden(rider, movementInput);
    }

    @Override
    protected Vec3 getRiddenInput(Player controllingPlayer, Vec3 movementInput) {
        // Strafing is halved and backward input is cut to a quarter, e.g. -1 becomes -0.25; zero
        // stays zero.
        float sideways = controllingPlayer.xxa * 0.5F;
        float forward = controllingPlayer.zza;
        if (forward <= 0)
            forward *= 0.25F;
        return new Vec3(sideways, movementInput.y, forward);
    }

    /**
     * Jump power reported here is ignored; only handleStartJump turns the jump into a charge.
     */
    @Override
    public void onPlayerJump(int jumpAmount) {
    }

    @Override
    public boolean canJump() {
        return this.canBeControlledByRider();
    }

    /**
     * Each point of jump scale buys two ticks of charge. setCharging refuses to start one unless
     * the moose is tamed and saddled.
     */
    @Override
    public void handleStartJump(int jumpScale) {
        this.setChargeTime(jumpScale * 2);
        this.setCharging(true);
    }

    @Override
    public void handleStopJump() {
    }

    // === Charging ===
    public boolean isCharging() {
        return this.entityData.get(CHARGING);
    }

    public void setCharging(boolean charging) {
        // Forces charging off for a moose that cannot be ridden, and writes the tracker only on a
        // real change.
        if (charging && !this.canBeControlledByRider()) {
            charging = false;
        }

        if (this.isCharging() != charging) {
            this.entityData.set(CHARGING, charging);
        }
    }

    /**
     * Server-only. Scans every block cell touched by the bounding box grown 0.35 sideways and 0.25
     * vertically, and breaks leaf-tagged blocks without drops. Example: a box spanning x 10.2 to
     * 11.6 grows to 9.85 to 11.95, so x 9 to 11 is scanned.
     */
    private void destroyLeavesInChargePath() {
        if (!(this.level() instanceof ServerLevel world))
            return;

        AABB path = this.getBoundingBox().inflate(0.35, 0.25, 0.35);
        int minX = (int) Math.floor(path.minX);
        int minY = (int) Math.floor(path.minY);
        int minZ = (int) Math.floor(path.minZ);
        int maxX = (int) Math.floor(path.maxX);
        int maxY = (int) Math.floor(path.maxY);
        int maxZ = (int) Math.floor(path.maxZ);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    pos.set(x, y, z);
                    BlockState state = world.getBlockState(pos);
                    if (state.is(BlockTags.LEAVES)) {
                        world.destroyBlock(pos, false, this);
                    }
                }
            }
        }
    }

    /**
     * Server-only. Each charge tick hits every living entity in the slightly grown box, apart from
     * the moose itself, other moose and its own passengers. Hits are repeated every tick they
     * overlap.
     */
    private void knockbackChargeTargets() {
        if (!(this.level() instanceof ServerLevel world))
            return;

        AABB hitBox = this.getBoundingBox().inflate(0.45, 0.2, 0.45);
        for (LivingEntity target : world.getEntitiesOfClass(
                LivingEntity.class, hitBox, candidate -> candidate.isAlive()
                        && candidate != this
                        && !(candidate instanceof MooseEntity)
                        && !this.hasPassenger(candidate))) {

            float damageScale = 1.0f + this.getAntlersScale();
            target.hurtServer(world, this.damageSources().mobAttack(this), CHARGE_DAMAGE * damageScale);

            Vec3 direction = target.position().subtract(this.position());
            // When the target is within 0.01 blocks of the moose's position, the push uses the
            // moose's yaw instead, since normalizing a near-zero vector gives no usable direction.
            if (direction.lengthSqr() < 1.0E-4) {
                direction = Vec3.directionFromRotation(0.0F, this.getYRot());
            }

            float knockbackScale = 0.8F + this.getAntlersScale() * 0.75F;
            Vec3 normalized = direction.normalize();
            // Horizontal push along the direction away from the moose, plus a fixed 0.25 lift
            // whatever the antler scale.
            target.addDeltaMovement(new Vec3(normalized.x * CHARGE_KNOCKBACK * knockbackScale, 0.25,
                    normalized.z * CHARGE_KNOCKBACK * knockbackScale));
        }
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData) {
        // Antler scale is drawn from a normal curve centred on 0.2 with spread 0.165, and redrawn
        // until it lies in -0.33 to 0.75, about 3 spreads either side, so redraws are rare.
        float antlersScale;
        do {
            antlersScale = 0.2F + (float) this.random.nextGaussian() * 0.165F;
        } while (antlersScale < -0.33F || antlersScale > 0.75F);
        this.setAntlersScale(antlersScale);

        // Cumulative thresholds give variant 7 at 1%, 6 at 3%, 5 at 4%, 4 at 7%, 3 at 15%, 2 and 1
        // at 23% each, and 0 at 24%.
        float r = this.random.nextFloat();
        if (r <= 0.01f)
            this.setVariant(7);
        else if (r <= 0.04f)
            this.setVariant(6);
        else if (r <= 0.08f)
            this.setVariant(5);
        else if (r <= 0.15f)
            this.setVariant(4);
        else if (r <= 0.30f)
            this.setVariant(3);
        else if (r <= 0.53f)
            this.setVariant(2);
        else if (r <= 0.76f)
            this.setVariant(1);
        else
            this.setVariant(0);

        return super.finalizeSpawn(world, difficulty, spawnReason, entityData);
    }

    /**
     * Looks at other adult moose in the box grown 20 sideways and 4 vertically. It returns true if
     * any is more than 15 blocks away, or any is pathing and more than 8 away, and false when
     * there are none. Distances are squared to avoid roots.
     */
    public boolean isHerdMovingAway() {
        List<MooseEntity> herd = this.level().getEntitiesOfClass(
                MooseEntity.class,
                this.getBoundingBox().inflate(20.0, 4.0, 20.0),
                m -> m != this && !m.isBaby()
        );

        for (MooseEntity other : herd) {
            double distance = this.distanceToSqr(other);
            if (distance > 15.0 * 15.0) {
                return true;
            }
        }

        for (MooseEntity other : herd) {
            if (other.getNavigation().isInProgress() && other.distanceToSqr(this) > 8.0 * 8.0) {
                return true;
            }
        }

        return false;
    }

    public boolean isPlayerNearby() {
        // The area is a box reaching 8 blocks in every axis, not a sphere. Sneaking players are
        // ignored, so they can approach a sitting moose without standing it up.
        List<Player> players = this.level().getEntitiesOfClass(
                Player.class,
                this.getBoundingBox().inflate(8.0), // 8 block radius
                player -> !player.isShiftKeyDown()
        );
        return !players.isEmpty();
    }

    /**
     * Zeroing sitCounter stops tick from sitting the moose again, and the 300-600 tick cooldown
     * blocks new sit rolls. Navigation is stopped so no path left from before the sit carries on.
     */
    public void stopSitting() {
        this.sitCounter = 0;
        this.sitCooldown = this.random.nextIntBetweenInclusive(300,600);
        this.setSitting(false);
        this.getNavigation().stop();
    }
    @Override
    public boolean hurtServer(ServerLevel serverLevel, DamageSource damageSource, float damage) {
        // Runs before the parent's damage handling, so any incoming hit, even one the parent then
        // rejects, stands the moose up and starts the sit cooldown.
        this.stopSitting();
        return super.hurtServer(serverLevel, damageSource, damage);
    }
}
