/*
 * Models a tameable, rideable animal that carries a 54-slot chest and runs timed actions (eating a
 * hay block or melon, splashing water), along with random tail and ear animations. The server owns
 * all state and writes it into synced entity data, so clients only read those values and count
 * animation ticks from the changes they see. Each server tick runs cooldowns first, then the
 * current action, then the decorative animations, then the rider-triggered charge. Player clicks
 * go through interact, which picks feeding, shears, dye, equipment, chest or mounting by the held
 * item. Equipment stacks in a fixed order: saddle, then chair, then chest luggage or canopy.
 */
package net.jalmero.ufauna.entity.custom;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HasCustomInventoryScreen;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PlayerRideableJumping;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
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
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.ContainerEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.elephant.ElephantEatBlockGoal;
import net.jalmero.ufauna.entity.ai.elephant.ElephantWaterSplashGoal;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.sound.ModSounds;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

/**
 * The entity is both the animal and its own chest: the container methods below read and write
 * elephantInventory, and createMenu shows this same object as a six-row chest menu.
 */
public class ElephantEntity extends Animal implements NeutralAnimal, TameableAnimal, PlayerRideableJumping, ContainerEntity, MenuProvider, HasCustomInventoryScreen {

    /**
     * Started again from setupAnimationStates on the client once idleAnimationTimeout runs out.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    private int idleAnimationTimeout = 0;

    /**
     * Action lengths in ticks. tryStartAction copies one of these into actionTicksRemaining, and
     * getCurrentActionElapsedTicks measures progress against the same value, so changing one
     * changes both how long the action lasts and where its effect lands.
     */
    private static final int EAT_ANIMATION_TICKS = 55;
    private static final int SPLASH_TOP_ANIMATION_TICKS = 48;
    private static final int SPLASH_BOTTOM_ANIMATION_TICKS = 45;
    /**
     * Tail and ear lengths in ticks, indexed by the synced state values 1 to 3 through
     * getTailAnimationDurationTicks and getEarsAnimationDurationTicks.
     */
    private static final int TAIL_LEFT_ANIMATION_TICKS = 20;
    private static final int TAIL_RIGHT_ANIMATION_TICKS = 20;
    private static final int TAIL_BOTH_ANIMATION_TICKS = 35;
    private static final int EARS_ONE_ANIMATION_TICKS = 30;
    private static final int EARS_TWO_ANIMATION_TICKS = 55;
    private static final int EARS_THREE_ANIMATION_TICKS = 79;
    /**
     * Elapsed tick at which eating takes effect. Out of the 55-tick eat, the heal, taming or love
     * is applied once 45 ticks have passed, which leaves 10 ticks of animation after it.
     */
    private static final int EAT_EFFECT_TICK = 45;
    private static final float HAY_HEAL_AMOUNT = 8.0F;
    private static final float MELON_HEAL_AMOUNT = 6.0F;
    /**
     * Event bytes sent by broadcastEntityEvent and handled on the client in handleEntityEvent. Any
     * other byte goes to the superclass, so these two must not clash with values the superclass
     * uses.
     */
    private static final byte EVENT_EATING_HEAL = 61;
    private static final byte EVENT_TAMED_WITH_HAY = 62;
    /**
     * Guards the action effect so it fires at most once per action. It is cleared again by
     * tryStartAction and stopAction.
     */
    private boolean actionEffectApplied;
    /**
     * Elapsed tick at which a meal taken from the world removes the food block.
     */
    private static final int WORLD_FOOD_PICKUP_TICK = 10;
    /**
     * Set only for meals started by tryStartEatingBlock. It is cleared once the block has been
     * picked up, and tickActionState keeps re-checking the block only while it is non-null.
     */
    private @Nullable BlockPos actionFoodBlockPos;
    /**
     * Water block chosen by tryStartWaterSplash. It is re-checked every tick until the splash
     * effect fires.
     */
    private @Nullable BlockPos actionWaterPos;
    private boolean actionFoodBlockPickedUp;

    /**
     * Client-side count of ticks since the synced action last changed. It is read through
     * getClientActionAnimationTicks.
     */
    private int clientActionAnimationTicks;

    public ElephantEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);
    }

    /**
     * Last action value the client saw. Comparing against it is how tickClientAnimationTimers
     * notices a change and restarts its count.
     */
    private ElephantAction clientObservedAction = ElephantAction.NONE;

    private int clientTailAnimationTicks;

    private int clientObservedTailState;

    private int clientEarsAnimationTicks;

    private int clientObservedEarsState;

    /**
     * Server-side countdowns for the running tail and ear animations, loaded from the duration
     * tables when an animation starts.
     */
    private int tailAnimationTimer;

    private int earsAnimationTimer;
    /**
     * Server-side idle gaps, counted down only while the matching state is 0; a new random
     * animation may start once one reaches zero.
     */
    private int tailAnimationCooldown;
    private int earsAnimationCooldown;

    /**
     * Ticks of charge left. handleStartJump sets it, and tick takes one off each server tick while
     * charging.
     */
    public int chargeTime = 0;
    private static final float CHARGE_DAMAGE  = 6.0F;
    private static final double CHARGE_KNOCKBACK = 1.2;

    /**
     * Counts down from the action duration to zero. The action ends on the tick it reaches zero,
     * and elapsed time is worked out from it.
     */
    private int actionTicksRemaining;

    /**
     * Player who fed the animal. It is null for actions started from a world block or from water,
     * and finishEating uses it to tell taming by hand apart from grazing.
     */
    private @Nullable UUID actionPlayerUuid;

    /**
     * Ticks before another world food block may be looked for. It is set after a failed world meal
     * and read through canSearchForFoodBlock.
     */
    private int foodBlockCooldown;

    private int waterSplashCooldown;
    private static final int WATER_SPLASH_EFFECT_TICK = 35;
    /**
     * At 20 ticks per second these are 1 to 2 minutes after a finished splash and 10 to 20 seconds
     * after a cancelled one.
     */
    private static final int MIN_WATER_SPLASH_COOLDOWN = 20 * 60;
    private static final int MAX_WATER_SPLASH_COOLDOWN = 20 * 120;
    private static final int MIN_FAILED_WATER_COOLDOWN = 20 * 10;
    private static final int MAX_FAILED_WATER_COOLDOWN = 20 * 20;

    public int getFoodBlockCooldown() {
        return foodBlockCooldown;
    }

    /**
     * Negative requests are stored as 0, so canSearchForFoodBlock becomes true right away.
     */
    public void setFoodBlockCooldown(int ticks) {
        foodBlockCooldown = Math.max(0, ticks);
    }

    public boolean canSearchForFoodBlock() {
        return foodBlockCooldown <= 0;
    }

    public int getWaterSplashCooldown() {
        return waterSplashCooldown;
    }

    /**
     * Clamped the same way as the food cooldown, so a negative value means the animal may look for
     * water at once.
     */
    public void setWaterSplashCooldown(int ticks) {
        waterSplashCooldown = Math.max(0, ticks);
    }

    public boolean canSearchForWater() {
        return waterSplashCooldown <= 0;
    }

    /**
     * Runs first in the server tick, so a cooldown set during this tick's action handling starts
     * counting on the next tick.
     */
    private void tickActionCooldowns() {
        if (foodBlockCooldown > 0) {
            foodBlockCooldown--;
        }
        if (waterSplashCooldown > 0) {
            waterSplashCooldown--;
        }
    }

    /**
     * 9 columns by 6 rows, matching ChestMenu.sixRows in createMenu; a different size would not
     * match that menu layout.
     */
    private static final int ELEPHANT_INVENTORY_SIZE = 9 * 6;

    /**
     * Fixed-size list whose slots hold ItemStack.EMPTY instead of null. It is saved and loaded
     * through ContainerHelper.
     */
    private final NonNullList<ItemStack> elephantInventory = NonNullList.withSize(ELEPHANT_INVENTORY_SIZE, ItemStack.EMPTY);
    /**
     * Number of open chest screens, counted on the server by startOpen and stopOpen. While it is
     * above zero the animal is immobile and cannot start actions.
     */
    private int elephantInventoryViewers;

    /**
     * Lower numbers have higher priority in the goal selector. Floating comes first, fleeing mice
     * outranks fighting, and feeding, eating and splashing outrank wandering.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Flees a MouseEntity within 10 blocks, at speed modifier 1.6 when farther off and 1.9
        // when it is close.
        this.goalSelector.addGoal(1, new AvoidEntityGoal<>(this, MouseEntity.class, 10f, 1.6, 1.9));

        // The melee goal never starts or continues for a baby, so only adults fight back.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 2.0, false) {
            @Override
            public boolean canUse() {
                return !isBaby() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !isBaby() && super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(3, new BreedGoal(this, 1.15));
        this.goalSelector.addGoal(4, new TemptGoal(this, 1.15, Ingredient.of(Items.HAY_BLOCK , Items.MELON), false, 5));
        this.goalSelector.addGoal(5, new ElephantEatBlockGoal(this, 1.0));
        this.goalSelector.addGoal(6, new ElephantWaterSplashGoal(this, 1.0));
        this.goalSelector.addGoal(7, new FollowParentGoal(this, 1.15));
        this.goalSelector.addGoal(8, new RandomStrollGoal(this, 1.0));
        // Looking at players and looking around both wait until the current path is done, so the
        // head does not turn away while the animal is walking somewhere.
        this.goalSelector.addGoal(9, new LookAtPlayerGoal(this, Player.class, 10f) {
            @Override
            public boolean canUse() {
                return ElephantEntity.this.getNavigation().isDone() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return ElephantEntity.this.getNavigation().isDone() && super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(10, new RandomLookAroundGoal(this) {
            @Override
            public boolean canUse() {
                return ElephantEntity.this.getNavigation().isDone() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return ElephantEntity.this.getNavigation().isDone() && super.canContinueToUse();
            }
        });
        // Retaliates against whoever hurt it, except its owner. The owner check runs both when
        // picking the target and in canAttack, so the owner cannot become a target by either
        // route.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this) {
            @Override
            public boolean canUse() {
                LivingEntity attacker = this.mob.getLastAttacker();

                // getOwnerUuid may be null. equals then gets null and returns false, so an animal
                // with no owner retaliates normally.
                if (attacker != null && attacker.getUUID().equals(ElephantEntity.this.getOwnerUuid())) {
                    return false;
                }

                return super.canUse();
            }

            @Override
            protected boolean canAttack(@org.jetbrains.annotations.Nullable LivingEntity target, @NonNull TargetingConditions predicate) {

                if (target != null && target.getUUID().equals(ElephantEntity.this.getOwnerUuid())) {
                    return false;
                }

                return super.canAttack(target, predicate);
            }
        });
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
            .add(Attributes.MAX_HEALTH, 40)
            .add(Attributes.MOVEMENT_SPEED, 0.18)
            .add(Attributes.ATTACK_DAMAGE, 8.0)
            .add(Attributes.FOLLOW_RANGE, 24.0)
            .add(Attributes.TEMPT_RANGE, 16.0);
    }

    /**
     * Runs only on the client. The timeout is set to 40 and counted down one per tick, and the
     * state restarts on the tick after it reaches 0, so the idle animation restarts every 41
     * ticks.
     */
    private void setupAnimationStates() {
        if(this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    /**
     * Also freezes the animal while it performs an action or someone has its chest open, so it
     * cannot walk off mid-animation or away from the player using the chest.
     */
    @Override
    protected boolean isImmobile() {
        return super.isImmobile() || isPerformingAction() || elephantInventoryViewers > 0;
    }

    /**
     * Server-written values mirrored to clients. The owner UUID is split into two longs, and a
     * pair of zero halves, which is the default defined below, reads as having no owner.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(ElephantEntity.class,  EntityDataSerializers.INT);
    private static final EntityDataAccessor<Long> OWNER_MOST = SynchedEntityData.defineId(ElephantEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Long> OWNER_LEAST = SynchedEntityData.defineId(ElephantEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Boolean> TAMED = SynchedEntityData.defineId(ElephantEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> SADDLE = SynchedEntityData.defineId(ElephantEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> CHAIR = SynchedEntityData.defineId(ElephantEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> LUGGAGE = SynchedEntityData.defineId(ElephantEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> CANOPY = SynchedEntityData.defineId(ElephantEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> CANOPY_COLOR = SynchedEntityData.defineId(ElephantEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> ACTION = SynchedEntityData.defineId(ElephantEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> ACTION_START_TICK = SynchedEntityData.defineId(ElephantEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> TAIL_STATE = SynchedEntityData.defineId(ElephantEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> EARS_STATE = SynchedEntityData.defineId(ElephantEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> ATTACK = SynchedEntityData.defineId(ElephantEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> CHARGING = SynchedEntityData.defineId(ElephantEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> TUSK_LEFT = SynchedEntityData.defineId(ElephantEntity.class,  EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> TUSK_RIGHT = SynchedEntityData.defineId(ElephantEntity.class,  EntityDataSerializers.INT);

    /**
     * Every accessor above must be given a default here before it can be read or written.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        super.defineSynchedData(builder);
        builder.define(VARIANT,  0);
        builder.define(OWNER_MOST, 0L);
        builder.define(OWNER_LEAST, 0L);
        builder.define(TAMED, false);
        builder.define(SADDLE, false);
        builder.define(CHAIR, false);
        builder.define(LUGGAGE, false);
        builder.define(CANOPY, false);
        builder.define(CANOPY_COLOR, DyeColor.WHITE.getId());
        builder.define(ACTION, ElephantAction.NONE.getId());
        builder.define(ACTION_START_TICK, 0);
        builder.define(TAIL_STATE, 0);
        builder.define(EARS_STATE, 0);
        builder.define(ATTACK, false);
        builder.define(CHARGING, false);
        builder.define(TUSK_LEFT, 0);
        builder.define(TUSK_RIGHT, 0);
    }

    /**
     * Turns the stored id back into a DyeColor with DyeColor.byId.
     */
    public DyeColor getCanopyColor() {
        int colorId = entityData.get(CANOPY_COLOR);
        return DyeColor.byId(colorId);
    }

    public void setCanopyColor(DyeColor color) {
        entityData.set(CANOPY_COLOR, color.getId());
    }

    public int getVariant() {
        return this.entityData.get(VARIANT);
    }

    public void setVariant(int variant) {
        this.entityData.set(VARIANT,  variant);
    }

    public int getRightTusk() { return this.entityData.get(TUSK_RIGHT); }

    public void setRightTusk(int tusk) {
        this.entityData.set(TUSK_RIGHT,  tusk);
    }

    public int getLeftTusk() { return this.entityData.get(TUSK_LEFT); }

    public void setLeftTusk(int tusk) {
        this.entityData.set(TUSK_LEFT,  tusk);
    }

    @Override
    public boolean isTamed() { return this.entityData.get(TAMED); }

    @Override
    public void setTamed(boolean tamed) {
        this.entityData.set(TAMED,  tamed);
    }

    /**
     * Rebuilds the UUID from its two synced halves and returns null when both are zero, which is
     * their defined default.
     */
    @Override
    public @Nullable UUID getOwnerUuid() {
        long most = entityData.get(OWNER_MOST);
        long least = entityData.get(OWNER_LEAST);

        if (most == 0 && least == 0) {
            return null;
        }

        return new UUID(most, least);
    }

    /**
     * Writes both halves into synced data. A null uuid throws a NullPointerException on the first
     * getter call.
     */
    @Override
    public void setOwner(UUID uuid) {
        entityData.set(OWNER_MOST, uuid.getMostSignificantBits());
        entityData.set(OWNER_LEAST, uuid.getLeastSignificantBits());
    }

    public int getTailState() {
        return entityData.get(TAIL_STATE);
    }

    /**
     * Keeps the state between 0 and 3; for example 5 is stored as 3 and -1 as 0. It returns early
     * when the clamped value is already set.
     */
    public void setTailState(int state) {
        int clampedState = Math.max(0, Math.min(3, state));

        if (getTailState() == clampedState) {
            return;
        }

        entityData.set(TAIL_STATE, clampedState);
    }

    public void stopTailAnimation() {
        setTailState(0);
    }

    public int getEarsState() {
        return entityData.get(EARS_STATE);
    }

    /**
     * Same clamping and early return as setTailState, applied to the ear animation state.
     */
    public void setEarsState(int state) {
        int clampedState = Math.max(0, Math.min(3, state));

        if (getEarsState() == clampedState) {
            return;
        }

        entityData.set(EARS_STATE, clampedState);
    }

    public void stopEarsAnimation() {
        setEarsState(0);
    }

    public boolean isAttacking() {
        return entityData.get(ATTACK);
    }

    public void setAttacking(boolean attacking) {
        entityData.set(ATTACK, attacking);
    }

    public void setCanopy(boolean canopy) {
        this.entityData.set(CANOPY, canopy);
    }

    public boolean hasCanopy() {
        return this.entityData.get(CANOPY);
    }

    /**
     * Whatever value is passed, a second passenger is dismounted when two or more are riding,
     * since the luggage uses the second seat according to canAddPassenger.
     */
    public void setLuggage(boolean luggage) {
        this.entityData.set(LUGGAGE, luggage);

        if (getPassengers().size() > 1) {
            getPassengers().get(1).stopRiding();
        }
    }

    public boolean hasLuggage() {
        return this.entityData.get(LUGGAGE);
    }

    public void setChair(boolean chair) {
        this.entityData.set(CHAIR, chair);
        // The server resizes here; clients resize when the synced value arrives.
        refreshDimensions();
    }

    public boolean hasChair() {
        return this.entityData.get(CHAIR);
    }

    public void setSaddle(boolean saddle) { this.entityData.set(SADDLE, saddle); }

    public boolean hasSaddle() {
        return this.entityData.get(SADDLE);
    }

    public boolean isCharging() {
        return this.entityData.get(CHARGING);
    }

    /**
     * A request to charge becomes false unless the animal is tamed and saddled. Synced data is
     * written only when the value actually changes.
     */
    public void setCharging(boolean charging) {
        if (charging && !canBeControlledByRider()) {
            charging = false;
        }

        if (isCharging() != charging) {
            this.entityData.set(CHARGING, charging);
        }
    }

    /**
     * Maps the synced integer back to an ElephantAction through ElephantAction.byId.
     */
    public ElephantAction getElephantAction() {
        return ElephantAction.byId(entityData.get(ACTION));
    }

    private void setElephantAction(ElephantAction action) {
        entityData.set(ACTION, action.getId());
    }

    public boolean isPerformingAction() {
        return getElephantAction() != ElephantAction.NONE;
    }

    public int getActionStartTick() {
        return entityData.get(ACTION_START_TICK);
    }

    /**
     * Elapsed ticks of the current action, or 0 when idle.
     */
    public int getActionElapsedTicks() {
        ElephantAction action = getElephantAction();

        if (action == ElephantAction.NONE) {
            return 0;
        }

        return getCurrentActionElapsedTicks(action);
    }

    /**
     * Server-side counter. It is not synced, so on a client it stays at its initial value of 0.
     */
    public int getActionTicksRemaining() {
        return actionTicksRemaining;
    }

    public @Nullable UUID getActionPlayerUuid() {
        return actionPlayerUuid;
    }

    public boolean eatingHay() {
        return getElephantAction() == ElephantAction.EAT_HAY;
    }

    public boolean eatingMelon() {
        return getElephantAction() == ElephantAction.EAT_MELON;
    }

    /**
     * Turns the splash action into 1 for the top splash, 2 for the bottom splash and 0 otherwise.
     * The switch covers every ElephantAction constant.
     */
    public int getWaterSplash() {
        return switch (getElephantAction()) {
            case SPLASH_TOP -> 1;
            case SPLASH_BOTTOM -> 2;
            case NONE, EAT_HAY, EAT_MELON -> 0;
        };
    }

    /**
     * Persists the variant, taming, equipment, canopy colour, tusks and the chest contents. Owner
     * halves are written only when an owner exists, which readAdditionalSaveData relies on when it
     * looks for both keys.
     */
    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        super.addAdditionalSaveData(view);
        view.putInt("Variant", getVariant());
        view.putBoolean("Tamed", isTamed());

        if (getOwnerUuid() != null) {
            view.putLong("OwnerMost", getOwnerUuid().getMostSignificantBits());
            view.putLong("OwnerLeast", getOwnerUuid().getLeastSignificantBits());
        }

        view.putBoolean("Canopy", hasCanopy());
        view.putBoolean("Luggage", hasLuggage());
        view.putBoolean("Chair", hasChair());
        view.putBoolean("Saddle", hasSaddle());
        ContainerHelper.saveAllItems(view, elephantInventory);
        view.putInt("CanopyColor", getCanopyColor().getId());
        view.putInt("TuskLeft", this.getLeftTusk());
        view.putInt("TuskRight", this.getRightTusk());
    }

    /**
     * Loads saved values through the same setters used in play, so setChair refreshes dimensions
     * and setLuggage may dismount. It then repairs the equipment chain and clears per-action
     * state, so no action or timer carries over from the save.
     */
    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        super.readAdditionalSaveData(view);
        setVariant(view.getIntOr("Variant", 0));
        setTamed(view.getBooleanOr("Tamed", false));

        // Both halves are needed. A save without an owner leaves the synced zeros alone, and
        // getOwnerUuid keeps returning null.
        if (view.contains("OwnerMost") && view.contains("OwnerLeast")) {
            setOwner(new UUID(view.getLongOr("OwnerMost", 0L), view.getLongOr("OwnerLeast", 0L)));
        }

        setCanopy(view.getBooleanOr("Canopy", false));
        setLuggage(view.getBooleanOr("Luggage", false));
        setChair(view.getBooleanOr("Chair", false));
        setSaddle(view.getBooleanOr("Saddle", false));
        ContainerHelper.loadAllItems(view, elephantInventory);
        setCanopyColor(DyeColor.byId(view.getIntOr("CanopyColor", DyeColor.WHITE.getId())));
        setLeftTusk(view.getIntOr("TuskLeft", 0));
        setRightTusk(view.getIntOr("TuskRight", 0));
        sanitizeEquipmentState();
        resetTransientState();
    }

    /**
     * Enforces the dependency chain. For example, a save with Chair true and Saddle false loses
     * the chair, and the second check then also clears luggage and canopy, because hasChair is now
     * false.
     */
    private void sanitizeEquipmentState() {
        if (!hasSaddle()) {
            setChair(false);
        }

        if (!hasChair()) {
            setLuggage(false);
            setCanopy(false);
        }
    }

    /**
     * Brings runtime state back to idle after loading. It clears the action, cooldowns and client
     * counters, and draws fresh idle gaps of 40 to 120 ticks for the tail and 80 to 200 ticks for
     * the ears.
     */
    private void resetTransientState() {
        setElephantAction(ElephantAction.NONE);
        entityData.set(ACTION_START_TICK, 0);
        actionTicksRemaining = 0;
        actionPlayerUuid = null;

        foodBlockCooldown = 0;
        waterSplashCooldown = 0;

        setTailState(0);
        tailAnimationTimer = 0;
        tailAnimationCooldown = random.nextIntBetweenInclusive(40, 120);

        setEarsState(0);
        earsAnimationTimer = 0;
        earsAnimationCooldown = random.nextIntBetweenInclusive(80, 200);

        clientTailAnimationTicks = 0;
        clientObservedTailState = 0;
        clientEarsAnimationTicks = 0;
        clientObservedEarsState = 0;

        entityData.set(ATTACK, false);
        entityData.set(CHARGING, false);
        actionEffectApplied = false;
        actionFoodBlockPos = null;
        actionFoodBlockPickedUp = false;
        actionWaterPos = null;
        elephantInventoryViewers = 0;
    }

    /**
     * Only a Player in the first seat controls the animal, and only when it is tamed and saddled;
     * otherwise AI movement goes on under the riders.
     */
    public @org.jetbrains.annotations.Nullable LivingEntity getControllingPassenger() {
        if (canBeControlledByRider() && getFirstPassenger() instanceof Player player) {
            return player;
        }

        return null;
    }

    public boolean canBeControlledByRider() {
        return isTamed() && hasSaddle();
    }

    /**
     * Turns the body and head to the rider's yaw and uses half the rider's pitch, before the
     * superclass applies movement.
     */
    @Override
    protected void tickRidden(Player rider, Vec3 movementInput) {
        this.setYRot(rider.getYRot());
        this.setXRot(rider.getXRot() * 0.5F);

        this.setYBodyRot(this.getYRot());
        this.setYHeadRot(this.getYRot());

        super.tickRidden(rider, movementInput);
    }

    /**
     * Halves sideways input and cuts backward input to a quarter. For example, zza = -1 becomes
     * -0.25, 0 stays 0, and xxa = 1 becomes 0.5.
     */
    @Override
    protected net.minecraft.world.phys.Vec3 getRiddenInput(Player controllingPlayer, net.minecraft.world.phys.Vec3 movementInput) {

        float sideways = controllingPlayer.xxa * 0.5F;
        float forward = controllingPlayer.zza;

        if (forward <= 0.0F) {
            forward *= 0.25F;
        }

        return new Vec3(sideways, movementInput.y, forward);
    }

    @Override
    public void onPlayerJump(int d) {

    }

    /**
     * Jump input is accepted only from a rider on a tamed, saddled animal. handleStartJump turns
     * it into a charge.
     */
    @Override
    public boolean canJump() {
        return canBeControlledByRider();
    }

    /**
     * Charge length is twice the jump scale; for example a scale of 40 gives 80 server ticks of
     * charging. setCharging cancels the request again when the animal cannot be controlled.
     */
    @Override
    public void handleStartJump(int jumpScale) {
        this.chargeTime =  jumpScale * 2;
        this.setCharging(true);
    }

    @Override
    public void handleStopJump() {

    }

    /**
     * Each charge tick breaks leaves, axe-mineable blocks and glass blocks or panes in a slightly
     * enlarged box from the feet up, with drops, so the floor it stands on stays. This runs on the
     * server only.
     */
    private void destroyLeavesInChargePath() {
        if (!(level() instanceof ServerLevel world)) {
            return;
        }

        // Box bounds are floored to block coordinates. For example, an inflated minX of 10.3 and
        // maxX of 12.45 gives x from 10 to 12 inclusive, three columns.
        AABB box = getBoundingBox().inflate(0.35, 0.25, 0.35);

        int minX = (int) Math.floor(box.minX);
        int minY = (int) Math.floor(getY());
        int minZ = (int) Math.floor(box.minZ);
        int maxX = (int) Math.floor(box.maxX);
        int maxY = (int) Math.floor(box.maxY);
        int maxZ = (int) Math.floor(box.maxZ);

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        TagKey<Block> GLASS_BLOCKS = TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("c", "glass_blocks"));
        TagKey<Block> GLASS_PANES = TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("c", "glass_panes"));

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    pos.set(x, y, z);
                    BlockState state = world.getBlockState(pos);

                    if (state.is(BlockTags.LEAVES) || state.is(BlockTags.MINEABLE_WITH_AXE) || state.is(GLASS_BLOCKS) || state.is(GLASS_PANES)) {
                        world.destroyBlock(pos, true, this);
                    }
                }
            }
        }
    }

    /**
     * Each server tick of a charge, every living entity in the hit box except the animal itself
     * and its riders takes 6 mob-attack damage. Other elephants are damaged but not pushed.
     */
    private void knockbackChargeTargets() {
        if (!(level() instanceof ServerLevel world)) {
            return;
        }

        AABB hitBox = getBoundingBox().inflate(0.9, 0.2, 0.9);

        for (LivingEntity target : world.getEntitiesOfClass(LivingEntity.class, hitBox, entity -> entity.isAlive() && entity != this && !hasPassenger(entity))) {
            target.hurtServer(world, damageSources().mobAttack(this), CHARGE_DAMAGE);
            if (target instanceof ElephantEntity) {
                continue;
            }

            // The push points away from this animal. When the two positions are within 0.01 blocks
            // (squared length under 1.0E-4), the facing direction is used instead, because
            // normalizing a near-zero vector gives no usable direction.
            Vec3 direction = target.position().subtract(position());
            if (direction.lengthSqr() < 1.0E-4) {
                direction = Vec3.directionFromRotation(0f, this.getYRot());
            }

            direction = direction.normalize();
            // Horizontal push is 1.2 times the unit direction, plus a fixed 0.30 upward. For
            // example, a target 3 blocks east and 4 south on the same level gets (0.72, 0.30,
            // 0.96).
            target.addDeltaMovement(new Vec3(direction.x * CHARGE_KNOCKBACK, 0.30, direction.z * CHARGE_KNOCKBACK));
        }
    }

    @Override
    public boolean dismountsUnderwater() {
        return false;
    }

    /**
     * While a saddled, tamed animal has a player controlling it, movement comes from that player's
     * input: the yaw follows the rider, backward input is quartered, speed is the movement-speed
     * attribute, and 0.04 of upward motion is added each tick in water so it rises. Otherwise
     * normal travel runs.
     */
    @Override
    public void travel(Vec3 input) {
        if (canBeControlledByRider() && hasControllingPassenger() && getControllingPassenger() instanceof Player player) {
            this.setYRot(player.getYRot());
            this.setYBodyRot(this.getYRot());
            this.setYHeadRot(this.getYRot());

            float forward = player.zza;
            float side = player.xxa;

            if (forward < 0) {
                forward *= 0.25F;
            }

            this.setSpeed((float)this.getAttributeValue(Attributes.MOVEMENT_SPEED));

            if (this.isInWater()) {
                this.setDeltaMovement(this.getDeltaMovement().add(0, 0.04, 0));
            }

            super.travel(new Vec3(side, input.y, forward));
            return;
        }

        super.travel(input);
    }

    /**
     * Returns any equipment and chest contents on death, then drops 2 to 4 leather and 2 to 4 raw
     * venison, each count drawn inclusively.
     */
    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean causedByPlayer) {
        super.dropCustomDeathLoot(world, source, causedByPlayer);
        removeAllElephantEquipment();
        drop(new ItemStack(Items.LEATHER, random.nextIntBetweenInclusive(2, 4)), false, Prediction.SERVER_ONLY);
        drop(new ItemStack(ModItems.RAW_VENISON, random.nextIntBetweenInclusive(2, 4)), false, Prediction.SERVER_ONLY);
    }

    /**
     * The server side runs the systems in order: cooldowns, the action, decorative animations,
     * then the charge. A charge with chargeTime 3 hits on three ticks and is stopped on the
     * fourth. The client only updates its animation state and counters.
     */
    @Override
    public void tick() {
        super.tick();

        if (!level().isClientSide()) {
            tickActionCooldowns();
            tickActionState();
            tickDecorativeAnimations();

            if (isCharging()) {
                if (chargeTime > 0) {
                    chargeTime--;
                    destroyLeavesInChargePath();
                    knockbackChargeTargets();
                } else {
                    setCharging(false);
                }
            }
        }

        if (level().isClientSide()) {
            this.setupAnimationStates();
            tickClientAnimationTimers();
        }

        // Runs on both sides, so a charge ends on the first tick without a controlling passenger,
        // for example after the rider dismounts.
        if (isCharging() && !hasControllingPassenger()) {
            setCharging(false);
        }
    }

    /**
     * Hay blocks and melons are this animal's food. interact intercepts both items before the
     * superclass sees them, so feeding always goes through the timed eat action.
     */
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.HAY_BLOCK) || stack.is(Items.MELON);
    }

    /**
     * The child takes one parent's variant at even odds. Tusks are not copied here, so they stay
     * at their default of 0.
     */
    @Override
    public AgeableMob getBreedOffspring(ServerLevel world, AgeableMob entity) {
        ElephantEntity child = ModEntities.ELEPHANT.create(world, EntitySpawnReason.BREEDING);

        if (child != null && entity instanceof ElephantEntity otherParent) {
            float r = random.nextFloat();

            if (r < 0.5f) {
                child.setVariant(this.getVariant());
            } else {
                child.setVariant(otherParent.getVariant());
            }
        }

        return child;
    }

    /**
     * One roll r picks the variant: r ≤ 0.2 gives 2 (20%), r ≤ 0.6 gives 1 (40%), and the rest
     * give 0. Tusks are only rolled for natural, spawn-item and chunk-generation spawns.
     */
    @Override
    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, @Nullable SpawnGroupData groupData) {
        if (!world.isClientSide()) {
            float r = random.nextFloat();


            if (r <= .2f) {
                this.setVariant(2);
            } else if (r <= .6f) {
                this.setVariant(1);
            } else {
                this.setVariant(0);
            }

            if (spawnReason.equals(EntitySpawnReason.NATURAL) || spawnReason.equals(EntitySpawnReason.SPAWN_ITEM_USE) || spawnReason.equals(EntitySpawnReason.CHUNK_GENERATION)) {

                // The right tusk reuses the variant roll. For example, r = 0.05 gives variant 2
                // and right tusk 2, and r = 0.22 gives variant 1 and right tusk 1, so a variant-0
                // spawn never gets a right tusk.
                if (r <= .08f) {
                    this.setRightTusk(2);
                } else if (r  <= .25f) {
                    this.setRightTusk(1);
                } else {
                    this.setRightTusk(0);
                }

                // The left tusk gets a fresh roll: 8% type 2, 17% type 1 and 75% none.
                r = random.nextFloat();

                if (r <= .08f) {
                    this.setLeftTusk(2);
                } else if (r  <= .25f) {
                    this.setLeftTusk(1);
                } else {
                    this.setLeftTusk(0);
                }
            }
        }

        return super.finalizeSpawn(world, difficulty, spawnReason, groupData);
    }

    /**
     * Spawn rule: the state below must report a full-block collision shape and the block above the
     * spawn position must be air.
     */
    public static boolean canESpawn(EntityType<ElephantEntity> type, ServerLevelAccessor world, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        return world.getBlockState(pos.below()).isCollisionShapeFullBlock(world, pos) && world.getBlockState(pos.above()).isAir();
    }

    /**
     * Each call is one random draw: 10% for each of the four sounds and 60% for null, which means
     * silence for that ambient cycle.
     */
    protected @Nullable SoundEvent getAmbientSound() {
        float r = random.nextFloat();

        if (r < 0.1f) {
            return ModSounds.ELEPHANT_SOUND1;
        } else if (r < 0.2f) {
            return ModSounds.ELEPHANT_SOUND2;
        } else if (r < 0.3f) {
            return ModSounds.VOICE_ELEPHANT1;
        } else if (r < 0.4f) {
            return ModSounds.VOICE_ELEPHANT2;
        }

        return null;
    }

    /**
     * The animal must be alive, idle, not charging, not controlled by a rider and have no open
     * chest screen. This is the shared gate for every action.
     */
    public boolean canStartAction() {
        return isAlive() && !this.isPerformingAction() && !isCharging() && !hasControllingPassenger() && elephantInventoryViewers <= 0;
    }

    /**
     * Resets all per-action fields but leaves the food and water cooldowns, so callers that cancel
     * can set their own cooldown afterwards.
     */
    public void stopAction() {
        this.setElephantAction(ElephantAction.NONE);
        this.entityData.set(ACTION_START_TICK, 0);
        this.actionTicksRemaining = 0;
        this.actionPlayerUuid = null;
        this.actionEffectApplied = false;
        this.actionFoodBlockPos = null;
        this.actionFoodBlockPickedUp = false;
        this.actionWaterPos = null;
    }

    /**
     * Server-only per-tick driver. It cancels splashes whose water surface disappeared before the
     * effect, re-checks a world food block until it is picked up, fires the effect once at its
     * tick, then counts down. For EAT_HAY (55 ticks) the block goes at elapsed 10, the effect
     * fires at 45, and the action ends on the 55th tick.
     */
    private void tickActionState() {

        if (level().isClientSide()) {
            return;
        }

        ElephantAction action = this.getElephantAction();

        if (action == ElephantAction.NONE) {
            return;
        }
        // Navigation is stopped every tick of an action, so no goal can start a path until the
        // action ends.
        this.getNavigation().stop();

        int elapsedTicks = getCurrentActionElapsedTicks(action);

        // Only before the effect tick: once the splash has played, or after 35 elapsed ticks, the
        // water is no longer checked.
        if (isWaterSplashAction(action) && !actionEffectApplied && elapsedTicks < WATER_SPLASH_EFFECT_TICK
                && (actionWaterPos == null || !isUsableWaterSurface(level(), actionWaterPos))) {
            cancelWaterSplashAction();
            return;
        }

        if (isEatingAction(action) && actionFoodBlockPos != null && !actionFoodBlockPickedUp) {
            BlockState targetState = level().getBlockState(actionFoodBlockPos);

            // Cancelled when mob griefing is off or the block has changed to something that no
            // longer matches this action, for example a hay meal whose block became a melon.
            if (!canConsumeWorldBlocks() || getActionForFoodBlock(targetState) != action) {
                cancelWorldFoodAction();
                return;
            }

            if (elapsedTicks >= WORLD_FOOD_PICKUP_TICK && !tryPickUpFoodBlock(action)) {
                cancelWorldFoodAction();
                return;
            }
        }

        int effectTick = getActionEffectTick(action);

        if (!actionEffectApplied && effectTick >= 0 && elapsedTicks >= effectTick) {

            // A meal with no feeder whose block was never picked up has nothing to eat, so it is
            // cancelled instead of applying an effect.
            if (isEatingAction(action) && actionPlayerUuid == null && !actionFoodBlockPickedUp) {
                cancelWorldFoodAction();
                return;
            }

            actionEffectApplied = true;
            onElephantActionEffect(action, actionPlayerUuid);
        }

        if (actionTicksRemaining > 0) {
            actionTicksRemaining--;
        }

        // The finished action and player are copied before stopAction clears them, so
        // onElephantActionFinished still gets the values of the action that ended.
        if (actionTicksRemaining <= 0) {
            ElephantAction finishedAction = getElephantAction();
            UUID sourcePlayerUuid = actionPlayerUuid;
            stopAction();
            onElephantActionFinished(finishedAction, sourcePlayerUuid);
        }
    }

    /**
     * Eating takes effect only when a player fed the animal or a world block was actually picked
     * up. Splashes spawn their particles and sound, and NONE does nothing.
     */
    protected void onElephantActionEffect(ElephantAction action, @Nullable UUID sourcePlayerUuid) {

        switch (action) {
            case EAT_HAY, EAT_MELON -> {
                boolean fedByPlayer = sourcePlayerUuid != null;
                boolean eatenFromWorld = actionFoodBlockPickedUp;

                if (!fedByPlayer && !eatenFromWorld) {
                    return;
                }

                finishEating(action, sourcePlayerUuid);
            }
            case SPLASH_TOP, SPLASH_BOTTOM -> spawnWaterSplashParticles(action);
            case NONE -> {}
        }
    }

    /**
     * Applies one result per meal, in priority order: a player's hay tames an untamed animal; a
     * tamed, hurt animal heals 8 for hay or 6 for melon; a baby grows; otherwise it may fall in
     * love. For example, melon from a player on an untamed adult skips taming and healing and goes
     * to love.
     */
    private void finishEating(ElephantAction action, @Nullable UUID feederUuid) {

        if (!(level() instanceof ServerLevel serverLevel) || (action != ElephantAction.EAT_HAY && action != ElephantAction.EAT_MELON)) {
            return;
        }

        // Null when no player fed it or the feeder is not in this level. setInLove is still called
        // with that null.
        Player feeder = (feederUuid == null) ? null : serverLevel.getPlayerByUUID(feederUuid);

        if (!isTamed() && action == ElephantAction.EAT_HAY && feederUuid != null) {
            setOwner(feederUuid);
            setTamed(true);
            setPersistenceRequired();
            level().broadcastEntityEvent(this, EVENT_TAMED_WITH_HAY);
            return;
        }

        if (isTamed() && getHealth() < getMaxHealth()) {
            float healAmount = action == ElephantAction.EAT_HAY ? HAY_HEAL_AMOUNT : MELON_HEAL_AMOUNT;
            heal(healAmount);
            level().broadcastEntityEvent(this, EVENT_EATING_HEAL);
            return;
        }

        if (isBaby()) {
            accelerateBabyGrowth();
            level().broadcastEntityEvent(this, EVENT_EATING_HEAL);
            return;
        }

        if (canFallInLove()) {
            setInLove(feeder);
        }
    }

    /**
     * Babies have negative age. Remaining seconds are -age / 20, and growth is a tenth of that but
     * at least one second. For example, age -24000 is 1200 seconds left, which gives 120 seconds
     * of growth; age -100 gives 5 seconds left and a growth of 1.
     */
    private void accelerateBabyGrowth() {

        if (isAgeLocked()) {
            return;
        }

        int remainingSeconds = -getAge() / 20;
        int growthSeconds = Math.max(1, (int) (remainingSeconds * 0.1F));
        ageUp(growthSeconds, true);
    }

    /**
     * Client handler for the two events above: 12 particles scattered across the width just above
     * the bounding box, hearts for taming and happy-villager particles for heal or growth.
     */
    @Override
    public void handleEntityEvent(byte status) {

        if (status != EVENT_EATING_HEAL && status != EVENT_TAMED_WITH_HAY) {
            super.handleEntityEvent(status);
            return;
        }

        for (int i = 0; i < 12; i++) {
            double offsetX = (random.nextDouble() - 0.5) * getBbWidth();
            double offsetY = getBbHeight() + 0.1;
            double offsetZ = (random.nextDouble() - 0.5) * getBbWidth();
            double velocityX = (random.nextDouble() - 0.5) * 0.04;
            double velocityY = random.nextDouble() * 0.08;
            double velocityZ = (random.nextDouble() - 0.5) * 0.04;

            level().addParticle(
                    status == EVENT_TAMED_WITH_HAY ? ParticleTypes.HEART : ParticleTypes.HAPPY_VILLAGER,
                    getX() + offsetX,
                    getY() + offsetY,
                    getZ() + offsetZ,
                    velocityX,
                    velocityY,
                    velocityZ
            );
        }
    }

    /**
     * Only a splash that ran to the end sets the long 1 to 2 minute cooldown. Cancelled splashes
     * set the shorter one in cancelWaterSplashAction.
     */
    protected void onElephantActionFinished(ElephantAction action, @Nullable UUID sourcePlayerUuid) {

        if (isWaterSplashAction(action)) {
            this.setWaterSplashCooldown(random.nextIntBetweenInclusive(MIN_WATER_SPLASH_COOLDOWN, MAX_WATER_SPLASH_COOLDOWN));
        }
    }

    /**
     * Checks run in a fixed order and the first match wins: transporter, food, shears, dye,
     * equipment, chest, opening the chest, then mounting. For example, sneaking with an empty hand
     * opens the chest before the mounting check is reached.
     */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack stack = player.getItemInHand(hand);

        // An owner's transporter click returns PASS, leaving the click to the item itself.
        if (stack.is(ModItems.ANIMAL_TRANSPORTER) && ensureOwner(player)) {
            return InteractionResult.PASS;
        }

        ElephantAction foodAction = getFoodAction(stack);

        if (foodAction != ElephantAction.NONE) {
            // A busy or ridden animal still reports SUCCESS, so the click is used up without
            // feeding it or taking an item.
            if (this.isPerformingAction() || isCharging() || this.isVehicle()) {
                return InteractionResult.SUCCESS;
            }

            if (level().isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            // A food item is taken only after the action actually started, and never in creative
            // mode, so a refused start costs nothing.
            boolean started = tryStartAction(foodAction, player.getUUID());

            if (!started) {
                return InteractionResult.PASS;
            }

            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            return InteractionResult.SUCCESS;
        }

        if (stack.is(Items.SHEARS)) {
            return handleShearsInteraction(player, hand, stack);
        }

        if (stack.getItem() instanceof DyeItem) {
            return handleCanopyDyeInteraction(player, stack);
        }

        if (isElephantEquipmentItem(stack)) {
            return handleEquipmentInteraction(player, stack);
        }

        if (stack.is(Items.CHEST)) {
            return handleChestEquipmentInteraction(player, stack);
        }

        InteractionResult chestOpeningResult = handleChestOpening(player, stack);

        if (chestOpeningResult != InteractionResult.PASS) {
            return chestOpeningResult;
        }

        // Mounting needs an empty main hand, taming, a saddle and a free seat. startRiding runs on
        // the server, while both sides report SUCCESS.
        if (player.getMainHandItem().isEmpty() && isTamed() && hasSaddle() && canAddPassenger(player)) {

            if (!level().isClientSide()) {
                player.startRiding(this);
            }

            return InteractionResult.SUCCESS;
        }

        return super.interact(player, hand, location);
    }

    /**
     * Durations by action; NONE has 0, which makes tryStartAction refuse it.
     */
    private static int getActionDurationTicks(ElephantAction action) {

        return switch (action) {
            case EAT_HAY, EAT_MELON -> EAT_ANIMATION_TICKS;
            case SPLASH_TOP -> SPLASH_TOP_ANIMATION_TICKS;
            case SPLASH_BOTTOM -> SPLASH_BOTTOM_ANIMATION_TICKS;
            case NONE -> 0;
        };
    }

    /**
     * Server-only. On success it resets every per-action field, records the start tick and stops
     * navigation. It clears the food and water positions, so tryStartEatingBlock and
     * tryStartWaterSplash set theirs only after this returns true.
     */
    public boolean tryStartAction(ElephantAction action, @Nullable UUID sourcePlayerUuid) {

        if (level().isClientSide()) {
            return false;
        }

        int durationTicks = getActionDurationTicks(action);

        if (action == ElephantAction.NONE || durationTicks <= 0) {
            return false;
        }

        if (!canStartAction()) {
            return false;
        }

        actionFoodBlockPos = null;
        actionFoodBlockPickedUp = false;
        actionWaterPos = null;
        setElephantAction(action);
        this.entityData.set(ACTION_START_TICK, this.tickCount);
        this.actionTicksRemaining = durationTicks;
        this.actionPlayerUuid = sourcePlayerUuid;
        this.actionEffectApplied = false;
        this.getNavigation().stop();
        return true;
    }

    private int getTailAnimationDurationTicks(int state) {

        return switch (state) {
            case 1 -> TAIL_LEFT_ANIMATION_TICKS;
            case 2 -> TAIL_RIGHT_ANIMATION_TICKS;
            case 3 -> TAIL_BOTH_ANIMATION_TICKS;
            default -> 0;
        };
    }

    private int getEarsAnimationDurationTicks(int state) {
        return switch (state) {
            case 1 -> EARS_ONE_ANIMATION_TICKS;
            case 2 -> EARS_TWO_ANIMATION_TICKS;
            case 3 -> EARS_THREE_ANIMATION_TICKS;
            default -> 0;
        };
    }

    /**
     * Only runs on the server; clients follow the synced tail and ear states.
     */
    private void tickDecorativeAnimations() {

        if (level().isClientSide()) {
            return;
        }

        tickTailAnimation();
        tickEarsAnimation();
    }

    /**
     * Maps a held item to its eat action; any other item gives NONE, which makes interact skip
     * feeding.
     */
    private static ElephantAction getFoodAction(ItemStack stack) {

        if (stack.is(Items.HAY_BLOCK)) {
            return ElephantAction.EAT_HAY;
        }

        if (stack.is(Items.MELON)) {
            return ElephantAction.EAT_MELON;
        }

        return ElephantAction.NONE;
    }

    /**
     * Elapsed tick at which each action's effect fires; -1 for NONE keeps tickActionState from
     * firing anything.
     */
    private static int getActionEffectTick(ElephantAction action) {

        return switch (action) {
            case EAT_HAY, EAT_MELON -> EAT_EFFECT_TICK;
            case SPLASH_TOP, SPLASH_BOTTOM -> WATER_SPLASH_EFFECT_TICK;
            case NONE -> -1;
        };
    }

    /**
     * For each synced state, a change resets its counter to 0 on this tick, an unchanged non-zero
     * state adds 1, and state 0 stays at 0. For example, an action that changes to SPLASH_TOP
     * counts 0, 1, 2 over the next ticks.
     */
    private void tickClientAnimationTimers() {
        ElephantAction currentAction = getElephantAction();

        if (currentAction != clientObservedAction) {
            clientObservedAction = currentAction;
            clientActionAnimationTicks = 0;
        } else if (currentAction != ElephantAction.NONE) {
            clientActionAnimationTicks++;
        } else {
            clientActionAnimationTicks = 0;
        }

        int currentTailState = getTailState();

        if (currentTailState != clientObservedTailState) {
            clientObservedTailState = currentTailState;
            clientTailAnimationTicks = 0;
        } else if (currentTailState != 0) {
            clientTailAnimationTicks++;
        } else {
            clientTailAnimationTicks = 0;
        }

        int currentEarsState = getEarsState();

        if (currentEarsState != clientObservedEarsState) {
            clientObservedEarsState = currentEarsState;
            clientEarsAnimationTicks = 0;
        } else if (currentEarsState != 0) {
            clientEarsAnimationTicks++;
        } else {
            clientEarsAnimationTicks = 0;
        }
    }

    /**
     * Returns 0 when the synced value changed after the last client tick, so the new animation
     * starts from its first tick instead of the old count.
     */
    public int getClientActionAnimationTicks() {

        if (getElephantAction() != clientObservedAction) {
            return 0;
        }

        return clientActionAnimationTicks;
    }

    public int getClientTailAnimationTicks() {

        if (getTailState() != clientObservedTailState) {
            return 0;
        }

        return clientTailAnimationTicks;
    }

    public int getClientEarsAnimationTicks() {

        if (getEarsState() != clientObservedEarsState) {
            return 0;
        }

        return clientEarsAnimationTicks;
    }

    /**
     * Block-state counterpart of isFood: hay blocks and melon blocks.
     */
    public static boolean isElephantFoodBlock(BlockState state) {
        return state.is(Blocks.HAY_BLOCK) || state.is(Blocks.MELON);
    }

    /**
     * Gives NONE for any other block. Callers compare the result against the intended action to
     * check that a target block is still valid.
     */
    public static ElephantAction getActionForFoodBlock(BlockState state) {

        if (state.is(Blocks.HAY_BLOCK)) {
            return ElephantAction.EAT_HAY;
        }

        if (state.is(Blocks.MELON)) {
            return ElephantAction.EAT_MELON;
        }

        return ElephantAction.NONE;
    }

    private static boolean isEatingAction(ElephantAction action) {
        return action == ElephantAction.EAT_HAY || action == ElephantAction.EAT_MELON;
    }

    /**
     * World blocks may be eaten only when the mob-griefing game rule is on. It always returns
     * false on the client.
     */
    public boolean canConsumeWorldBlocks() {

        if (!(level() instanceof ServerLevel serverLevel)) {
            return false;
        }

        return serverLevel.getGameRules().get(GameRules.MOB_GRIEFING);
    }

    /**
     * Entry point for eating a placed hay or melon block. It checks the action type, mob griefing
     * and the block, starts the action with no player, then records the block position, because
     * tryStartAction clears it.
     */
    public boolean tryStartEatingBlock(ElephantAction action, BlockPos foodBlockPos) {

        if (!isEatingAction(action)) {
            return false;
        }

        if (!(level() instanceof ServerLevel serverLevel)) {
            return false;
        }

        if (!canConsumeWorldBlocks()) {
            return false;
        }

        BlockState state = serverLevel.getBlockState(foodBlockPos);

        if (getActionForFoodBlock(state) != action) {
            return false;
        }

        if (!tryStartAction(action, null)) {
            return false;
        }

        // Stored as an immutable copy, since a mutable position passed in could change after this
        // call.
        actionFoodBlockPos = foodBlockPos.immutable();
        actionFoodBlockPickedUp = false;
        return true;
    }

    /**
     * Removes the target block without drops once the meal reaches its pickup tick. It records the
     * pickup and clears the position, so later ticks stop re-checking a block that is gone.
     */
    private boolean tryPickUpFoodBlock(ElephantAction action) {

        if (!(level() instanceof ServerLevel serverLevel)) {
            return false;
        }

        if (actionFoodBlockPos == null) {
            return false;
        }

        if (!canConsumeWorldBlocks()) {
            return false;
        }

        BlockState state = serverLevel.getBlockState(actionFoodBlockPos);

        if (getActionForFoodBlock(state) != action) {
            return false;
        }

        boolean destroyed = serverLevel.destroyBlock(actionFoodBlockPos, false, this);

        if (!destroyed) {
            return false;
        }

        actionFoodBlockPickedUp = true;
        actionFoodBlockPos = null;
        return true;
    }

    /**
     * After a failed meal from the world, the animal waits 80 to 160 ticks (4 to 8 seconds) before
     * looking for another food block.
     */
    private void cancelWorldFoodAction() {
        this.stopAction();
        this.setFoodBlockCooldown(random.nextIntBetweenInclusive(80, 160));
    }

    /**
     * Elapsed is duration minus remaining, clamped to the range 0 to duration. For example,
     * SPLASH_TOP at 48 ticks with 13 remaining gives 35, its effect tick.
     */
    private int getCurrentActionElapsedTicks(ElephantAction action) {
        int duration = getActionDurationTicks(action);

        if (duration <= 0) {
            return 0;
        }

        return Math.max(0, Math.min(duration, duration - actionTicksRemaining));
    }

    /**
     * A cancelled splash plays the generic splash sound for everyone nearby and sets a short 10 to
     * 20 second water cooldown.
     */
    private void cancelWaterSplashAction() {
        this.stopAction();
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.GENERIC_SPLASH, getSoundSource(), 1.0F, 1.0F);
        this.setWaterSplashCooldown(random.nextIntBetweenInclusive(MIN_FAILED_WATER_COOLDOWN, MAX_FAILED_WATER_COOLDOWN));
    }

    /**
     * Particles start from a point at 52% of the height, one half-width plus 0.8 ahead. For the
     * adult 1.8 by 3.8 box that is 1.7 blocks forward and about 1.98 up. Then the top or bottom
     * pattern is added.
     */
    private void spawnWaterSplashParticles(ElephantAction action) {

        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        Vec3 forward = Vec3.directionFromRotation(0f, this.getYRot()).normalize();
        Vec3 trunkOrigin = position()
                .add(0, getBbHeight() * 0.52, 0)
                .add(forward.scale(getBbWidth() * 0.5 + 0.8));

        serverLevel.sendParticles(ParticleTypes.SPLASH, trunkOrigin.x, trunkOrigin.y, trunkOrigin.z, 18, 0.25, 0.2, 0.25, 0.12);
        playSound(ModSounds.ELEPHANT_SOUND_WATER, 1f, 0.9f + random.nextFloat() * 0.2f);
        if (action == ElephantAction.SPLASH_TOP) {
            spawnTopSplashParticles(serverLevel, trunkOrigin, forward);
        } else {
            spawnBottomSplashParticles(serverLevel, trunkOrigin, forward);
        }
    }

    /**
     * Nine points arc backwards over 3 blocks. The height is sin(progress·π)·1.8 + progress·0.5,
     * so at progress 0.5 the point is 2.05 above the trunk and at the end 0.5. Falling water then
     * drops over the back.
     */
    private void spawnTopSplashParticles(ServerLevel serverLevel, Vec3 trunkOrigin, Vec3 forward) {
        Vec3 backward = forward.scale(-1.0);

        for (int i = 0; i <= 8; i++) {
            double progress = i / 8.0;
            double height = Math.sin(progress * Math.PI) * 1.8 + progress * 0.5;
            Vec3 particlePos = trunkOrigin
                    .add(backward.scale(progress * 3.0))
                    .add(0, height, 0);
            serverLevel.sendParticles(ParticleTypes.SPLASH, particlePos.x, particlePos.y, particlePos.z, 4, 0.12, 0.12, 0.12, 0.08);
        }

        Vec3 backCenter = position()
                .add(0, getBbHeight() * 0.85, 0)
                .add(forward.scale(-0.3));
        serverLevel.sendParticles(ParticleTypes.FALLING_WATER, backCenter.x, backCenter.y, backCenter.z, 30, getBbWidth() * 0.4, 0.25, getBbWidth() * 0.4, 0.04);
    }

    /**
     * A wide spray at 30% of the height, half a block ahead, plus six points that fall 1.5 blocks
     * over 0.6 blocks forward from the trunk.
     */
    private void spawnBottomSplashParticles(ServerLevel serverLevel, Vec3 trunkOrigin, Vec3 forward) {
        Vec3 lowerFront = position()
                .add(0, getBbHeight() * 0.30, 0)
                .add(forward.scale(0.5));
        serverLevel.sendParticles(ParticleTypes.SPLASH, lowerFront.x, lowerFront.y, lowerFront.z, 36, getBbWidth() * 0.55, 0.2, getBbWidth() * 0.55, 0.16);
        serverLevel.sendParticles(ParticleTypes.FALLING_WATER, lowerFront.x, lowerFront.y + 0.5, lowerFront.z, 24, getBbWidth() * 0.45, 0.3, getBbWidth() * 0.45, 0.05);

        for (int i = 0; i <= 5; i++) {
            double progress = i / 5.0;
            Vec3 particlePos = trunkOrigin
                    .add(forward.scale(progress * 0.6))
                    .add(0, -progress * 1.5, 0);
            serverLevel.sendParticles(ParticleTypes.SPLASH, particlePos.x, particlePos.y, particlePos.z, 3, 0.1, 0.1, 0.1, 0.08);
        }
    }

    private static boolean isWaterSplashAction(ElephantAction action) {
        return action == ElephantAction.SPLASH_TOP || action == ElephantAction.SPLASH_BOTTOM;
    }

    /**
     * Usable only at the top of a body of water: the position must hold water and the block above
     * must not.
     */
    public static boolean isUsableWaterSurface(Level level, BlockPos waterPos) {

        if (!level.getFluidState(waterPos).is(FluidTags.WATER)) {
            return false;
        }

        return !level.getFluidState(waterPos.above()).is(FluidTags.WATER);
    }

    /**
     * Entry point for splashing: it checks the action type, the server side and the water surface,
     * starts the action with no player, then stores the water position that tickActionState
     * re-checks.
     */
    public boolean tryStartWaterSplash(ElephantAction action, BlockPos waterPos) {

        if (!isWaterSplashAction(action)) {
            return false;
        }

        if (!(level() instanceof ServerLevel)) {
            return false;
        }

        if (!isUsableWaterSurface(level(), waterPos)) {
            return false;
        }

        if (!tryStartAction(action, null)) {
            return false;
        }

        actionWaterPos = waterPos.immutable();
        return true;
    }

    private static boolean isElephantEquipmentItem(ItemStack stack) {
        return stack.is(ModItems.ELEPHANT_SADDLE) || stack.is(ModItems.ELEPHANT_CHAIR) || stack.is(ModItems.ELEPHANT_CANOPY);
    }

    /**
     * Takes one item unless the player is in creative mode.
     */
    private static void consumeEquipmentItem(Player player, ItemStack stack) {
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
    }

    /**
     * Only the owner, or someone ensureOwner accepts, may equip an idle adult with no riders; an
     * animal with no owner accepts nobody. A saddle needs no saddle yet, a chair needs a saddle,
     * and a canopy needs a chair. Refusals still return SUCCESS, so the click is used up.
     */
    private InteractionResult handleEquipmentInteraction(Player player, ItemStack stack) {

        if (!this.ensureOwner(player)) {
            return InteractionResult.SUCCESS;
        }

        if (isBaby()) {
            return InteractionResult.SUCCESS;
        }

        if (this.isPerformingAction() || isCharging() || this.isVehicle()) {
            return InteractionResult.SUCCESS;
        }

        if (level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        if (stack.is(ModItems.ELEPHANT_SADDLE)) {

            if (hasSaddle()) {
                return InteractionResult.SUCCESS;
            }

            setSaddle(true);
            consumeEquipmentItem(player, stack);
            return InteractionResult.SUCCESS;
        }

        if (stack.is(ModItems.ELEPHANT_CHAIR)) {

            if (!hasSaddle() || hasChair()) {
                return InteractionResult.SUCCESS;
            }

            setChair(true);
            consumeEquipmentItem(player, stack);
            return InteractionResult.SUCCESS;
        }

        if (stack.is(ModItems.ELEPHANT_CANOPY)) {

            if (!hasChair() || hasCanopy()) {
                return InteractionResult.SUCCESS;
            }

            setCanopy(true);
            consumeEquipmentItem(player, stack);
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    @Override
    public int getContainerSize() {
        return ELEPHANT_INVENTORY_SIZE;
    }

    @Override
    public boolean isEmpty() {

        for (ItemStack stack : elephantInventory) {

            if (!stack.isEmpty()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Out-of-range slots read as EMPTY instead of throwing.
     */
    @Override
    public ItemStack getItem(int slot) {

        if (slot < 0 || slot >= elephantInventory.size()) {
            return ItemStack.EMPTY;
        }

        return elephantInventory.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack removedStack = ContainerHelper.removeItem(elephantInventory, slot, amount);

        if (!removedStack.isEmpty()) {
            setChanged();
        }

        return removedStack;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(elephantInventory, slot);
    }

    /**
     * Writes to out-of-range slots are ignored. An oversized stack is trimmed in place to the
     * container's limit for that item.
     */
    @Override
    public void setItem(int slot, ItemStack stack) {

        if (slot < 0 || slot >= elephantInventory.size()) {
            return;
        }

        elephantInventory.set(slot, stack);
        stack.limitSize(getMaxStackSize(stack));
        setChanged();
    }

    public void setChanged() {
    }

    /**
     * The menu stays open only while the animal is alive, still carries luggage, ensureOwner
     * accepts the player, and the player is within 8 blocks (64 is 8 squared).
     */
    @Override
    public boolean stillValid(Player player) {

        if (!isAlive()) {
            return false;
        }

        if (!hasLuggage()) {
            return false;
        }

        if (!ensureOwner(player)) {
            return false;
        }

        return distanceToSqr(player) <= 64.0;
    }

    @Override
    public void clearContent() {
        elephantInventory.clear();
        setChanged();
    }

    /**
     * No loot table is used: the getter reports none and the seed is 0.
     */
    @Override
    public @Nullable ResourceKey<LootTable> getContainerLootTable() {
        return null;
    }

    @Override
    public void setContainerLootTable(@Nullable ResourceKey<LootTable> lootTable) {

    }

    @Override
    public long getContainerLootTableSeed() {
        return 0;
    }

    @Override
    public void setContainerLootTableSeed(long lootTableSeed) {

    }

    @Override
    public NonNullList<ItemStack> getItemStacks() {
        return null;
    }

    @Override
    public void clearItemStacks() {

    }

    /**
     * On the server, each accepted opener adds to the viewer count and stops navigation.
     * isImmobile then keeps the animal still until stopOpen.
     */
    @Override
    public void startOpen(ContainerUser containerUser) {

        if (level().isClientSide()) {
            return;
        }

        if (!(ensureOwner((Player) containerUser.getLivingEntity())) || !hasLuggage()) {
            return;
        }

        elephantInventoryViewers++;
        this.getNavigation().stop();
    }

    /**
     * The count never goes below zero, even when more closes arrive than opens.
     */
    @Override
    public void stopOpen(ContainerUser containerUser) {
        if (level().isClientSide()) {
            return;
        }

        elephantInventoryViewers = Math.max(0, elephantInventoryViewers - 1);
    }

    /**
     * Returns no menu without luggage or permission; otherwise a six-row chest backed by this
     * entity's slots.
     */
    @Override
    public @Nullable AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {

        if (!hasLuggage()) {
            return null;
        }

        if (!ensureOwner(player)) {
            return null;
        }

        return ChestMenu.sixRows(containerId, playerInventory, this);
    }

    /**
     * Fitting a chest requires permission, an adult, a chair, no existing luggage, no action, no
     * charge and no riders. Fitting it marks the animal persistent, so it does not despawn with
     * items stored inside.
     */
    private InteractionResult handleChestEquipmentInteraction(Player player, ItemStack stack) {

        if (!stack.is(Items.CHEST)) {
            return InteractionResult.PASS;
        }

        if (!this.ensureOwner(player)) {
            return InteractionResult.SUCCESS;
        }

        if (isBaby()) {
            return InteractionResult.SUCCESS;
        }

        if (!hasChair()) {
            return InteractionResult.SUCCESS;
        }

        if (hasLuggage()) {
            return InteractionResult.SUCCESS;
        }

        if (this.isPerformingAction() || isCharging() || this.isVehicle()) {
            return InteractionResult.SUCCESS;
        }

        if (level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        setLuggage(true);
        this.setPersistenceRequired();

        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Opens the chest when a sneaking player with an empty held hand clicks an animal carrying
     * luggage. Without luggage it returns PASS, so the later checks in interact still run.
     */
    private InteractionResult handleChestOpening(Player player, ItemStack heldStack) {

        if (!heldStack.isEmpty() || !player.isShiftKeyDown()) {
            return InteractionResult.PASS;
        }

        if (!hasLuggage()) {
            return InteractionResult.PASS;
        }

        if (!ensureOwner(player)) {
            return InteractionResult.SUCCESS;
        }

        if (isBaby() || this.isPerformingAction() || isCharging()) {
            return InteractionResult.SUCCESS;
        }

        if (!level().isClientSide()) {
            this.getNavigation().stop();
            player.openMenu(this);
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Drops the stored items and removes the luggage flag; no chest item is dropped here.
     */
    public void removeElephantChest() {
        if (!hasLuggage()) {
            return;
        }

        dropElephantInventoryContents();
        setLuggage(false);
    }

    /**
     * Accepts the owner and anyone in creative mode, and otherwise accepts a player only when the
     * owner is in this level and on the same team. An animal with no owner accepts nobody. The
     * refusal message goes only to a player refused on team grounds, and only on the server.
     */
    private boolean ensureOwner(Player player) {

        if (player.getUUID().equals(this.getOwnerUuid())) {
            return true;
        }

        if (this.getOwnerUuid() == null) {
            return false;
        }

        if (player.isCreative()) {
            return true;
        }
        Player owner = level().getPlayerByUUID(this.getOwnerUuid());

        if (owner == null) {
            return false;
        }

        PlayerTeam playerTeam = player.getTeam();
        PlayerTeam ownerTeam = owner.getTeam();

        // Comparing by reference works because both players return team objects from the same
        // scoreboard. A null team on both sides does not count as a match.
        if (playerTeam != null && playerTeam == ownerTeam) {
            return true;
        }

        if (!level().isClientSide()) {
            player.sendSystemMessage(Component.translatable("message.cubeanimals.not_owner"));
        }

        return false;
    }

    public boolean hasAnyElephantEquipment() {
        return hasSaddle() || hasChair() || hasCanopy() || hasLuggage();
    }

    /**
     * Drops happen only on the server, and empty stacks are skipped.
     */
    private void dropElephantEquipmentItem(ItemStack stack) {

        if (stack.isEmpty()) {
            return;
        }

        if (!(level() instanceof ServerLevel)) {
            return;
        }

        drop(stack, false, Prediction.SERVER_ONLY);
    }

    /**
     * Reads every flag before clearing any, then drops the chest contents and a chest, a canopy, a
     * chair and a saddle for each piece that was fitted, and clears all four flags along with the
     * viewer count.
     */
    private void removeAllElephantEquipment() {

        if (!(level() instanceof ServerLevel)) {
            return;
        }

        boolean hadSaddle = hasSaddle();
        boolean hadChair = hasChair();
        boolean hadCanopy = hasCanopy();
        boolean hadLuggage = hasLuggage();

        if (hadLuggage) {
            dropElephantInventoryContents();
            dropElephantEquipmentItem(new ItemStack(Items.CHEST));
        }

        if (hadCanopy) {
            dropElephantEquipmentItem(new ItemStack(ModItems.ELEPHANT_CANOPY));
        }

        if (hadChair) {
            dropElephantEquipmentItem(new ItemStack(ModItems.ELEPHANT_CHAIR));
        }

        if (hadSaddle) {
            dropElephantEquipmentItem(new ItemStack(ModItems.ELEPHANT_SADDLE));
        }

        setLuggage(false);
        setCanopy(false);
        setChair(false);
        setSaddle(false);
        elephantInventoryViewers = 0;
        this.getNavigation().stop();
    }

    /**
     * Each stored stack is dropped as a copy and then its slot is emptied, so the same items
     * cannot be dropped twice.
     */
    public void dropElephantInventoryContents() {

        if (!(level() instanceof ServerLevel)) {
            return;
        }

        for (int slot = 0; slot < elephantInventory.size(); slot++) {
            ItemStack storedStack = elephantInventory.get(slot);

            if (!storedStack.isEmpty()) {
                drop(storedStack.copy(), false, Prediction.SERVER_ONLY);
                elephantInventory.set(slot, ItemStack.EMPTY);
            }
        }

        setChanged();
    }

    /**
     * Shears strip all equipment at once. With nothing fitted they return PASS, so the click goes
     * on to later handlers; refusals for permission, activity or riders return SUCCESS. A
     * successful use costs one point of durability outside creative mode.
     */
    private InteractionResult handleShearsInteraction(Player player, InteractionHand hand, ItemStack stack) {

        if (!stack.is(Items.SHEARS)) {
            return InteractionResult.PASS;
        }

        if (!hasAnyElephantEquipment()) {
            return InteractionResult.PASS;
        }

        if (!this.ensureOwner(player)) {
            return InteractionResult.SUCCESS;
        }

        if (this.isPerformingAction() || isCharging() || this.isVehicle()) {
            return InteractionResult.SUCCESS;
        }

        if (level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        removeAllElephantEquipment();
        playSound(SoundEvents.SHEEP_SHEAR, 1.0F, 0.9F + random.nextFloat() * 0.2F);

        if (!player.getAbilities().instabuild) {
            stack.hurtAndBreak(1, player, hand);
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Tail and ear animations may only play while the animal is alive, idle, not attacking and not
     * charging.
     */
    private boolean canPlayDecorativeAnimations() {
        return isAlive() && !isPerformingAction() && !isAttacking() && !isCharging();
    }

    private void tryStartRandomTailAnimation() {
        if (!canPlayDecorativeAnimations()) {
            return;
        }

        if (getTailState() != 0) {
            return;
        }

        if (tailAnimationCooldown > 0) {
            return;
        }

        int newState = random.nextIntBetweenInclusive(1, 3);
        setTailState(newState);
        tailAnimationTimer = getTailAnimationDurationTicks(newState);
    }

    /**
     * Ear pattern odds: 55% for state 1, 30% for state 2 and 15% for state 3.
     */
    private void tryStartRandomEarsAnimation() {
        if (!canPlayDecorativeAnimations()) {
            return;
        }

        if (getEarsState() != 0) {
            return;
        }

        if (earsAnimationCooldown > 0) {
            return;
        }

        int roll = random.nextInt(100);
        int newState;

        if (roll < 55) {
            newState = 1;
        } else if (roll < 85) {
            newState = 2;
        } else {
            newState = 3;
        }

        setEarsState(newState);
        earsAnimationTimer = getEarsAnimationDurationTicks(newState);
    }

    /**
     * While idle, the cooldown counts down and a new animation is tried on the tick it reaches 0.
     * An interrupted animation stops with a 40 to 100 tick cooldown; one that finishes gets 60 to
     * 160 ticks.
     */
    private void tickTailAnimation() {
        if (getTailState() == 0) {
            tailAnimationTimer = 0;

            if (tailAnimationCooldown > 0) {
                tailAnimationCooldown--;
            }

            if (tailAnimationCooldown <= 0) {
                tryStartRandomTailAnimation();
            }

            return;
        }

        if (!canPlayDecorativeAnimations()) {
            stopTailAnimation();
            tailAnimationCooldown = random.nextIntBetweenInclusive(40, 100);
            return;
        }

        if (tailAnimationTimer > 0) {
            tailAnimationTimer--;
        }

        if (tailAnimationTimer <= 0) {
            stopTailAnimation();
            tailAnimationCooldown = random.nextIntBetweenInclusive(60, 160);
        }
    }

    /**
     * Same cycle as the tail, with longer gaps: 80 to 160 ticks after an interruption and 100 to
     * 280 after a finished animation.
     */
    private void tickEarsAnimation() {
        if (getEarsState() == 0) {
            earsAnimationTimer = 0;

            if (earsAnimationCooldown > 0) {
                earsAnimationCooldown--;
            }

            if (earsAnimationCooldown <= 0) {
                tryStartRandomEarsAnimation();
            }

            return;
        }

        if (!canPlayDecorativeAnimations()) {
            stopEarsAnimation();
            earsAnimationCooldown = random.nextIntBetweenInclusive(80, 160);
            return;
        }

        if (earsAnimationTimer > 0) {
            earsAnimationTimer--;
        }

        if (earsAnimationTimer <= 0) {
            stopEarsAnimation();
            earsAnimationCooldown = random.nextIntBetweenInclusive(100, 280);
        }
    }

    /**
     * The chair wins over age: 1.8 by 4.2 with a chair, otherwise 1.5 by 1.9 for a baby and 1.8 by
     * 3.8 for an adult.
     */
    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        if (hasChair()) {
            return EntityDimensions.fixed(1.8F, 4.2F);
        }

        return isBaby()
                ? EntityDimensions.fixed(1.5F, 1.9F)
                : EntityDimensions.fixed(1.8F, 3.8F);
    }

    /**
     * Dimensions are recomputed after every synced update, not only chair changes.
     */
    @Override
    public void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> updatedItems) {
        super.onSyncedDataUpdated(updatedItems);
        refreshDimensions();
    }

    /**
     * Dyes recolour the canopy whenever a chair is fitted, even with no canopy on it. Using the
     * current colour again returns SUCCESS without taking the dye or playing the sound.
     */
    private InteractionResult handleCanopyDyeInteraction(Player player, ItemStack stack) {
        if (!(stack.getItem() instanceof DyeItem)) {
            return InteractionResult.PASS;
        }

        if (!hasChair()) {
            return InteractionResult.PASS;
        }

        if (!this.ensureOwner(player)) {
            return InteractionResult.SUCCESS;
        }

        if (isBaby()) {
            return InteractionResult.SUCCESS;
        }

        if (this.isPerformingAction() || isCharging() || this.isVehicle()) {
            return InteractionResult.SUCCESS;
        }

        if (!(stack.getItem() instanceof DyeItem)) {
            return InteractionResult.PASS;
        }

        DyeColor newColor = stack.get(DataComponents.DYE);

        if (newColor == getCanopyColor()) {
            return InteractionResult.SUCCESS;
        }

        if (level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        setCanopyColor(newColor);

        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }

        playSound(SoundEvents.DYE_USE, 1.0f, 1.0f);
        return InteractionResult.SUCCESS;
    }

    /**
     * Opens the chest from the inventory key on the server, only for a player ensureOwner accepts
     * and only while luggage is fitted.
     */
    @Override
    public void openCustomInventoryScreen(Player player) {
        if (level().isClientSide()) {
            return;
        }

        if (!hasLuggage() || !ensureOwner(player)) {
            return;
        }

        player.openMenu(this);
    }

    /**
     * Only players may ride, and only with a saddle. The first seat is always free; a second rider
     * fits only without luggage.
     */
    @Override
    protected boolean canAddPassenger(Entity passenger) {
        if (!(passenger instanceof Player)) {
            return false;
        }

        if (!hasSaddle()) {
            return false;
        }

        int passengers = getPassengers().size();

        if (passengers == 0) {
            return true;
        }

        // The luggage takes the place of the second seat
        return passengers == 1 && !hasLuggage();
    }

    /**
     * The first passenger sits over the centre and the second 0.95 blocks back. Without a chair
     * both ride at 85% of the height, 3.23 on an adult; with a chair the height is 4.2, so the
     * first seat is at 3.61 and the second at 3.28.
     */
    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
        int index = getPassengers().indexOf(passenger);

        if (index < 0) {
            return;
        }

        float forwardOffset = index == 0 ? 0.0F : -0.95F;
        double heightOffset;

        if (index == 1) {
            if (hasChair()) {
                heightOffset = getBbHeight() * 0.78;
            } else {
                heightOffset = getBbHeight() * 0.85;
            }
        } else {
            if (hasChair()) {
                heightOffset = getBbHeight() * 0.86;
            } else {
                heightOffset = getBbHeight() * 0.85;
            }
        }

        // The offset is rotated by the negative yaw in radians, so the seats turn with the animal.
        Vec3 offset = new Vec3(0.0, heightOffset, forwardOffset).yRot(-this.getYRot() * ((float) Math.PI / 180));
        moveFunction.accept(passenger, this.getX() + offset.x, this.getY() + offset.y, this.getZ() + offset.z);
    }
}
