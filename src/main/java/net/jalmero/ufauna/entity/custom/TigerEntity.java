/*
 * Defines a tameable tiger mob whose synced entity data (sleep flags and timer, tamed, sitting,
 * owner UUID split into two longs, and an integer variant) drives its AI goals, hitbox, taming and
 * saving. Wild adults hunt players and several animal types and fight back when hit, while a tamed
 * tiger drops those hunting goals, follows and defends its owner, and never targets the owner or
 * the owner's other tamed animals. Each tick clears stale targets, copies the owner's latest
 * combat targets, and runs the sleep countdown. Interactions handle taming babies with raw bird
 * legs, healing, and the owner's sit toggle, with particle feedback sent as entity events.
 */
package net.jalmero.ufauna.entity.custom;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Prediction;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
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
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.AnimalFollowOwnerGoal;
import net.jalmero.ufauna.entity.ai.AnimalSitGoal;
import net.jalmero.ufauna.entity.ai.TigerSleepGoal;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.sound.ModSounds;

import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;

public class TigerEntity extends Animal implements Sleepable, TameableAnimal, SittableAnimal, AggresiveAnimal {

    /**
     * Client-side idle animation, restarted on a 40-tick cycle by setupAnimationStates.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Ticks left before the idle animation is restarted; counts down from 40 to 0.
     */
    private int idleAnimationTimeout = 0;

    public TigerEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);
    }

    /**
     * Every target assignment passes through here, including those from goals, tick() and
     * interact(), so the owner and the owner's other tamed animals are filtered out no matter who
     * requests the target; a rejected target is replaced by null rather than ignored.
     */
    @Override
    public void setTarget(@Nullable LivingEntity target) {
        // never allow owner as target
        if (target instanceof Player player) {
            if (player.getUUID().equals(this.getOwnerUuid())) {
                super.setTarget(null);
                return;
            }
        }

        // never target animals tamed by the same owner
        if (isOwnedBySamePlayerAnimal(target)) {
            super.setTarget(null);
            return;
        }
        super.setTarget(target);
    }

    /**
     * True only when the target is a tamed TameableAnimal whose owner UUID equals this tiger's; a
     * null target fails the instanceof check and returns false.
     */
    private boolean isOwnedBySamePlayerAnimal(@Nullable LivingEntity target) {
        if (!(target instanceof TameableAnimal tameable)) return false;
        if (!tameable.isTamed()) return false;
        UUID myOwner = this.getOwnerUuid();
        UUID otherOwner = tameable.getOwnerUuid();
        return myOwner != null && myOwner.equals(otherOwner);
    }

    /**
     * Lower numbers have higher priority: floating and sitting come before attacking, sleeping and
     * breeding, and idle wandering and looking come last.
     */
    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new AnimalSitGoal<>(this));
        // Speed 1.85 while chasing; the false flag makes the tiger give up the path when it loses
        // sight of the target. Babies never start or keep a melee attack.
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.85, false) {
            @Override public boolean canUse() { return !TigerEntity.this.isBaby() && super.canUse(); }
            @Override public boolean canContinueToUse() { return !TigerEntity.this.isBaby() && super.canContinueToUse(); }
        });
        goalSelector.addGoal(3, new TigerSleepGoal(this));
        goalSelector.addGoal(4, new BreedGoal(this, 1.15));

        // Retaliation applies only to wild adults, and canAttack additionally refuses the owner
        // and animals sharing the owner even if they dealt the damage.
        goalSelector.addGoal(5, new HurtByTargetGoal(this) {
            @Override public boolean canUse() { return !TigerEntity.this.isTamed() && !TigerEntity.this.isBaby() && super.canUse(); }
            @Override public boolean canContinueToUse() { return !TigerEntity.this.isTamed() && !TigerEntity.this.isBaby() && super.canContinueToUse(); }
            @Override
            protected boolean canAttack(@Nullable LivingEntity target, TargetingConditions targetConditions) {
                if (target != null) {
                    if (target.getUUID().equals(TigerEntity.this.getOwnerUuid())) return false;
                    if (TigerEntity.this.isOwnedBySamePlayerAnimal(target)) return false;
                }
                return super.canAttack(target, targetConditions);
            }
        });

        // Tempting accepts either raw bird legs or raw venison, although only venison counts as
        // breeding food in isFood.
        goalSelector.addGoal(6, new TemptGoal(this, 1.15, Ingredient.of(ModItems.RAW_BIRD_LEG, ModItems.RAW_VENISON), false));
        // A tamed tiger moves toward its owner at speed 1.5, using 6 and 12 as the distance
        // bounds.
        goalSelector.addGoal(7, new AnimalFollowOwnerGoal<>(this, 1.5, 6.0F, 12.0F));
        // Following parents and random strolling are turned off once tamed, so a tamed tiger moves
        // only by following its owner, tempting, breeding or attacking.
        goalSelector.addGoal(8, new FollowParentGoal(this, 1.15) {
            @Override public boolean canUse() { return !TigerEntity.this.isTamed() && super.canUse(); }
            @Override public boolean canContinueToUse() { return !TigerEntity.this.isTamed() && super.canContinueToUse(); }
        });
        goalSelector.addGoal(9, new RandomStrollGoal(this, 1.0) {
            @Override public boolean canUse() { return !TigerEntity.this.isTamed() && super.canUse(); }
            @Override public boolean canContinueToUse() { return !TigerEntity.this.isTamed() && super.canContinueToUse(); }
        });
        goalSelector.addGoal(10, new LookAtPlayerGoal(this, Player.class, 15.0F));
        goalSelector.addGoal(11, new RandomLookAroundGoal(this));

        // Prey in priority order: players, cows, pigs, sheep, villagers, then antilopes; each
        // requires line of sight (true) and is disabled while tamed.
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<Player>(this, Player.class, true) {
            @Override public boolean canUse() { return !TigerEntity.this.isTamed() && super.canUse(); }
            @Override public boolean canContinueToUse() { return !TigerEntity.this.isTamed() && super.canContinueToUse(); }
        });
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<Cow>(this, Cow.class, true) {
            @Override public boolean canUse() { return !TigerEntity.this.isTamed() && super.canUse(); }
            @Override public boolean canContinueToUse() { return !TigerEntity.this.isTamed() && super.canContinueToUse(); }
        });
        targetSelector.addGoal(3, new NearestAttackableTargetGoal<Pig>(this, Pig.class, true) {
            @Override public boolean canUse() { return !TigerEntity.this.isTamed() && super.canUse(); }
            @Override public boolean canContinueToUse() { return !TigerEntity.this.isTamed() && super.canContinueToUse(); }
        });
        targetSelector.addGoal(4, new NearestAttackableTargetGoal<Sheep>(this, Sheep.class, true) {
            @Override public boolean canUse() { return !TigerEntity.this.isTamed() && super.canUse(); }
            @Override public boolean canContinueToUse() { return !TigerEntity.this.isTamed() && super.canContinueToUse(); }
        });
        targetSelector.addGoal(5, new NearestAttackableTargetGoal<Villager>(this, Villager.class, true) {
            @Override public boolean canUse() { return !TigerEntity.this.isTamed() && super.canUse(); }
            @Override public boolean canContinueToUse() { return !TigerEntity.this.isTamed() && super.canContinueToUse(); }
        });
        targetSelector.addGoal(6, new NearestAttackableTargetGoal<AntilopeEntity>(this, AntilopeEntity.class, true) {
            @Override public boolean canUse() { return !TigerEntity.this.isTamed() && super.canUse(); }
            @Override public boolean canContinueToUse() { return !TigerEntity.this.isTamed() && super.canContinueToUse(); }
        });
    }

    /**
     * Sleeping or sitting counts as immobile, so the mob stops moving while either flag is set.
     */
    @Override
    public boolean isImmobile() {
        return super.isImmobile() || isSleeping() || isSitting();
    }

    /**
     * Attribute defaults registered for the entity type: 20 health, 10 attack damage, 24-block
     * follow range, 12-block tempt range, and a 1.5 step height so it climbs more than one block.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 20)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.ATTACK_DAMAGE, 10)
                .add(Attributes.FOLLOW_RANGE, 24)
                .add(Attributes.TEMPT_RANGE, 12)
                .add(Attributes.STEP_HEIGHT, 1.5);
    }

    /**
     * Called only on the client from tick(): when the timeout reaches 0 the animation restarts at
     * the current tick count and the timeout is set to 40 again.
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
     * Adds to the inherited loot: 2 orange wool with 75% chance, otherwise 1, and independently 2
     * bones with 50% chance, otherwise 1, so each death drops 1–2 of each.
     */
    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean causedByPlayer) {
        super.dropCustomDeathLoot(world, source, causedByPlayer);
        if (this.random.nextFloat() < 0.75F) {
            this.drop(new ItemStack(Items.WOOL.orange(), 2), false, Prediction.SERVER_ONLY);
        } else {
            this.drop(new ItemStack(Items.WOOL.orange(), 1), false, Prediction.SERVER_ONLY);
        }
        if (this.random.nextFloat() < 0.5F) {
            this.drop(new ItemStack(Items.BONE, 2), false, Prediction.SERVER_ONLY);
        } else {
            this.drop(new ItemStack(Items.BONE, 1), false, Prediction.SERVER_ONLY);
        }
    }

    /**
     * Synced flag read by isSleeping(); changing it also refreshes the hitbox through
     * onSyncedDataUpdated.
     */
    private static final EntityDataAccessor<Boolean> SLEEPING =
            SynchedEntityData.defineId(TigerEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * When set, sleep is not broken by nearby players, targets, attackers, swimming or damage;
     * only the sleep timer ending clears it.
     */
    private static final EntityDataAccessor<Boolean> SLEEP_FORCED =
            SynchedEntityData.defineId(TigerEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Remaining sleep ticks, decremented each sleeping tick in tick(); the default is 100.
     */
    private static final EntityDataAccessor<Integer> SLEEP_TIME =
            SynchedEntityData.defineId(TigerEntity.class, EntityDataSerializers.INT);
    /**
     * The owner UUID is stored as its two 64-bit halves because each half is synced as a LONG;
     * getOwnerUuid recombines them.
     */
    private static final EntityDataAccessor<Long> OWNER_MOST =
            SynchedEntityData.defineId(TigerEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Long> OWNER_LEAST =
            SynchedEntityData.defineId(TigerEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Boolean> TAMED =
            SynchedEntityData.defineId(TigerEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> SITTING =
            SynchedEntityData.defineId(TigerEntity.class, EntityDataSerializers.BOOLEAN);

    private static final EntityDataAccessor<Integer> VARIANT =
            SynchedEntityData.defineId(TigerEntity.class, EntityDataSerializers.INT);


    /**
     * Every accessor above must be given a default here before use; none of the sleep values are
     * written by addAdditionalSaveData, so after a reload they return to these defaults.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SLEEPING, false);
        builder.define(SLEEP_FORCED, false);
        builder.define(SLEEP_TIME, 100);
        builder.define(OWNER_MOST, 0L);
        builder.define(OWNER_LEAST, 0L);
        builder.define(TAMED, false);
        builder.define(SITTING, false);
        builder.define(VARIANT, 0);
    }

    /**
     * Variant 0 is the default; finalizeSpawn and getBreedOffspring choose other values.
     */
    public int getVariant() {
        return this.entityData.get(VARIANT);
    }

    public void setVariant(int variant) {
        this.entityData.set(VARIANT, variant);
    }

    @Override
    public boolean isSleeping() {
        return this.entityData.get(SLEEPING);
    }

    public boolean isSleepForced() {
        return this.entityData.get(SLEEP_FORCED);
    }

    public void setSleepForced(boolean input) {
        this.entityData.set(SLEEP_FORCED, input);
    }

    @Override
    public void setSleeping(boolean input) {
        this.entityData.set(SLEEPING, input);
    }

    public int getSleepTime() {
        return this.entityData.get(SLEEP_TIME);
    }

    @Override
    public void setSleepTime(int input) {
        this.entityData.set(SLEEP_TIME, input);
    }

    /**
     * On the server a natural or egg spawn gets variant 1 with 4% chance (random below 0.04) and
     * variant 0 otherwise, before the inherited spawn setup runs.
     */
    @Override
    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor world,
                                                  DifficultyInstance difficulty,
                                                  EntitySpawnReason spawnReason,
                                                  @Nullable SpawnGroupData groupData) {
        if (!world.isClientSide()) {
            float r = this.random.nextFloat();
            if (r < 0.04f) {
                this.setVariant(1);
            } else {
                this.setVariant(0);
            }
        }
        return super.finalizeSpawn(world, difficulty, spawnReason, groupData);
    }

    /**
     * Plain field, neither synced nor saved; tick() counts it down while awake and the wake-up
     * paths set it to 600.
     */
    public int sleepCooldown = 0;

    @Override
    public void tick() {
        // The hitbox is recomputed every 5 ticks in case pose or age changed, since
        // getDefaultDimensions depends on sleeping and baby state.
        super.tick();
        if(this.tickCount % 5 == 0) {
            this.refreshDimensions();
        }

        // handle targets
        if (this.getTarget() != null) {
            // A target that died, or whose squared distance exceeds 200 (about 14.1 blocks), is
            // dropped so the tiger stops chasing.
            LivingEntity target = this.getTarget();
            if (!target.isAlive()) {
                this.setTarget(null);
            } else {
                double dist = this.distanceToSqr(target);
                if (dist > 200.0) {
                    this.setTarget(null);
                }
            }
        }

        // inherit targets from owners (if not a baby)
        if (!this.isBaby()) {
            Entity entity = this.level().getEntity(this.getOwnerUuid());
            if (entity instanceof Player owner) {
                LivingEntity attacker = owner.getLastAttacker();
                if (attacker != null && attacker.isAlive() && attacker != this && !attacker.getUUID().equals(this.getOwnerUuid())) {
                    this.setTarget(attacker);
                }
                LivingEntity target = owner.getLastHurtMob();
                if (target != null && target.isAlive() && target != this && !target.getUUID().equals(this.getOwnerUuid())) {
                    this.setTarget(target);
                }
            }
        }

        // sleep logic - interrupt unforced sleep if target/attacker/nearby player present or swimming
        if (this.isSleeping() && !this.isSleepForced() &&
                (this.getTarget() != null || this.getLastAttacker() != null || this.level().getNearestPlayer(this, 10) != null || this.isSwimming())) {
            this.setSleeping(false);
            this.sleepCooldown = 600; // 30s cooldown
            return;
        }

        // Each sleeping tick lowers SLEEP_TIME by one; at 0 the tiger wakes, forced sleep is
        // cleared, and the timer is reset to 600 for the next sleep, so a default timer of 100
        // gives about 100 ticks of sleep.
        if (this.isSleeping()) {
            if (this.getSleepTime() == 0) {
                this.setSleepTime(600); // 30s
                this.setSleeping(false);
                this.setSleepForced(false);
            } else {
                this.setSleepTime(this.getSleepTime() - 1);
            }
        } else {
            // if cooldown is zero, reset it to the default cooldown
            if (this.sleepCooldown == 0) {
                this.sleepCooldown = 600;
            } else {
                this.sleepCooldown--;
            }
        }

        // Animation state exists only for rendering, so it is updated on the client side only.
        if (this.level().isClientSide()) {
            this.setupAnimationStates();
        }
    }

    // interrupt unforced sleep when hurt
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
        // The wake-up only happens when the inherited damage handling reports that damage was
        // applied; forced sleep is left alone.
        boolean result = super.hurtServer(level, source, damage);
        if (result && this.isSleeping() && !this.isSleepForced()) {
            // allow attack behavior to proceed by waking the tiger up
            this.setSleeping(false);
            // give a cooldown so the tiger doesn't instantly re-sleep unforced
            this.sleepCooldown = 600;
        }
        return result;
    }

    /**
     * Lets other code set the sleep cooldown directly, overriding the 600-tick value used by
     * tick() and hurtServer.
     */
    public void setSleepingCooldown(int in) {
        this.sleepCooldown = in;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // breeding food is raw venison only
        return stack.is(ModItems.RAW_VENISON);
    }

    /**
     * The child's variant is copied from this tiger or the partner with equal chance; if the
     * partner is not a tiger or creation fails, the child keeps its default variant or null is
     * returned.
     */
    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        TigerEntity child = ModEntities.TIGER.create(level, EntitySpawnReason.BREEDING);
        if (child != null && partner instanceof TigerEntity otherParent) {
            float r = this.random.nextFloat();
            if (r < 0.5) {
                child.setVariant(this.getVariant());
            } else {
                child.setVariant(otherParent.getVariant());
            }
        }
        return child;
    }

    /**
     * Spawn eggs and spawners bypass the inherited spawn rules; all other spawn reasons must pass
     * them.
     */
    @Override
    public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnReason) {
        return spawnReason == EntitySpawnReason.SPAWN_ITEM_USE || spawnReason == EntitySpawnReason.SPAWNER || super.checkSpawnRules(world, spawnReason);
    }

    /**
     * The sleeping check comes first, so a sleeping baby also uses the flat 1.65 by 0.6 box;
     * otherwise babies are 0.9 square and adults 1.5 wide by 1.4 tall.
     */
    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        if (this.isSleeping()) {
            return EntityDimensions.fixed(1.65F, 0.6F);
        }
        if (this.isBaby()) {
            return EntityDimensions.fixed(0.9F, 0.9F);
        }
        return EntityDimensions.fixed(1.5F, 1.4F);
    }

    /**
     * Any synced change, such as SLEEPING flipping on the client, recomputes the hitbox right away
     * instead of waiting for the 5-tick refresh.
     */
    @Override
    public void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> updatedItems) {
        super.onSyncedDataUpdated(updatedItems);
        this.refreshDimensions();
    }

    /**
     * Checks run in order: owner with transporter, taming a wild baby, healing a tamed tiger,
     * owner sit toggle, then inherited handling; the first match returns.
     */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack stack = player.getItemInHand(hand);

        // let owner transfer with transporter
        if (player.getUUID().equals(this.getOwnerUuid()) && stack.is(ModItems.ANIMAL_TRANSPORTER)) {
            // PASS leaves the interaction to the transporter item's own handling.
            return InteractionResult.PASS;
        }

        // taming rules
        if (!this.isTamed() && this.isBaby() && stack.is(ModItems.RAW_BIRD_LEG)) {
            float r = this.random.nextFloat();
            if (!this.level().isClientSide()) {
                if (r < 0.33f) {
                    this.setTamed(true);
                    this.setOwner(player.getUUID());
                    if (!player.getAbilities().instabuild) stack.shrink(1);
                    this.level().broadcastEntityEvent(this, (byte)7);
                }
                this.level().broadcastEntityEvent(this, (byte)6);
            }
            return InteractionResult.SUCCESS;
        }

        // healing feeding while tamed
        if (this.isTamed() && stack.is(ModItems.RAW_BIRD_LEG)) {
            if (!this.level().isClientSide() && this.getHealth() < this.getMaxHealth()) {
                float heal = 2.0f;
                this.heal(heal);
                if (!player.getAbilities().instabuild) stack.shrink(1);
                this.level().broadcastEntityEvent(this, (byte)10);
            }
            return InteractionResult.SUCCESS;
        }

        // owner toggles sitting
        if (this.isTamed() && player.getUUID().equals(this.getOwnerUuid())) {
            InteractionResult result = super.interact(player, hand, location);
            if (result.consumesAction()) {
                return result;
            } else {
                // clear aggro when toggling sitting
                this.setTarget(null);
                this.setSitting(!this.isSitting());
                return InteractionResult.SUCCESS;
            }
        }

        return super.interact(player, hand, location);
    }

    @Override
    public boolean isTamed() { return this.entityData.get(TAMED); }
    @Override
    public void setTamed(boolean tamed) { this.entityData.set(TAMED, tamed); }

    /**
     * Always builds a UUID from the two synced halves, both 0 before setOwner is called.
     */
    @Override
    public UUID getOwnerUuid() {
        return new UUID(this.entityData.get(OWNER_MOST), this.entityData.get(OWNER_LEAST));
    }

    @Override
    protected int calculateFallDamage(double fallDistance, float damageModifier) {
        return 0;
    }

    /**
     * Splits the UUID into its two halves so both synced fields change together.
     */
    @Override
    public void setOwner(UUID uuid) {
        this.entityData.set(OWNER_MOST, uuid.getMostSignificantBits());
        this.entityData.set(OWNER_LEAST, uuid.getLeastSignificantBits());
    }



    /**
     * Variant, tamed, sitting and both owner halves are saved; sleep state and the sleep cooldown
     * are not.
     */
    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        super.addAdditionalSaveData(view);
        view.putInt("Variant", this.getVariant());
        view.putBoolean("Tamed", this.isTamed());
        view.putBoolean("Sitting", this.isSitting());
        if (this.getOwnerUuid() != null) {
            view.putLong("OwnerMost", this.getOwnerUuid().getMostSignificantBits());
            view.putLong("OwnerLeast", this.getOwnerUuid().getLeastSignificantBits());
        }
    }

    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        // Missing keys fall back to variant 0, untamed and not sitting; the owner is restored only
        // when both halves are present.
        super.readAdditionalSaveData(view);
        this.setVariant(view.getIntOr("Variant", 0));
        this.setTamed(view.getBooleanOr("Tamed", false));
        this.setSitting(view.getBooleanOr("Sitting", false));
        Optional<Long> ownerMost = view.getLong("OwnerMost");
        Optional<Long> ownerLeast = view.getLong("OwnerLeast");
        if (ownerMost.isPresent() && ownerLeast.isPresent()) {
            this.setOwner(new UUID(ownerMost.get(), ownerLeast.get()));
        }
    }

    /**
     * Runs on the client when the server broadcasts an event byte; the particles start one block
     * ahead of the tiger in its facing direction and 1.3 blocks above its feet.
     */
    @Override
    public void handleEntityEvent(byte status) {
        // spawn particles in front of the head: 10 = healed, 7 = tamed, 6 = taming attempt
        Vec3 forward = Vec3.directionFromRotation(this.getRotationVector());
        double baseX = this.getX() + forward.x;
        double baseY = this.getY() + 1.3;
        double baseZ = this.getZ() + forward.z;

        // Ten particles per event, spread ±0.3 horizontally and 0–0.4 upward, each with a small
        // random drift; unknown status values spawn nothing here.
        for (int i = 0; i < 10; i++) {
            double offsetX = (this.random.nextDouble() - 0.5) * 0.6;
            double offsetY = (this.random.nextDouble()) * 0.4;
            double offsetZ = (this.random.nextDouble() - 0.5) * 0.6;

            if(status == 10) {
                this.level().addParticle(ParticleTypes.HAPPY_VILLAGER,
                        baseX + offsetX, baseY + offsetY, baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        (this.random.nextDouble()) * 0.08,
                        (this.random.nextDouble() - 0.5) * 0.05);
            }
            if(status == 7) {
                this.level().addParticle(ParticleTypes.HEART,
                        baseX + offsetX, baseY + offsetY, baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        (this.random.nextDouble()) * 0.08,
                        (this.random.nextDouble() - 0.5) * 0.05);
            }
            if(status == 6) {
                this.level().addParticle(ParticleTypes.DUST_PLUME,
                        baseX + offsetX, baseY + offsetY, baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        (this.random.nextDouble()) * 0.05,
                        (this.random.nextDouble() - 0.5) * 0.05);
            }
        }
        // The inherited handler still runs for every status, including the ones handled above.
        super.handleEntityEvent(status);
    }

    @Override
    public boolean isSitting() {
        return this.entityData.get(SITTING);
    }

    @Override
    public void setSitting(boolean sit) {
        this.entityData.set(SITTING, sit);
    }
    /**
     * Each ambient sound call has a 33% chance of producing a sound, ocelot ambient for babies and
     * the custom tiger sound for adults; null means silence that time.
     */
    @Nullable
    @Override
    protected SoundEvent getAmbientSound() {
        if (this.random.nextFloat() < 0.33f) {
            if (this.isBaby()) {
                return SoundEvents.OCELOT_AMBIENT;
            }
            return ModSounds.TIGER_SOUND;
        }
        return null;
    }
}
