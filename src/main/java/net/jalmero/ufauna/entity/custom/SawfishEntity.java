/*
 * Defines a water-bound fish mob that swims at a changing depth, attacks when provoked and can be
 * tamed by feeding it tropical fish. Its look and state live in synched entity data (variant,
 * size, attacking, digging, tamed, owner) so clients see what the server sets. Server-side aiStep
 * reads swimming_height, which tick rerolls every 200 ticks, and steers vertical speed toward a
 * fraction of the local water column. Interactions and taming outcomes reach clients through
 * broadcastEntityEvent codes that handleEntityEvent turns into particles. The owner UUID is kept
 * as two synched longs and saved as two tag entries.
 */
package net.jalmero.ufauna.entity.custom;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.fish.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.ai.sawfish.RandomDigGoal;
import net.jalmero.ufauna.entity.ai.sawfish.SawfishFollowOwnerGoal;
import net.jalmero.ufauna.item.ModItems;

import org.jspecify.annotations.NonNull;

public class SawfishEntity extends WaterAnimal implements NeutralAnimal, TameableAnimal {
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Counts client ticks until the idle animation is restarted; setupAnimationStates reads and
     * resets it.
     */
    private int idleAnimationTimeout = 0;

    /**
     * When true, aiStep skips all depth steering and leaves the current velocity untouched.
     */
    public boolean inDiggingMode = false;

    public SawfishEntity(EntityType<? extends WaterAnimal> entityType, Level world) {

        super(entityType, world);
        // Smooth swimming control turns at most 45 degrees per tick on each axis, uses a speed
        // factor of 3.0 in water and 1.25 out of it, and applies no gravity.
        this.moveControl = new SmoothSwimmingMoveControl(this, 45, 45, 3.0f, 1.25f, false);
        this.navigation = new WaterBoundPathNavigation(this, world);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win: attacking outranks tempting, which outranks following, digging and
        // wandering, so a hostile sawfish ignores held fish.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 2.5, false) {
            @Override
            public boolean canUse() {
                return !SawfishEntity.this.isBaby() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !SawfishEntity.this.isBaby() && super.canContinueToUse();
            }

            @Override
            protected void checkAndPerformAttack(@NonNull LivingEntity target) {
                super.checkAndPerformAttack(target);
                // Sets the synched attacking flag on every call, whether or not a hit lands, so
                // clients start the attack animation count in tick.
                SawfishEntity.this.setAttacking(true);
            }
        });
        this.goalSelector.addGoal(2, new TemptGoal(this, 2.5, Ingredient.of(Items.TROPICAL_FISH), false));
        this.goalSelector.addGoal(4, new SawfishFollowOwnerGoal(this, 2.5, 4.0F, 12.0F));
        this.goalSelector.addGoal(4, new RandomDigGoal(this));
        this.goalSelector.addGoal(5, new RandomSwimmingGoal(this, 1.0, 40) {
            @Override
            public void start() {
                super.start();
                // Starting a wander is the only shown place that clears the attacking flag, which
                // ends the attack animation count.
                SawfishEntity.this.setAttacking(false);
            }

            @Override
            public boolean canUse() {
                // Tamed sawfish never wander, which leaves movement to following and digging.
                return !isTamed() && super.canUse();
            }
        });
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this) {
            @Override
            public boolean canUse() {
                LivingEntity attacker = SawfishEntity.this.getLastHurtByMob();
                if (SawfishEntity.this.isTamed() && attacker != null) {
                    // Ignore if hurt by owner
                    if (SawfishEntity.this.getOwnerUuid().equals(attacker.getUUID())) {
                        return false;
                    }
                }
                // Babies never take revenge targets, even when hurt by a non-owner.
                return !SawfishEntity.this.isBaby() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                // Same owner exclusion as canUse, so an existing revenge target is dropped as soon
                // as the owner becomes the last attacker.
                LivingEntity attacker = SawfishEntity.this.getLastHurtByMob();
                if (SawfishEntity.this.isTamed() && attacker != null) {
                    if (SawfishEntity.this.getOwnerUuid().equals(attacker.getUUID())) {
                        return false;
                    }
                }
                return !SawfishEntity.this.isBaby() && super.canContinueToUse();
            }
        });
    }

    /**
     * Base attributes registered for the entity type: 18 health (nine hearts), 8 attack damage,
     * and 15 blocks each for follow and tempt range.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 18.0D)
                .add(Attributes.MOVEMENT_SPEED, 2.0D)
                .add(Attributes.ATTACK_DAMAGE, 8.0D)
                .add(Attributes.FOLLOW_RANGE, 15.0D)
                .add(Attributes.TEMPT_RANGE, 15.0D);
    }

    @Override
    public void handleEntityEvent(byte status) {
        // Particles spawn around a point one block ahead of the facing direction horizontally and
        // one block above the feet.
        Vec3 forward = Vec3.directionFromRotation(this.getRotationVector());
        double baseX = this.getX() + forward.x;
        double baseY = this.getY() + 1.0;
        double baseZ = this.getZ() + forward.z;

        // Ten particles per event; each gets a random offset of up to 0.3 blocks sideways and 0 to
        // 0.4 blocks up.
        for (int i = 0; i < 10; i++) {
            double offsetX = (this.random.nextDouble() - 0.5) * 0.6;
            double offsetY = this.random.nextDouble() * 0.4;
            double offsetZ = (this.random.nextDouble() - 0.5) * 0.6;

            // Code 10 is the heal signal sent from interact.
            if (status == 10) {
                this.level().addParticle(ParticleTypes.HAPPY_VILLAGER,
                        baseX + offsetX, baseY + offsetY, baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.08,
                        (this.random.nextDouble() - 0.5) * 0.05);
            }
            // Code 7 is the taming-success signal from interact.
            if (status == 7) {
                this.level().addParticle(ParticleTypes.HEART,
                        baseX + offsetX, baseY + offsetY, baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.08,
                        (this.random.nextDouble() - 0.5) * 0.05);
            }
            // Code 6 is the failed-taming signal; its dust particles drift upward more slowly than
            // the other two kinds.
            if (status == 6) {
                this.level().addParticle(ParticleTypes.DUST_PLUME,
                        baseX + offsetX, baseY + offsetY, baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.05,
                        (this.random.nextDouble() - 0.5) * 0.05);
            }
        }


        // Called after the particle loop so every status code still gets the parent's handling.
        super.handleEntityEvent(status);
    }

    /**
     * Restarts the idle animation every 41 client ticks: a timeout of 0 restarts and sets it to
     * 40, then 40 decrements bring it back to 0.
     */
    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            --this.idleAnimationTimeout;
        }
    }



    /**
     * Synched keys for the state clients need; each getter and setter below goes through
     * entityData, so server changes reach clients.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(SawfishEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> SIZE = SynchedEntityData.defineId(SawfishEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> ATTACKING = SynchedEntityData.defineId(SawfishEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DIGGING = SynchedEntityData.defineId(SawfishEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * The owner UUID is split into its high and low 64 bits because it is synched as two longs.
     */
    private static final EntityDataAccessor<Long> OWNER_MOST = SynchedEntityData.defineId(SawfishEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Long> OWNER_LEAST = SynchedEntityData.defineId(SawfishEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Boolean> TAMED = SynchedEntityData.defineId(SawfishEntity.class, EntityDataSerializers.BOOLEAN);
    public int swimming_height; // -1: bottom, 0: middle, 1: top
    /**
     * Ticks left before the next swimming_height reroll; it starts at 0, so the first tick
     * rerolls.
     */
    public int height_counter;

    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        super.defineSynchedData(builder);
        // Fresh entities start at size 0 here; finalizeSpawn or loaded data then replace it.
        builder.define(VARIANT, 0);
        builder.define(SIZE, 0);
        builder.define(ATTACKING, false);
        builder.define(DIGGING, false);
        builder.define(TAMED, false);
        builder.define(OWNER_MOST, 0L);
        builder.define(OWNER_LEAST, 0L);
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack stack = player.getItemInHand(hand);

        // Lets the owner's animal transporter item handle the click itself, and runs before the
        // client check so both sides pass.
        if (player.getUUID().equals(this.getOwnerUuid()) && stack.is(ModItems.ANIMAL_TRANSPORTER)) {
            return InteractionResult.PASS;
        }

        // The client only reports the click as consumed; all feeding and taming decisions are made
        // on the server.
        if (this.level().isClientSide()) {
            return InteractionResult.CONSUME;
        }

        if (stack.is(Items.TROPICAL_FISH)) {
            // Creative-mode players keep their fish.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }

            if (this.isTamed()) {
                // Heal logic
                if (!this.level().isClientSide() && this.getHealth() < this.getMaxHealth()) {
                    // Each fish heals 2 points, one heart; at full health the fish is still eaten
                    // and SUCCESS returned, but nothing heals and no particles show.
                    float heal = 2.0F;
                    this.heal(heal);
                    this.level().broadcastEntityEvent(this, (byte) 10);
                }
            } else {
                // Trying to tame
                if (this.random.nextInt(3) == 0) {
                    // Tame success
                    this.setOwner(player.getUUID());
                    this.setTamed(true);
                    // Stops the current path so the new owner-following behaviour takes over
                    // immediately.
                    this.navigation.stop();
                    this.level().broadcastEntityEvent(this, (byte) 7);
                } else {
                    // Tame fail
                    this.level().broadcastEntityEvent(this, (byte) 6);
                }
            }

            return InteractionResult.SUCCESS;
        }

        return super.interact(player, hand, location);
    }

    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        super.addAdditionalSaveData(view);
        // Variant, size, tamed flag and owner halves are written under fixed keys that
        // readAdditionalSaveData reads back.
        view.putInt("Variant", this.getVariant());
        view.putInt("Size", this.getSize());
        view.putBoolean("Tamed", this.isTamed());
        if (this.getOwnerUuid() != null) {
            view.putLong("OwnerMost", this.getOwnerUuid().getMostSignificantBits());
            view.putLong("OwnerLeast", this.getOwnerUuid().getLeastSignificantBits());
        }
    }

    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        super.readAdditionalSaveData(view);
        this.setVariant(view.getIntOr("Variant", 0));
        // Missing data falls back to size 2, the middle of the 0 to 4 range and the default case
        // of getDefaultDimensions.
        this.setSize(view.getIntOr("Size", 2));
        this.setTamed(view.getBooleanOr("Tamed", false));

        // The owner is restored only when both halves are present, so an owner is never built from
        // one saved half.
        if (view.contains("OwnerMost") && view.contains("OwnerLeast")) {
            this.setOwner(new UUID(view.getLongOr("OwnerMost", 0), view.getLongOr("OwnerLeast", 0)));
        }
    }

    public int getVariant() {
        return this.entityData.get(VARIANT);
    }
    public void setVariant(int variant) {
        this.entityData.set(VARIANT, variant);
    }
    public int getSize() { return this.entityData.get(SIZE); }
    public void setSize(int size) {
        this.entityData.set(SIZE, size);
        // Hitbox size depends on SIZE, so the dimensions are recomputed on the side that changed
        // it.
        this.refreshDimensions();
    }
    public boolean isAttacking() { return this.entityData.get(ATTACKING); }
    public void setAttacking(boolean attack) { this.entityData.set(ATTACKING, attack); }
    public boolean isDigging() { return this.entityData.get(DIGGING); }
    public void setDigging(boolean dig) { this.entityData.set(DIGGING, dig); }
    @Override public boolean isTamed() { return this.entityData.get(TAMED); }
    @Override public void setTamed(boolean tamed) { this.entityData.set(TAMED, tamed); }
    @Override public UUID getOwnerUuid() {
        // Always builds a new UUID from the two synched longs, so this never returns null.
        return new UUID(this.entityData.get(OWNER_MOST), this.entityData.get(OWNER_LEAST));
    }
    @Override public void setOwner(UUID uuid) {
        this.entityData.set(OWNER_MOST, uuid.getMostSignificantBits());
        this.entityData.set(OWNER_LEAST, uuid.getLeastSignificantBits());
    }

    @Override
    public void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> updatedItems) {
        super.onSyncedDataUpdated(updatedItems);
        // Recomputes dimensions after any synched change so the client hitbox follows a SIZE
        // update from the server.
        this.refreshDimensions();
    }

    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        // Size 2 and any value outside 0 to 4 fall to the default case. Adults grow from 0.9 by
        // 0.2 blocks at size 0 up to 2.7 by 0.7 at size 4, and babies are a little over half as
        // wide.
        int size = this.getSize();
        return switch (size) {
            case 0 -> isBaby() ? EntityDimensions.fixed(0.5F, 0.1F) : EntityDimensions.fixed(0.9F, 0.2F);
            case 1 -> isBaby() ? EntityDimensions.fixed(0.75F, 0.2F) : EntityDimensions.fixed(1.35F, 0.3F);
            case 3 -> isBaby() ? EntityDimensions.fixed(1.25F, 0.4F) : EntityDimensions.fixed(2.25F, 0.6F);
            case 4 -> isBaby() ? EntityDimensions.fixed(1.5F, 0.5F) : EntityDimensions.fixed(2.7F, 0.7F);
            default -> isBaby() ? EntityDimensions.fixed(1.0F, 0.3F) : EntityDimensions.fixed(1.8F, 0.45F);
        };
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData groupData) {
        if (!world.isClientSide()) {
            // Variant and size are each drawn uniformly from the five values 0 through 4; setSize
            // also refreshes the hitbox.
            this.setVariant(this.random.nextIntBetweenInclusive(0, 4));
            this.setSize(this.random.nextIntBetweenInclusive(0, 4));
        }
        return super.finalizeSpawn(world, difficulty, spawnReason, groupData);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource damageSource, boolean causedByPlayer) {
        super.dropCustomDeathLoot(world, damageSource, causedByPlayer);
        float r = this.random.nextFloat();
        // nextFloat is in [0, 1), so the saw drops on 15 percent of deaths, on top of the normal
        // loot.
        if (r < 0.15F) {
            this.drop(new ItemStack(ModItems.SAWFISH_SAW, 1), false, Prediction.SERVER_ONLY);
        }
    }


    private int animTicks = 0;

    public int getAnimTicks() {
        return animTicks;
    }

    @Override
    public void aiStep() {
        super.aiStep();

        // Depth steering runs only on the server, only while fully underwater and only when not
        // digging.
        if (!this.level().isClientSide() && this.isUnderWater() && !this.isDigging()) {
            BlockPos pos = this.blockPosition();
            int x = pos.getX();
            int z = pos.getZ();

            // Walks down to the lowest water block in this column; bottomY ends there or at the
            // world's minimum height.
            int bottomY = pos.getY();
            while (bottomY > this.level().getMinY() &&
                    this.level().getFluidState(new BlockPos(x, bottomY - 1, z)).is(FluidTags.WATER)) {
                bottomY--;
            }

            // Walks up from the current block to the first non-water block; topY ends one above
            // the surface water or at the world's maximum height.
            int topY = pos.getY();
            while (topY < this.level().getMaxY() &&
                    this.level().getFluidState(new BlockPos(x, topY, z)).is(FluidTags.WATER)) {
                topY++;
            }

            double waterBottom = bottomY;
            double waterTop = topY;
            // Example: water from y=50 to y=59 with the sawfish at y=55 gives bottomY 50, topY 60
            // and waterHeight 10.
            double waterHeight = waterTop - waterBottom;

            if (!this.inDiggingMode) {
                double targetHeight;

                // With the example column, bottom aims at 52, middle at 54 and top at 56.6.
                switch (this.swimming_height) {
                    case -1:
                        targetHeight = waterBottom + waterHeight * 0.2; // Near Bottom
                        break;
                    case 1:
                        targetHeight = waterBottom + waterHeight * 0.66; // Near Top
                        break;
                    default:
                        targetHeight = waterBottom + waterHeight * 0.4; // Middle
                        break;
                }

                Vec3 vel = this.getDeltaMovement(); // Current velocity
                double yDiff = targetHeight - this.getY(); // Distance to target height
                // Speed is 5 percent of the gap, capped at 0.08 per tick either way; at y=55
                // aiming for 54 this gives -0.05.
                double yMotion = Mth.clamp(yDiff * 0.05, -0.08, 0.08); // Move speed

                double deltaX = vel.x;
                double zMove = vel.z;

                // With no path to follow, a 0.04 push along the body's yaw keeps the fish moving
                // forward instead of hovering.
                if (this.getNavigation().isDone()) {
                    float yawRad = getYRot() * Mth.DEG_TO_RAD;
                    double forwardSpeed = 0.04;
                    deltaX += -Math.sin(yawRad) * forwardSpeed;
                    zMove += Math.cos(yawRad) * forwardSpeed;
                }

                // Horizontal velocity is kept while vertical velocity is replaced, so this
                // override decides all vertical motion.
                this.setDeltaMovement(deltaX, yMotion, zMove);
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide()) {
            // Animation states matter only for rendering, so they advance only on the client.
            this.setupAnimationStates();
        }

        if (this.isAttacking() || this.isDigging()) {
            // Counts on both sides while attacking or digging; getAnimTicks exposes the running
            // count.
            this.animTicks++;
        }

        // Height counter tick down
        if (this.height_counter == 0) {
            // A reroll happens once every 201 ticks: one tick rerolls and the next 200 count down.
            this.height_counter = 200;
            float r = this.random.nextFloat();

            switch (this.swimming_height) {
                case -1:
                case 1:
                    // From bottom or top there is a 50 percent chance to return to the middle and
                    // 50 percent to stay.
                    if (r < 0.5F) this.swimming_height = 0;
                    break;
                case 0:
                    // From the middle, 30 percent go to the bottom, 30 percent to the top and 40
                    // percent stay.
                    if (r < 0.3F) {
                        this.swimming_height = -1;
                    } else if (r < 0.6F) {
                        this.swimming_height = 1;
                    }
                    break;
                default:
                    // Any value other than -1, 0 or 1 is reset to the middle.
                    this.swimming_height = 0;
                    break;
            }

        } else {
            this.height_counter--;
        }
    }

    //region 生成规则
    @Override
    public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnReason) {
        // Spawn eggs and spawners skip the usual spawn checks, so they can place a sawfish
        // anywhere.
        if (spawnReason == EntitySpawnReason.SPAWN_ITEM_USE || spawnReason == EntitySpawnReason.SPAWNER) {
            return true;
        }

        return super.checkSpawnRules(world, spawnReason);

    }

    public boolean isPlayerClose(double distance) {
        // Only the single nearest player within range is checked, so a nearby creative, spectator
        // or riding player makes this false even when another player is also close.
        Player player = this.level().getNearestPlayer(this, distance);
        if (player == null) return false;
        if (player.isCreative() || player.isSpectator() || player.isPassenger()) return false;
        double distSq = this.distanceToSqr(player);
        return distSq < distance * distance;
    }

    public static boolean checkSawfishSpawnRules(
            EntityType<SawfishEntity> entityType,
            ServerLevelAccessor level,
            EntitySpawnReason reason,
            BlockPos pos,
            RandomSource random
    ) {
        // Natural spawning needs water both at the spawn block and directly beneath it; the type,
        // reason and random arguments do not affect the result.
        FluidState below = level.getFluidState(pos.below());
        FluidState at = level.getFluidState(pos);
        return below.is(FluidTags.WATER) && at.is(FluidTags.WATER);
    }

    //endregion
}
