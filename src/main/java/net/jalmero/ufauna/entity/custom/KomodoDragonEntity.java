/*
 * Defines a Komodo dragon animal whose behaviour is driven mostly from its own tick rather than
 * from vanilla feeding: server-side it walks to nearby raw venison lying on the ground, eats it
 * and may enter love mode, while a separate breed-cooldown counter limits how often that happens.
 * Sleep state, sleep countdown, colour variant and a first-tick flag live in synched entity data
 * so clients see them, and variant and first-tick are also saved. On its first ticked frame an
 * adult may place an egg block near itself. Melee hits can poison, and a glass bottle used on it
 * yields saliva.
 */
package net.jalmero.ufauna.entity.custom;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.block.ModBlocks;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.KomodoDragonBreedGoal;
import net.jalmero.ufauna.entity.ai.SleepableGoal;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.sound.ModSounds;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public class KomodoDragonEntity extends Animal implements Sleepable, AggresiveAnimal {

    /**
     * Client-side only: driven by setupAnimationStates, which restarts it on a fixed timer.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    private int idleAnimationTimeout = 0;

    /**
     * Ticks counting down to zero, lowered each tick on both sides and not saved, so it starts
     * again from zero after a reload. Venison only starts love mode while this is below 1.
     */
    public int breedCooldown = 0;

    public KomodoDragonEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);
        this.setCanPickUpLoot(true);
    }

    /**
     * Off, as for the crocodile: a picked-up venison would leave no item for tick to eat, so the
     * dragon would never enter love mode.
     */
    @Override
    public boolean canPickUpLoot() {
        return false;
    }

    @Override
    public boolean wantsToPickUp(ServerLevel level, ItemStack itemStack) {
        return itemStack.is(ModItems.RAW_VENISON);
    }

    /**
     * Returning false means no held item counts as food, so love mode comes only from the venison
     * eaten in tick.
     */
    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    /**
     * True until the first tick has run, and then cleared either way. It is saved as FirstTick so
     * a dragon does not try to place an egg again after a reload.
     */
    private static final EntityDataAccessor<Boolean> FIRST_TICK = SynchedEntityData.defineId(KomodoDragonEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> SLEEPING = SynchedEntityData.defineId(KomodoDragonEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Remaining sleep ticks, counted down in tick while SLEEPING is true. It is reset to 600 on
     * waking, while the starting value is 100.
     */
    private static final EntityDataAccessor<Integer> SLEEP_TIME = SynchedEntityData.defineId(KomodoDragonEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(KomodoDragonEntity.class, EntityDataSerializers.INT);

    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        super.defineSynchedData(builder);
        builder.define(FIRST_TICK, true);
        builder.define(SLEEPING, false);
        builder.define(SLEEP_TIME, 100);
        builder.define(VARIANT, 0);
    }

    @Override
    public void setSleeping(boolean input) {
        this.entityData.set(SLEEPING, input);
    }

    @Override
    public boolean isSleeping() {
        return this.entityData.get(SLEEPING);
    }

    public int getSleepTime() {
        return this.entityData.get(SLEEP_TIME);
    }

    @Override
    public void setSleepTime(int input) {
        this.entityData.set(SLEEP_TIME, input);
    }

    public int getVariant() {
        return this.entityData.get(VARIANT);
    }

    public void setVariant(int variant) {
        this.entityData.set(VARIANT, variant);
    }

    @Override
    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, @Nullable SpawnGroupData groupData) {
        // Picks variant 0 or 1 with equal odds; readAdditionalSaveData later restores the stored
        // value.
        this.setVariant(this.random.nextIntBetweenInclusive(0, 1));
        return super.finalizeSpawn(world, difficulty, spawnReason, groupData);
    }

    @Override
    protected void registerGoals() {

        // Lower numbers are higher priority, so floating, then sleeping, then breeding can
        // pre-empt attacking, tempting and wandering.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new SleepableGoal<>(this));
        this.goalSelector.addGoal(2, new KomodoDragonBreedGoal(this, 1.0D));
        // Speed 2.2 with the true flag keeps chasing a target it can no longer see.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 2.2D, true) {
            @Override
            public boolean canUse() {
                // Babies are excluded from both starting and continuing, so a dragon that grows up
                // mid-way only attacks once it is adult.
                return !KomodoDragonEntity.this.isBaby() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !KomodoDragonEntity.this.isBaby() && super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(4, new TemptGoal(this, 1.15D, Ingredient.of(Items.ROTTEN_FLESH), false));
        this.goalSelector.addGoal(5, new RandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 15.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        // Targets any player nearby, limited by the 10-block follow range.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));

    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.MAX_HEALTH, 16.0D).add(Attributes.MOVEMENT_SPEED, 0.16D).add(Attributes.ATTACK_DAMAGE, 4.0D).add(Attributes.FOLLOW_RANGE, 10.0D).add(Attributes.TEMPT_RANGE, 8.0D);
    }

    private void setupAnimationStates() {
        // The animation restarts when the timer hits zero, then counts 40 down to 0. Starting at
        // 0, it restarts on ticks 0, 41, 82 and so on, giving a 41-tick cycle.
        if (idleAnimationTimeout <= 0) {
            idleAnimationTimeout = 40;
            idleAnimationState.start(this.tickCount);
        } else {
            --idleAnimationTimeout;
        }
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean causedByPlayer) {
        super.dropCustomDeathLoot(world, source, causedByPlayer);
        // Bones: 2 with 50% chance, else 1. Reptile meat: 2 with 80% chance, else 1. This is on
        // top of anything super drops.
        if (this.random.nextFloat() < 0.5F) {
            this.drop(new ItemStack(Items.BONE, 2), false, Prediction.SERVER_ONLY);
        } else {
            this.drop(new ItemStack(Items.BONE, 1), false, Prediction.SERVER_ONLY);
        }
        if (this.random.nextFloat() < 0.8F) {
            this.drop(new ItemStack(ModItems.RAW_REPTILE_MEAT, 2), false, Prediction.SERVER_ONLY);
        } else {
            this.drop(new ItemStack(ModItems.RAW_REPTILE_MEAT, 1), false, Prediction.SERVER_ONLY);
        }
    }

    @Override
    public void tick() {
        super.tick();

        if (breedCooldown > 0) {
            breedCooldown--;
        }

        if (!this.level().isClientSide()) {
            // Searches a box grown by 12 blocks on every side. Only the first match is chased,
            // whatever its distance.
            List<ItemEntity> items = this.level().getEntitiesOfClass(
                    ItemEntity.class,
                    this.getBoundingBox().inflate(12.0),
                    item -> item.getItem().is(ModItems.RAW_VENISON)
            );

            ItemEntity item;
            if (!items.isEmpty()) {
                item = items.getFirst();
                this.getNavigation().moveTo(item, 1.2D);

                // Squared distance under 1 means within one block of the item.
                if (this.distanceToSqr(item) < (1)) {
                    if (breedCooldown < 1 && !this.isBaby()) {
                        // 200 ticks of love; the 6000-tick cooldown then blocks further love from
                        // venison for that long.
                        this.setInLoveTime(200);
                        breedCooldown = 6000;

                        this.level().broadcastEntityEvent(this, (byte) 18);
                    }

                    // The venison is eaten whether or not love mode was set, so a cooling-down or
                    // baby dragon still uses up one item of the stack.
                    item.getItem().shrink(1);
                    if (item.getItem().isEmpty()) {
                        item.discard();
                    }
                    // Eating the venison also clears whatever ended up in the main hand.
                    if (!this.getMainHandItem().isEmpty()) {
                        this.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
                    }

                }
            }

        }

        // The random roll is made only while FIRST_TICK is still true. On a 25% miss the flag is
        // cleared just below, so each dragon gets a single 75% chance, and babies get none.
        if (!this.level().isClientSide() && this.entityData.get(FIRST_TICK) && this.random.nextFloat() < 0.75F && !this.isBaby()) {
            this.entityData.set(FIRST_TICK, false);
            if (this.level() instanceof ServerLevel serverWorld) {
                placeEgg(serverWorld);
            }
        }

        // Clears the flag on any path the block above skipped, including the client side and
        // babies, so the check never repeats.
        if (this.entityData.get(FIRST_TICK)) {
            this.entityData.set(FIRST_TICK, false);
        }

        if (this.isSleeping()) {
            // When the countdown reaches 0 the dragon wakes and the timer is reset to 600 for the
            // next sleep.
            if (this.getSleepTime() == 0) {
                this.setSleepTime(600);
                this.setSleeping(false);
            } else {
                this.setSleepTime(this.getSleepTime() - 1);
            }
        }

        if (this.level().isClientSide()) {
            setupAnimationStates();
        }
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnReason) {
        // Spawn eggs and spawners skip the normal spawn conditions; every other reason defers to
        // super.
        return spawnReason == EntitySpawnReason.SPAWN_ITEM_USE
                || spawnReason == EntitySpawnReason.SPAWNER
                || super.checkSpawnRules(world, spawnReason);
    }

    @Override
    public boolean doHurtTarget(ServerLevel world, Entity target) {
        if (target instanceof LivingEntity living) {
            float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
            // Damage comes from the ATTACK_DAMAGE attribute, 4 by default. Poison is applied only
            // if that hit landed.
            boolean success = living.hurtServer(world, this.damageSources().mobAttack(this), damage);
            if (success) {
                // Odds per successful hit: 60% for 100 ticks of poison. Otherwise a second roll
                // gives 200 ticks in half the remaining cases, so 20% overall. The last 20% gets
                // no poison.
                if (this.random.nextFloat() < 0.6F) {
                    living.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
                } else if (this.random.nextFloat() < 0.5F) {
                    living.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 0));
                }
            }
            return success;
        }
        return false;
    }

    /**
     * Spawning is allowed only where the block below has a full-cube collision shape; type, reason
     * and random are not used.
     */
    public static boolean canKSpawn(EntityType<KomodoDragonEntity> type, ServerLevelAccessor world, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        return world.getBlockState(pos.below()).isCollisionShapeFullBlock(world, pos.below());
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack stack = player.getItemInHand(hand);

        // Handled only on the server. On the client the call falls through to super.
        if (!this.level().isClientSide() && stack.is(Items.GLASS_BOTTLE)) {

            if (!player.getAbilities().instabuild) {
                stack.shrink(1);  // don't consume bottle in creative mode
            }

            ItemStack saliva = new ItemStack(ModItems.KOMODODRAGON_SALIVA, 1);

            // If the inventory cannot take the saliva, it is dropped at the player instead.
            if (!player.getInventory().add(saliva)) {
                player.drop(saliva, false, Prediction.SERVER_ONLY);
            }

            this.playSound(SoundEvents.FOX_SPIT, 1.0F, 1.0F);

            return InteractionResult.SUCCESS;
        }

        return super.interact(player, hand, location);
    }


    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Offspring type is fixed and ignores the partner.
        return ModEntities.KOMODODRAGON.create(level, EntitySpawnReason.BREEDING);
    }

    /**
     * Returns the centre of the placed egg block, or null when all 50 attempts fail. The caller in
     * tick ignores the result.
     */
    public Vec3 placeEgg(ServerLevel world) {
        if (this.level() == null) return null;

        BlockPos origin = this.getOnPos();
        int radius = 5;
        int maxAttempts = 50;

        for (int i = 0; i < maxAttempts; i++) {
            // Offsets run -5 to 5 on each axis, so candidates lie in an 11 by 11 column area
            // around the block under the dragon.
            int x = origin.getX() + getRandom().nextIntBetweenInclusive(-radius, radius);
            int z = origin.getZ() + getRandom().nextIntBetweenInclusive(-radius, radius);
            // The y value is the first position above the top motion-blocking, non-leaf block in
            // that column, so an egg sits on the surface, not under cover.
            int y = world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

            BlockPos pos = new BlockPos(x, y, z);
            BlockPos below = pos.below();

            if (world.hasChunkAt(pos)) {
                BlockState ground = world.getBlockState(below);
                BlockState atPos = world.getBlockState(pos);

                // A spot is valid when it has solid ground below, two blocks of air to stand in,
                // and no water in the block beneath.
                boolean validSpot = !ground.isAir()
                        && atPos.isAir()
                        && world.getBlockState(pos.above()).isAir()
                        && !world.getFluidState(below).is(FluidTags.WATER)
                        ;

                if (validSpot) {
                    // Flag 3 both notifies neighbours and sends the change to clients.
                    world.setBlock(pos, ModBlocks.KOMODODRAGON_EGG.defaultBlockState(), 3);
                    return Vec3.atCenterOf(pos);
                }
            }
        }

        return null;
    }

    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput nbt) {
        super.addAdditionalSaveData(nbt);
        nbt.putInt("Variant", this.getVariant());
        nbt.putBoolean("FirstTick", this.entityData.get(FIRST_TICK));
    }

    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput nbt) {
        super.readAdditionalSaveData(nbt);
        this.setVariant(nbt.getIntOr("Variant", 0));
        // A save without FirstTick reads as true, so such a dragon gets its egg chance on its next
        // tick.
        this.entityData.set(FIRST_TICK, nbt.getBooleanOr("FirstTick", true));
    }

    @Override
    protected @Nullable SoundEvent getAmbientSound() {
        return ModSounds.KOMODODRAGON_HISS;
    }
}
