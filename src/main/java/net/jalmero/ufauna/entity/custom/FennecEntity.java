/*
 * Implements a small tameable animal mob whose goal-based AI, sleep, tame, sit and owner state are
 * built on synced entity data. registerGoals wires its AI goals by priority. Each tick works out
 * sleep from daylight, nearby players and a cooldown, or counts down a sleep time set through
 * setSleepTime. interact handles taming, breeding, healing and the owner's sit toggle, and
 * broadcasts event bytes that handleEntityEvent turns into particles. Tamed state, owner and
 * sitting are saved and loaded, while sleep is only synced.
 */
package net.jalmero.ufauna.entity.custom;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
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
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.spider.Spider;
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
import net.jalmero.ufauna.entity.ai.AnimalFollowOwnerGoal;
import net.jalmero.ufauna.entity.ai.SleepGoal;
import net.jalmero.ufauna.entity.ai.SleepableSitGoal;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.sound.ModSounds;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

/**
 * The sitting, taming and sleep contracts of the three interfaces are backed by the synced
 * accessors declared further down.
 */
public class FennecEntity extends Animal implements SittableAnimal, TameableAnimal, Sleepable {

    /**
     * Started only on the client, by setupAnimationStates during tick.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Counts down once per client tick; when it reaches zero or below, the idle animation
     * restarts.
     */
    private int idleAnimationTimeout = 0;

    public FennecEntity(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void registerGoals() {
        // A lower number means a higher priority, so staying afloat in water beats every other
        // goal.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new AnimalFollowOwnerGoal<>(this, 1.25, 5.0f, 16.0f));

        this.goalSelector.addGoal(2, new SleepGoal(this));

        this.goalSelector.addGoal(3, new SleepableSitGoal<>(this));

        // The attack goal is added only if the fennec is not a baby when goals are registered; the
        // overrides below check again while running, so a baby never starts or continues an
        // attack.
        if (!this.isBaby()) {
            // If adult
            this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.15, false) {
                @Override
                public boolean canUse() {
                    return !FennecEntity.this.isBaby() && super.canUse();
                }

                @Override
                public boolean canContinueToUse() {
                    return !FennecEntity.this.isBaby() && super.canContinueToUse();
                }
            });
        }

        this.goalSelector.addGoal(5, new PanicGoal(this, 1.4));

        this.goalSelector.addGoal(6, new BreedGoal(this, 1.15));

        // Snail meat tempts as well as spider eyes, although isFood accepts only spider eyes;
        // snail meat is handled in interact instead.
        this.goalSelector.addGoal(7, new TemptGoal(this, 1.15, Ingredient.of(Items.SPIDER_EYE, ModItems.RAW_SNAIL_MEAT), false));

        // Tamed fennecs stop following a parent so they stay with their owner.
        this.goalSelector.addGoal(8, new FollowParentGoal(this, 1.15) {
            @Override
            public boolean canUse() {
                return !FennecEntity.this.isTamed() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !FennecEntity.this.isTamed() && super.canContinueToUse();
            }
        });

        // Wandering is likewise turned off once tamed.
        this.goalSelector.addGoal(9, new RandomStrollGoal(this, 1) {
            @Override
            public boolean canUse() {
                return !FennecEntity.this.isTamed() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !FennecEntity.this.isTamed() && super.canContinueToUse();
            }
        });

        this.goalSelector.addGoal(10, new LookAtPlayerGoal(this, Player.class, 15.0F));

        this.goalSelector.addGoal(11, new RandomLookAroundGoal(this));

        // Only spiders are hunted; the true argument makes the goal require line of sight to pick
        // a target.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<Spider>(this, Spider.class, true));
    }

    @Override
    public boolean isImmobile() {
        // Sleeping or sitting counts as immobile, which keeps the fennec from moving while in
        // either state.
        return super.isImmobile() || this.isSleeping() || this.isSitting();
    }

    /**
     * Base stats for this mob: 10 health, 4 attack damage, a 10-block follow range and an 8-block
     * tempt range.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 10.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.FOLLOW_RANGE, 10.0)
                .add(Attributes.TEMPT_RANGE, 8.0);
    }

    private void setupAnimationStates() {
        // Resets to 40 and restarts the animation, then counts 40 down to 0, so the animation
        // restarts every 41 client ticks.
        if(this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
         } else {
            --this.idleAnimationTimeout;
        }
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource damageSource, boolean causedByPlayer) {
        super.dropCustomDeathLoot(world, damageSource, causedByPlayer);

        // Both drops share one roll: any r below 0.01 is also below 0.33, so the head (1%) only
        // ever drops together with a hide (33%).
        float r = this.random.nextFloat();

        if (r < .33f) this.drop(new ItemStack(Items.RABBIT_HIDE, 1), false, Prediction.SERVER_ONLY);
        if (r < .01f) this.drop(new ItemStack(ModItems.FENNEC_HEAD, 1), false, Prediction.SERVER_ONLY);
    }

    /**
     * Synced from server to clients; the owner UUID is stored as two longs, its most and least
     * significant halves.
     */
    private static final EntityDataAccessor<Boolean> SLEEPING = SynchedEntityData.defineId(FennecEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Long> OWNER_MOST = SynchedEntityData.defineId(FennecEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Long> OWNER_LEAST = SynchedEntityData.defineId(FennecEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Boolean> TAMED = SynchedEntityData.defineId(FennecEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> SITTING = SynchedEntityData.defineId(FennecEntity.class, EntityDataSerializers.BOOLEAN);

    private int idleTicks;
    private int sleepCooldown;
    /**
     * Ticks left of arrow-induced sleep; 0 means none is running and tick works out sleep
     * normally.
     */
    private int sleepTime;

    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        super.defineSynchedData(builder);
        // These defaults give a freshly created fennec that is awake, untamed and standing.
        builder.define(SLEEPING, false);
        builder.define(TAMED, false);
        builder.define(OWNER_MOST, 0L);
        builder.define(OWNER_LEAST, 0L);
        builder.define(SITTING, false);
    }

    @Override
    public boolean isSleeping() {
        return this.entityData.get(SLEEPING);
    }

    @Override
    public void setSleeping(boolean input) {
        this.entityData.set(SLEEPING, input);
    }

    /**
     * Ticks of sleep left from a sleep arrow; tick counts it down and wakes the fennec at zero.
     */
    @Override
    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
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
        // Builds a new UUID from the two synced halves on each call, so the result is never null.
        return new UUID(this.entityData.get(OWNER_MOST), this.entityData.get(OWNER_LEAST));
    }

    @Override
    public void setOwner(UUID uuid) {
        // Both halves are set separately and must be written together to form a valid owner id.
        this.entityData.set(OWNER_MOST, uuid.getMostSignificantBits());
        this.entityData.set(OWNER_LEAST, uuid.getLeastSignificantBits());
    }

    /**
     * This runs on both sides. The sleep flag is a synced value; while an arrow's sleep time runs it
     * counts down, otherwise it is recomputed every tick.
     */
    @Override
    public void tick() {
        super.tick();

        // Stopping navigation every tick keeps a sitting fennec from resuming any path.
        if (this.isSitting()) {
            this.getNavigation().stop();
        }

        boolean isDay = !this.level().isDarkOutside();
        // A player within 10 blocks counts as nearby; it both resets the cooldown and blocks
        // sleep.
        Player player = this.level().getNearestPlayer(this, 10);
        boolean playerNearby = player != null;

        // Example: once the last player leaves, the cooldown drops from 200 to 0 over 200 ticks,
        // so an untamed fennec falls asleep on the 200th tick if it is still day.
        if (playerNearby) {
            this.sleepCooldown = 200;
        } else {
            this.sleepCooldown--;
        }

        // An arrow's sleep runs out first; tamed fennecs otherwise keep whatever sleep state they had.
        if (this.sleepTime > 0) {
            // Pre-decrement: setSleepTime(3) gives 2, 1, 0 and wakes the fennec on the third tick.
            if (--this.sleepTime == 0) {
                this.setSleeping(false);
            }
        } else if (!this.isTamed()) {
            // Untamed fennecs sleep only in daylight with no player near, and wake on the same
            // tick a player comes within 10 blocks.
            this.setSleeping(isDay && this.sleepCooldown < 1 && !playerNearby);
        }

        // Animation state matters only for rendering, so it is updated only on the client.
        if (this.level().isClientSide()) {
            this.setupAnimationStates();
        }
    }

    public int getIdleTicks() {
        return this.idleTicks;
    }

    /**
     * Only spider eyes count as breeding food here; snail meat taming and healing go through
     * interact.
     */
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.SPIDER_EYE);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // The partner is ignored, so the offspring is a new untamed fennec.
        return ModEntities.FENNEC.create(level, EntitySpawnReason.BREEDING);
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnReason) {
        // Spawn eggs and spawners skip the normal spawn rules; every other reason falls back to
        // the parent check.
        return spawnReason == EntitySpawnReason.SPAWN_ITEM_USE || spawnReason == EntitySpawnReason.SPAWNER || super.checkSpawnRules(world, spawnReason);
    }

    public static boolean canFSpawn(EntityType<FennecEntity> type, ServerLevelAccessor world,
                                    EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // Natural spawning needs only a full collision block directly below; the type, reason and
        // random arguments are unused.
        return world.getBlockState(pos.below()).isCollisionShapeFullBlock(world, pos.below());
    }

    @Override
    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason,
                                       @Nullable SpawnGroupData groupData) {
        SpawnGroupData entityData = super.finalizeSpawn(world, difficulty, spawnReason, groupData);

        // Set initial random yaw
        float randomYaw = this.random.nextFloat() * 360.0f;
        // Setting the yaw, body and head rotation together keeps the body and head lined up with
        // the random facing.
        this.setYRot(randomYaw);
        this.setYBodyRot(randomYaw);
        this.setYHeadRot(randomYaw);

        return entityData;
    }

    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        super.addAdditionalSaveData(view);
        // These keys must match the ones read in readAdditionalSaveData; sleep is not saved and is
        // worked out again after loading.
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
        // The owner is restored only when both halves are present; otherwise the synced default
        // stays.
        if (view.contains("OwnerMost") && view.contains("OwnerLeast")) {
            this.setOwner(new UUID(view.getLongOr("OwnerMost", 0), view.getLongOr("OwnerLeast", 0)));
        }
        this.setSitting(view.getBooleanOr("Sitting", false));
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack stack = player.getItemInHand(hand);
        // An owner holding the transporter gets PASS, which leaves the item's own use to run.
        if (player.getUUID().equals(this.getOwnerUuid()) && stack.is(ModItems.ANIMAL_TRANSPORTER)) {
            // Let transporter logic handle
            return InteractionResult.PASS;
        }

        // Tame check
        if (!this.isTamed() && stack.is(ModItems.RAW_SNAIL_MEAT)) {
            // Only the server uses up the item and rolls; the client just returns SUCCESS. Each
            // try costs one snail meat.
            if (!this.level().isClientSide()) {
                this.usePlayerItem(player, hand, stack);
                this.playEatingSound();
                // 50% chance: success sets owner and love and sends event 7, failure sends event
                // 6; handleEntityEvent turns both into particles.
                if (this.random.nextFloat() < 0.5f) {
                    this.setTamed(true);
                    this.setOwner(player.getUUID());
                    this.setInLove(player);
                    this.level().broadcastEntityEvent(this, (byte) 7); // hearts
                } else {
                    this.level().broadcastEntityEvent(this, (byte) 6); // dust plume
                }
            }
            return InteractionResult.SUCCESS;
        }

        if (stack.is(Items.SPIDER_EYE)) {
            // Breeding needs age 0. In these mobs a negative age means a baby and a positive age
            // means a breeding cooldown. Otherwise, on the server, control falls through to the
            // owner check below.
            int i = this.getAge();
            if (player instanceof ServerPlayer serverPlayer && i == 0) {
                this.usePlayerItem(player, hand, stack);
                this.setInLove(serverPlayer);
                this.playEatingSound();
                return InteractionResult.SUCCESS_SERVER;
            }

            if (this.level().isClientSide()) {
                return InteractionResult.CONSUME;
            }
        } else if (this.isTamed() && stack.is(ModItems.RAW_SNAIL_MEAT) && !this.level().isClientSide()) {
            // Heals 1 point only when hurt; at full health a tamed fennec's owner goes on to the
            // sit toggle instead.
            if (this.getHealth() < this.getMaxHealth()) {
                this.usePlayerItem(player, hand, stack);
                this.playEatingSound();
                this.heal(1.0f);
                this.level().broadcastEntityEvent(this, (byte) 10); // happy villager particles
                return InteractionResult.SUCCESS;
            }
        }

        // Toggle sitting when right-clicked by owner
        if (this.isTamed() && player.getUUID().equals(this.getOwnerUuid())) {
            // Base interactions run first, and only when none consumes the action does the owner's
            // click toggle sitting.
            InteractionResult result = super.interact(player, hand, location);
            if (result.consumesAction()) {
                return result;
            }
            if (!this.level().isClientSide()) {
                // Flipped only on the server; the SITTING accessor carries the change to clients.
                this.setSitting(!this.isSitting());
            }
            return InteractionResult.SUCCESS;
        }

        return super.interact(player, hand, location);
    }

    @Override
    public void handleEntityEvent(byte status) {
        // Particles spawn one block ahead along the facing direction and one block up.
        Vec3 forward = Vec3.directionFromRotation(this.getRotationVector());
        double baseX = this.getX() + forward.x;
        double baseY = this.getY() + 1.0;
        double baseZ = this.getZ() + forward.z;

        // Ten particles per event, spread ±0.3 horizontally and 0 to 0.4 upward; any other status
        // byte adds no particles but still reaches super.
        for (int i = 0; i < 10; ++i) {
            double offsetX = (this.random.nextDouble() - 0.5) * 0.6;
            double offsetY = this.random.nextDouble() * 0.4;
            double offsetZ = (this.random.nextDouble() - 0.5) * 0.6;

            if (status == 10) {
                this.level().addParticle(ParticleTypes.HAPPY_VILLAGER,
                        baseX + offsetX,
                        baseY + offsetY,
                        baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.08,
                        (this.random.nextDouble() - 0.5) * 0.05);
            }

            if (status == 7) {
                this.level().addParticle(ParticleTypes.HEART,
                        baseX + offsetX,
                        baseY + offsetY,
                        baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.08,
                        (this.random.nextDouble() - 0.5) * 0.05);
            }

            if (status == 6) {
                this.level().addParticle(ParticleTypes.DUST_PLUME,
                        baseX + offsetX,
                        baseY + offsetY,
                        baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.05,
                        (this.random.nextDouble() - 0.5) * 0.05);
            }
        }
        // Passing every status to the parent keeps its own entity events working.
        super.handleEntityEvent(status);
    }

    @Override
    protected @Nullable SoundEvent getAmbientSound() {
        // r below 0.15 picks the first sound, 0.15 to 0.3 the second, and the remaining 70% of
        // calls make no ambient sound.
        float r = this.random.nextFloat();
        if (r < .15f) return ModSounds.FENNEC_SOUND1;
        else if (r < .3f) return ModSounds.FENNEC_SOUND2;
        else return null;
    }
}
