/*
 * A tameable bear mob whose tick logic expires stale targets, picks up its owner's fights, rolls
 * random standing stances and eats sweet berries or honeycomb held in its main hand. The server
 * decides the state, meaning held food, stance, tamed, sitting and owner, and writes it to synced
 * entity data. The client reads those values to spawn crumb particles, run the idle animation and
 * resize the hitbox through getDefaultDimensions, which setStanding and onSyncedDataUpdated
 * recompute. Honeycomb given to a wild cub may tame it, honeycomb given to a tamed bear heals it,
 * and a right-click from the owner toggles sitting.
 */
package net.jalmero.ufauna.entity.custom;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.AnimalFollowOwnerGoal;
import net.jalmero.ufauna.entity.ai.AnimalSitGoal;
import net.jalmero.ufauna.entity.ai.HarvestBerryBushGoal;
import net.jalmero.ufauna.entity.ai.ProtectCubsGoal;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.sound.ModSounds;

import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;

public class BlackBearEntity extends Animal implements TameableAnimal, SittableAnimal, NeutralAnimal {

    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Client-only countdown used by setupAnimationStates to restart the idle animation.
     */
    private int idleAnimationTimeout = 0;

    /**
     * Ticks left before the current target is dropped; 300 is both the start and the reset value,
     * and tick treats it as the mark of a fresh window.
     */
    public int targetCooldown = 300;
    /**
     * Target recorded when a window starts; tick compares it by identity, and a different target
     * restarts the 300-tick window.
     */
    Entity startingTarget = null;

    /**
     * Owner hit timestamp already turned into a target, so the same hit is not acted on twice; -1
     * means no hit has been handled yet.
     */
    private int lastOwnerAttackTime = -1;

    public BlackBearEntity(EntityType<? extends Animal> entityType, Level world) {
        super((EntityType<? extends Animal>) entityType, world);
        // canPickUpLoot is overridden to return true regardless, so this setter only keeps the
        // stored flag in line with it.
        this.setCanPickUpLoot(true);
    }

    @Override
    public boolean canPickUpLoot() {
        return true;
    }

    @Override
    public boolean wantsToPickUp(ServerLevel level, ItemStack itemStack) {
        // Only these two items are collected; tick looks for the same two in the main hand to
        // start eating.
        return itemStack.is(Items.SWEET_BERRIES) || itemStack.is(Items.HONEYCOMB);
    }

    @Override
    public void setTarget(@Nullable LivingEntity target) {
        // Every caller is filtered here, goals and tick alike, so an animal with the same owner
        // can never stay targeted.
        if (isOwnedBySamePlayerAnimal(target)) {
            super.setTarget(null);
            return;
        }
        super.setTarget(target);
    }

    private boolean isOwnedBySamePlayerAnimal(@Nullable LivingEntity target) {

        // The pattern test also fails for null, so a null target returns false.
        if (!(target instanceof TameableAnimal tameable)) return false;

        if (!tameable.isTamed()) return false;

        UUID myOwner = this.getOwnerUuid();
        UUID otherOwner = tameable.getOwnerUuid();

        return myOwner != null && myOwner.equals(otherOwner);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers mean higher priority in the goal selector, so floating outranks every
        // other goal.
        this.goalSelector.addGoal(0, new FloatGoal(this));

        this.goalSelector.addGoal(1, new AnimalSitGoal<>(this));

        // Revenge targeting is limited to wild adults; cubs and tamed bears never pick a target
        // through this goal.
        this.goalSelector.addGoal(2, new HurtByTargetGoal(this) {
            @Override
            public boolean canUse() {
                return !BlackBearEntity.this.isTamed()
                        && !BlackBearEntity.this.isBaby()
                        && super.canUse();
            }

            @Override
            protected boolean canAttack(@org.jspecify.annotations.Nullable LivingEntity target, TargetingConditions targetConditions) {
                if (target != null) {
                    // Keeps the owner from ever becoming a revenge target, even after hitting the
                    // bear.
                    if (target.getUUID().equals(BlackBearEntity.this.getOwnerUuid())) {
                        return false;
                    }
                    if (BlackBearEntity.this.isOwnedBySamePlayerAnimal(target)) {
                        return false;
                    }
                }
                return super.canAttack(target, targetConditions);
            }
        });

        this.goalSelector.addGoal(3, new ProtectCubsGoal(this));

        // Attacks whatever target any goal or tick has set; the false argument means the path is
        // not kept once the target is out of sight.
        this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.2, false));

        this.goalSelector.addGoal(5, new BreedGoal(this, 1.15D));

        this.goalSelector.addGoal(6, new AnimalFollowOwnerGoal<>(this, 1.15, 6.0F, 16.0F));

        // The tempt list includes glow berries, but isFood accepts only sweet berries, so glow
        // berries lure without breeding.
        this.goalSelector.addGoal(7, new TemptGoal(this, 1.15, Ingredient.of(Items.SWEET_BERRIES, Items.HONEYCOMB, Items.GLOW_BERRIES), false));

        // Disabled in both canUse and canContinueToUse, so a run already in progress also stops
        // once the bear is tamed.
        this.goalSelector.addGoal(8, new FollowParentGoal(this, 1.15) {
            @Override
            public boolean canUse() {
                return !BlackBearEntity.this.isTamed()
                        && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !BlackBearEntity.this.isTamed()
                        && super.canContinueToUse();
            }
        });

        this.goalSelector.addGoal(9, new HarvestBerryBushGoal(this, 1.0D, 16));

        // Same tamed check as parent following, so tamed bears do not wander.
        this.goalSelector.addGoal(10, new RandomStrollGoal(this, 1.0D) {
            @Override
            public boolean canUse() {
                return !BlackBearEntity.this.isTamed()
                        && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !BlackBearEntity.this.isTamed()
                        && super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(11, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(12, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 16.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.20D)
                .add(Attributes.ATTACK_DAMAGE, 6.0D)
                .add(Attributes.FOLLOW_RANGE, 12.0D)
                .add(Attributes.TEMPT_RANGE, 12.0D);
    }

    private void setupAnimationStates() {
        // Starting at 0, the call sets 40 and starts the animation, the next 40 calls count down
        // to 0, and the call after that restarts it, giving one restart every 41 client ticks.
        if(this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean causedByPlayer) {
        super.dropCustomDeathLoot(world, source, causedByPlayer);

        // Wool and leather are rolled on their own: wool gives 2 on r < 0.75 and 1 otherwise,
        // leather gives 2 on r < 0.5 and 1 otherwise, so at least one of each always drops.
        float r = this.random.nextFloat();
        if(r < 0.75F) {
            this.drop(new ItemStack(Items.WOOL.black(), 2), false, Prediction.SERVER_ONLY);
        } else {
            this.drop(new ItemStack(Items.WOOL.black(), 1), false, Prediction.SERVER_ONLY);
        }

        float r2 = this.random.nextFloat();
        if(r2 < 0.50F) {
            this.drop(new ItemStack(Items.LEATHER, 2), false, Prediction.SERVER_ONLY);
        } else {
            this.drop(new ItemStack(Items.LEATHER, 1), false, Prediction.SERVER_ONLY);
        }
    }

    /**
     * The server sets these holding flags from the main-hand item; the client reads them for
     * particles, and travel reads the berry flag.
     */
    private static final EntityDataAccessor<Boolean> HOLDING_BERRIES = SynchedEntityData.defineId(BlackBearEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> HOLDING_HONEY = SynchedEntityData.defineId(BlackBearEntity.class, EntityDataSerializers.BOOLEAN);
    // 0 = on all fours, 1 = fully upright, 2 = partly raised
    private static final EntityDataAccessor<Integer> STANDING = SynchedEntityData.defineId(BlackBearEntity.class, EntityDataSerializers.INT);

    /**
     * The owner UUID is kept as its two 64-bit halves; getOwnerUuid rebuilds it from them, so it
     * never returns null.
     */
    private static final EntityDataAccessor<Long> OWNER_MOST =
            SynchedEntityData.defineId(BlackBearEntity.class, EntityDataSerializers.LONG);

    private static final EntityDataAccessor<Long> OWNER_LEAST =
    SynchedEntityData.defineId(BlackBearEntity.class, EntityDataSerializers.LONG);

    private static final EntityDataAccessor<Boolean> TAMED =
            SynchedEntityData.defineId(BlackBearEntity.class, EntityDataSerializers.BOOLEAN);

    private static final EntityDataAccessor<Boolean> SITTING =
            SynchedEntityData.defineId(BlackBearEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Defaults: on all fours, holding nothing, untamed, not sitting.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        super.defineSynchedData(builder);
        builder.define(HOLDING_BERRIES, false);
        builder.define(HOLDING_HONEY, false);
        builder.define(STANDING, 0);
        builder.define(OWNER_MOST, 0L);
        builder.define(OWNER_LEAST, 0L);
        builder.define(TAMED, false);
        builder.define(SITTING, false);
    }
    /**
     * Server countdown for eating one item, from 80 down to 0; 0 means no eating is in progress.
     */
    private int eatingTime = 0;
    /**
     * Counts ticks spent holding food on both sides and is reset to 0 when not holding;
     * getEatingTicks returns it.
     */
    private int eatAnimTicks = 0;
    /**
     * Ticks until the next stance roll; it starts at 0, so the first server tick rolls at once.
     */
    private int standCooldown;
    @Override
    public void tick() {
        super.tick();

        // A target kept for its whole window is recorded at 300, counted down to 0 over 300 ticks
        // and cleared on the next tick, with the counter back at 300.
        if(this.getTarget() != null) {
            if(targetCooldown == 300) {
                startingTarget = this.getTarget();
            }

            // Also catches a counter left part-way when the previous target was cleared elsewhere,
            // since startingTarget no longer matches.
            if(this.getTarget() != startingTarget) {
                targetCooldown = 300;
                startingTarget = this.getTarget();
            }

            if(targetCooldown > 0) {
                targetCooldown--;
            } else {
                targetCooldown = 300;
                this.setTarget(null);
            }
        }

        // Each new hit by the owner, recognised by its changed timestamp, retargets the bear;
        // same-owner animals and black bear cubs are excluded.
        if (!this.level().isClientSide() && this.isTamed()) {
            Player owner = (Player) this.level().getEntity(this.getOwnerUuid());
            if (owner != null) {

                LivingEntity target = owner.getLastHurtMob();
                if (target != null
                        && target.isAlive()
                        && !isOwnedBySamePlayerAnimal(target)
                        && owner.getLastHurtMobTimestamp() != lastOwnerAttackTime
                        && !(target instanceof BlackBearEntity bear && bear.isBaby())) {
                    lastOwnerAttackTime = owner.getLastHurtMobTimestamp();
                    this.setTarget(target);
                }
            }
        }

        // distanceToSqr is squared, so 200 drops targets beyond about 14.1 blocks, along with dead
        // ones.
        if(this.getTarget() != null) {
            LivingEntity target = this.getTarget();

            if(!target.isAlive()) {
                this.setTarget(null);
            } else {
                double dist = this.distanceToSqr(target);
                if (dist > 200) {
                    this.setTarget(null);
                }
            }

        }

        // Runs on both sides and does not check isTamed; when the owner has both a last attacker
        // and a last hurt-by mob, the second assignment wins.
        if (!this.isBaby()) {
            Entity entity = this.level().getEntity(this.getOwnerUuid());
            if (entity instanceof Player owner) {

                LivingEntity attacker = owner.getLastAttacker();
                if (attacker != null && attacker.isAlive() && attacker != this && !attacker.getUUID().equals(this.getOwnerUuid())) {
                    this.setTarget(attacker);
                }

                LivingEntity target = owner.getLastHurtByMob();
                if (target != null && target.isAlive() && target != this && !target.getUUID().equals(this.getOwnerUuid())) {
                    this.setTarget(target);
                }
            }
        }

        // Set to 160, then counted down 160 times, so a new stance is rolled every 161 server
        // ticks.
        if(!this.level().isClientSide()) {
            if(standCooldown == 0) {
                standCooldown = 160;

                float r = this.random.nextFloat();
                // With a visible player within 6 blocks: r < 0.3 with headroom gives upright (1),
                // r < 0.6 gives partly raised (2), else on all fours; for example r = 0.2 without
                // headroom gives 2.
                if(this.isPlayerClose(6.0)) {
                    if(r < 0.30F && this.canStandUp()) {
                        this.setStanding(1);
                    } else if (r < 0.60F) {
                        this.setStanding(2);
                    } else {
                        this.setStanding(0);
                    }
                } else {
                    // With no nearby player the bear only ever rises partly, and only at r < 0.3
                    // with headroom.
                    if(r < 0.30F && this.canStandUp()) {
                        this.setStanding(2);
                    } else {
                        this.setStanding(0);
                    }
                }
            } else {
                standCooldown--;
            }
        }

        if(!this.level().isClientSide()) {
            // Holding berries
            boolean hasBerries = this.getMainHandItem().is(Items.SWEET_BERRIES);
            this.setHoldingBerries(hasBerries);

            // Holding honey
            boolean hasHoney = this.getMainHandItem().is(Items.HONEYCOMB);
            this.setHoldingHoney(hasHoney);

            // Holding food halts movement and starts an 80-tick countdown. When it reaches 0 one
            // held item is eaten. The sound check fires at 80, 75, and so on down to 5.
            if(hasBerries || hasHoney) {
                this.getNavigation().stop();

                // start eating
                if(eatingTime == 0) {
                    eatingTime = 80; // ~4 seconds
                }

                // Eating sound every 5 ticks
                if(eatingTime % 5 == 0) {
                    this.playSound(
                            SoundEvents.PANDA_EAT,
                            0.6F,
                            0.9F + this.getRandom().nextFloat() * 0.2F
                    );
                }

                // count down
                eatingTime--;

                // Item consumed
                if(eatingTime <= 0) {

                    // One item is removed per cycle; if the stack still has more, the next tick
                    // sees food again and starts another 80-tick cycle.
                    this.getMainHandItem().shrink(1);

                    // reset everything
                    this.setHoldingBerries(false);
                    this.setHoldingHoney(false);

                    eatingTime = 0;
                }
            }
            else {
                // Taking the food away mid-countdown throws away the progress made so far.
                eatingTime = 0;
            }

        }

        // Client only: every 4th tick spawns a crumb at the bear's position, one block up.
        if(this.level().isClientSide()) {
            boolean holding = this.isHoldingBerries() || this.isHoldingHoney();

            if(holding) {
                if(this.tickCount % 4 == 0) {
                    ClientLevel world = (ClientLevel) this.level();
                    double forwardX = 0;
                    double forwardZ = 0;

                    double px = this.getX() + forwardX;
                    double py = this.getY() + 1.0;
                    double pz = this.getZ() + forwardZ;
                    // The yaw in radians gives the facing direction as (-sin, cos); it is scaled
                    // by 0.08, then each axis gets up to ±0.025 of jitter.
                    double vx = -Math.sin(this.getYRot() * ((float)Math.PI / 180F)) * 0.08;
                    double vy = this.getRandom().nextDouble() * 0.05;
                    double vz = Math.cos(this.getYRot() * ((float)Math.PI / 180F)) * 0.08;
                    vx += (this.random.nextDouble() - 0.5) * 0.05;
                    vz += (this.random.nextDouble() - 0.5) * 0.05;

                    // Shows berries when the berry flag is set and honeycomb otherwise.
                    ItemParticleOption particle = new ItemParticleOption(ParticleTypes.ITEM, new ItemStack(this.isHoldingBerries() ? Items.SWEET_BERRIES : Items.HONEYCOMB).getItem());

                    world.addParticle(particle,
                            px, py, pz,
                            vx, vy, vz
                    );
                }
            }
        }

        // Runs on both sides, so the client's eatAnimTicks follows the synced flags.
        if(this.isHoldingBerries() || this.isHoldingHoney()) {
            eatAnimTicks++;
            this.getNavigation().stop();
        } else {
            eatAnimTicks = 0;
        }

        if(this.level().isClientSide()) {
            this.setupAnimationStates();
        }
    }

    public boolean isHoldingBerries() {
        return this.entityData.get(HOLDING_BERRIES);
    }
    public void setHoldingBerries(boolean value) {
        this.entityData.set(HOLDING_BERRIES, value);
    }

    public boolean isHoldingHoney() {
        return this.entityData.get(HOLDING_HONEY);
    }
    public void setHoldingHoney(boolean value) {
        this.entityData.set(HOLDING_HONEY, value);
    }

    public int getStanding() {
        return this.entityData.get(STANDING);
    }
    public void setStanding(int value) {
        // Only a real change writes the value and recomputes size, so a repeated roll costs
        // nothing.
        if(this.entityData.get(STANDING) != value) {
            this.entityData.set(STANDING, value);
            this.refreshDimensions();
        }
    }

    public int getEatingTicks() {
        return this.eatAnimTicks;
    }

    /**
     * Only sweet berries count for breeding, though honeycomb is picked up and eaten.
     */
    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.SWEET_BERRIES);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Always a new black bear; the partner is not consulted.
        return ModEntities.BLACKBEAR.create(level, EntitySpawnReason.BREEDING);
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnReason) {
        // Spawn eggs and spawners skip the normal spawn rules entirely.
        return spawnReason == EntitySpawnReason.SPAWN_ITEM_USE || spawnReason == EntitySpawnReason.SPAWNER || super.checkSpawnRules(world, spawnReason);
    }

    @Override
    public void travel(Vec3 movementInput) {
        // Only held berries zero the movement input; a bear holding honey still travels, though
        // tick stops its navigation.
        if (this.isHoldingBerries()) {
            super.travel(Vec3.ZERO);
        } else {
            super.travel(movementInput);
        }
    }

    public boolean isPlayerClose(double distance) {
        // On the client this always returns false; the stance roll calls it only on the server.
        if (this.level().isClientSide()) return false;

        Player player = this.level().getNearestPlayer(this, distance);
        return player != null && this.hasLineOfSight(player);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
        // Sweet berry bushes never hurt the bear; false reports that no damage was applied.
        if(source.is(DamageTypes.SWEET_BERRY_BUSH)) {
            return false;
        }
            return super.hurtServer(level, source, damage);
    }

    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        // Size follows the stance alone, not the pose: 1 is upright, 2 is partly raised, and any
        // other value is on all fours, with smaller boxes for cubs.
        if (getStanding() == 1) {
            if(this.isBaby()) {
                return EntityDimensions.fixed(0.6F, 1.5F);
            } else {
                return EntityDimensions.fixed(0.75F, 1.95F); // tall standing size
            }
        } else if (getStanding() == 2){
            if(this.isBaby()) {
                return EntityDimensions.fixed(0.7F, 1.25F);
            } else {
                return EntityDimensions.fixed(0.85F, 1.5F);
            }
        } else {
            if(this.isBaby()) {
                return EntityDimensions.fixed(0.7F, 0.7F);
            } else {
                return EntityDimensions.fixed(0.85F, 0.9F);
            }
        }
    }

    @Override
    public void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> list) {
        super.onSyncedDataUpdated(list);
        // Any synced update re-derives the size, which lets the client follow the server's
        // STANDING changes.
        this.refreshDimensions();
    }

    private boolean canStandUp() {
        // Headroom test uses a fixed 0.75 × 1.9 box at the current position, an adult size even
        // for cubs.
        EntityDimensions dims = EntityDimensions.fixed(0.75F, 1.9F);
        return this.level().noCollision(this, dims.makeBoundingBox(this.position()));
    }

    @Override
    public boolean isSitting() {
        return this.entityData.get(SITTING);
    }

    @Override
    public void setSitting(boolean sit) {
        this.entityData.set(SITTING, sit);
    }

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

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack stack = player.getItemInHand(hand);

        // Gives PASS so that the owner's transporter item can handle the interaction instead.
        if (player.getUUID().equals(this.getOwnerUuid()) && stack.is(ModItems.ANIMAL_TRANSPORTER)) {
            return InteractionResult.PASS;
        }

        // A wild cub fed honeycomb is tamed on the server with a 33% chance; honeycomb is used
        // only on success and not in creative mode, and SUCCESS is returned either way.
        if(!this.isTamed() && this.isBaby()) {
            if(stack.is(Items.HONEYCOMB)) {

                float r = this.random.nextFloat();
                if (!this.level().isClientSide()) {
                    if (r < 0.33F) {
                        this.setTamed(true);
                        this.setOwner(player.getUUID());
                        if (!player.getAbilities().instabuild) {
                            stack.shrink(1);
                        }
                        // Event 7 is sent only on success, while event 6 follows every attempt, so
                        // a success shows both hearts and dust.
                        this.level().broadcastEntityEvent(this, (byte) 7);
                    }
                    this.level().broadcastEntityEvent(this, (byte) 6);
                }

                return InteractionResult.SUCCESS;
            }
        }

        // Any player, not only the owner, can heal a tamed bear by 2 health; SUCCESS is returned
        // even at full health, so honeycomb never reaches the sit toggle.
        if (this.isTamed() && stack.is(Items.HONEYCOMB)) {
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

        // The base interaction runs first, for example breeding with sweet berries; only if it
        // does not consume the action does a right-click clear the target and toggle sitting.
        if (this.isTamed() && player.getUUID().equals(this.getOwnerUuid())) {

            InteractionResult result = super.interact(player, hand, location);

            if (result.consumesAction()) {
                return result;
            }

            this.setTarget(null);

            this.setSitting(!this.isSitting());

            return InteractionResult.SUCCESS;
        }

        return super.interact(player, hand, location);
    }

    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        super.addAdditionalSaveData(view);
        view.putBoolean("Tamed", this.isTamed());
        view.putBoolean("Sitting", this.isSitting());
        // getOwnerUuid never returns null, so both owner halves are always written.
        if(this.getOwnerUuid() != null) {
            view.putLong("OwnerMost", this.getOwnerUuid().getMostSignificantBits());
            view.putLong("OwnerLeast", this.getOwnerUuid().getLeastSignificantBits());
        }
    }

    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        super.readAdditionalSaveData(view);
        this.setTamed(view.getBooleanOr("Tamed", false));
        this.setSitting(view.getBooleanOr("Sitting", false));
        // The owner is restored only when both halves were saved; otherwise the defined defaults
        // remain.
        if(view.contains("OwnerMost") && view.contains("OwnerLeast")) {
            this.setOwner(new UUID(view.getLongOr("OwnerMost", 0L), view.getLongOr("OwnerLeast", 0L)));
        }
    }

    @Override
    public void handleEntityEvent(byte status) {

        // Particles appear one block along the facing direction and 1.3 up; ten are spawned with
        // small random offsets.
        Vec3 forward = Vec3.directionFromRotation(this.getRotationVector());
        double baseX = this.getX() + forward.x;
        double baseY = this.getY() + 1.3;
        double baseZ = this.getZ() + forward.z;

        for (int i = 0; i < 10; i++) {
            double offsetX = (this.random.nextDouble() - 0.5) * 0.6;
            double offsetY = this.random.nextDouble() * 0.4;
            double offsetZ = (this.random.nextDouble() - 0.5) * 0.6;
            // Status 10 follows healing, 7 follows taming and 6 follows any taming attempt; the
            // base handler still runs afterward for every status.
            if(status == 10) {
                this.level().addParticle(
                        ParticleTypes.HAPPY_VILLAGER,
                        baseX + offsetX,
                        baseY + offsetY,
                        baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.08,
                        (this.random.nextDouble() - 0.5) * 0.05
                );
            }
            if(status == 7) {
                this.level().addParticle(
                        ParticleTypes.HEART,
                        baseX + offsetX,
                        baseY + offsetY,
                        baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.08,
                        (this.random.nextDouble() - 0.5) * 0.05
                );
            }
            if(status == 6) {
                this.level().addParticle(
                        ParticleTypes.DUST_PLUME,
                        baseX + offsetX,
                        baseY + offsetY,
                        baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.05,
                        (this.random.nextDouble() - 0.5) * 0.05
                );
            }
        }

        super.handleEntityEvent(status);
    }

    @Override
    @Nullable
    protected SoundEvent getAmbientSound() {
        // Two calls in three return no sound, so the bear is often silent.
        if(this.random.nextFloat() < 0.33F) {
            return ModSounds.BLACKBEAR_SOUND;
        } else {
            return null;
        }
    }

    /**
     * Spawning needs a raw light level above 8 and a full collision block underneath.
     */
    public static boolean canBSpawn(EntityType<BlackBearEntity> type, ServerLevelAccessor world, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        return world.getMaxLocalRawBrightness(pos) > 8 && world.getBlockState(pos.below()).isCollisionShapeFullBlock(world, pos.below());

    }
}
