/*
 * Implements a hostile schooling fish that stays in water, picks up certain meats and chases and
 * bites players. Each tick it reads its target once and uses it for three things: raising its
 * speed, adding a horizontal push toward the target while underwater, and biting once within one
 * block. It keeps a swim animation running while underwater and loops an idle animation on the
 * client. A synced flag plus Bucketable pickup let players scoop it into a bucket. A static spawn
 * check allows water at or above y 58 when a jungle biome lies within a sampled grid around the
 * spot.
 */
package net.jalmero.ufauna.entity.custom;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Bucketable;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FollowFlockLeaderGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.fish.AbstractSchoolingFish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.item.ModItems;

import org.jspecify.annotations.NonNull;

@SuppressWarnings("FieldCanBeLocal")
public class PiranhaEntity extends AbstractSchoolingFish implements Bucketable, AggresiveAnimal {
    /**
     * Started in tick while underwater and stopped once out of water; startIfStopped keeps it from
     * restarting on every underwater tick.
     */
    public final AnimationState swimingAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Client-side countdown for the idle loop: set to 40 on restart, then decremented to 0, so the
     * idle animation restarts every 41 ticks.
     */
    private int idleAnimationTimeout = 0;

    public PiranhaEntity(EntityType<? extends AbstractSchoolingFish> entityType, Level world) {
        super(entityType, world);

        // Replaces the default navigation so paths are planned through water.
        navigation = new WaterBoundPathNavigation(this, world);
        setCanPickUpLoot(true);
    }

    /**
     * Always true, whatever the flag passed to setCanPickUpLoot.
     */
    @Override
    public boolean canPickUpLoot() {
        return true;
    }

    /**
     * Loot filter: only these raw and cooked meats, vanilla and mod, are picked up; every other
     * stack is ignored.
     */
    @Override
    public boolean wantsToPickUp(ServerLevel level, ItemStack stack) {
            return stack.is(Items.BEEF) ||
                   stack.is(Items.ROTTEN_FLESH) ||
                   stack.is(Items.PORKCHOP) ||
                   stack.is(Items.MUTTON) ||
                   stack.is(Items.COOKED_BEEF) ||
                   stack.is(Items.CHICKEN) ||
                   stack.is(Items.COOKED_CHICKEN) ||
                   stack.is(Items.COOKED_PORKCHOP) ||
                   stack.is(Items.COOKED_MUTTON) ||
                   stack.is(ModItems.RAW_REPTILE_MEAT) ||
                   stack.is(ModItems.COOKED_REPTILE_MEAT) ||
                   stack.is(ModItems.RAW_VENISON) ||
                   stack.is(ModItems.COOKED_VENISON);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take precedence: following the flock leader outranks the melee attack,
        // which outranks wandering and looking at players.
        this.goalSelector.addGoal(0, new FollowFlockLeaderGoal(this));
        // Speed modifier 3.5; true keeps chasing the target even after losing sight of it.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 3.5, true));
        this.goalSelector.addGoal(2, new RandomSwimmingGoal(this, 1.0, 5));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 5.0f));
        // Only players are chosen as targets, and only ones the fish can see.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected SoundEvent getFlopSound() {
        return SoundEvents.COD_FLOP;
    }

    /**
     * The 1.2 movement speed here is also the base value tick restores whenever there is no
     * target.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 4)
                .add(Attributes.MOVEMENT_SPEED, 1.2)
                .add(Attributes.ATTACK_DAMAGE,1f)
                .add(Attributes.FOLLOW_RANGE,15.0)
                .add(Attributes.TEMPT_RANGE,15.0)
                .add(Attributes.ATTACK_SPEED,3.5);
    }

    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean causedByPlayer) {
        super.dropCustomDeathLoot(world, source, causedByPlayer);
        // Roughly one death in three adds one bone meal on top of the parent's loot.
        if (this.random.nextFloat() < 0.33f){
            this.drop(new ItemStack(Items.BONE_MEAL,1), false, Prediction.SERVER_ONLY);
        }
    }

    @Override
    public void tick() {
        super.tick();
        LivingEntity target = this.getTarget();

        if (target != null) {
            // Set again every tick, so the base speed stays 2 while a target exists and drops back
            // to 1.2 as soon as it is gone.
            this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(2);

            if (this.isUnderWater()) {
                this.getLookControl().setLookAt(target, 30f, 30f);
                // The vertical part is removed after normalizing, so the push shrinks when the
                // target is far above or below. Target 3 east and 4 up gives (0.6, 0.8, 0), then
                // (0.6, 0, 0), so 0.018 is added to x velocity each tick.
                Vec3 dir = target.position().subtract(this.position()).normalize();
                dir = new Vec3(dir.x, 0, dir.z); // remove vertical
                this.setDeltaMovement(this.getDeltaMovement().add(dir.multiply(new Vec3(0.03, 0.03, 0.03))));
            }
        } else {
            this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(1.2);
        }

        if (target != null) {
            // Squared distance below 1 means the positions are under one block apart. This method
            // keeps no cooldown of its own, so a bite is attempted on every tick in range.
            if (this.distanceToSqr(target) < 1.0) // 1 block range
            {
                this.tryAttack(target);
            }
        }

        // swimAnimTicks counts consecutive underwater ticks and resets to 0 on leaving water.
        if (this.isUnderWater()) {
            swimAnimTicks++;
            this.swimingAnimationState.startIfStopped(this.tickCount);
        } else {
            swimAnimTicks = 0;
            this.swimingAnimationState.stop();
        }

        // Only the client advances the idle timer.
        if (this.level().isClientSide()) {
            this.setupAnimationStates();
        }
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnReason) {
        // Spawn eggs and spawners skip the parent's rules; every other spawn reason still has to
        // pass super.
        return (spawnReason == EntitySpawnReason.SPAWN_ITEM_USE
                || spawnReason == EntitySpawnReason.SPAWNER || super.checkSpawnRules(world, spawnReason));
    }

    @Override
    public ItemStack getBucketItemStack() {
        // A fresh bucket item; nothing about this fish is written into the stack here.
        final ItemStack stack = new ItemStack(ModItems.BUCKET_OF_PIRANHA);

        return stack;
    }
    /**
     * Synced flag backing the Bucketable fromBucket accessors; defineSynchedData registers it with
     * a default of false.
     */
    private final static EntityDataAccessor<Boolean> FROM_BUCKET = SynchedEntityData.defineId(PiranhaEntity.class, EntityDataSerializers.BOOLEAN);

    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder){
        super.defineSynchedData(builder);
        builder.define(FROM_BUCKET, false);
    }

    public void setFromBucket(boolean fromBucket){
        this.entityData.set(FROM_BUCKET,fromBucket);
    }
    public boolean fromBucket(){
        return this.entityData.get(FROM_BUCKET);
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        // Empty unless the held item is a water bucket and the fish is alive; an empty result
        // falls through to the normal interaction.
        Optional<InteractionResult> result = Bucketable.bucketMobPickup(player,hand,this);
        if (result.isPresent()){
            return result.get();
        }
        return super.interact(player,hand,location);
    }

    private int swimAnimTicks = 0;
    public int getSwimAnimTicks() {
        return swimAnimTicks;
    }

    @Override
    public boolean tryAttack(LivingEntity target) {
        // On the client this returns false and deals no damage.
        if (!this.level().isClientSide()) { // Make sure it runs on the server
            var source = this.damageSources().mobAttack(this); // Get damage source from the mob
            float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE); // Get mob attack damage

            // Damage equals the ATTACK_DAMAGE attribute, 1 by default; the result is false when
            // hurtServer rejects the hit.
            return target.hurtServer((ServerLevel) this.level(), source, damage);
        }
        return false;
    }

    /**
     * Spawn predicate with the usual placement signature; the type, reason and random arguments
     * are not consulted.
     */
    public static boolean canSpawnInJungleRiver(EntityType<PiranhaEntity> type,
                                                ServerLevelAccessor world,
                                                EntitySpawnReason reason,
                                                BlockPos pos,
                                                RandomSource random) {

        // 1. Must be at or above y 58
        if (pos.getY() < 58) {
            return false;
        }

        // 2. Must actually be water
        if (!world.getBlockState(pos).is(Blocks.WATER)) {
            return false;
        }

        // 3. Require jungle somewhere nearby (scan in a small radius)
        int radius = 20; // check 20 blocks around
        // Offsets step -20, -12, -4, 4, 12, 20 on each axis, so 36 columns at the spawn's y are
        // tested and the spawn spot itself is never sampled. The first jungle biome found ends the
        // scan.
        for (int x = -radius; x <= radius; x += 8) {
            for (int z = -radius; z <= radius; z += 8) {
                BlockPos checkPos = pos.offset(x, 0, z);
                if (world.getBiome(checkPos).is(BiomeTags.IS_JUNGLE)) {
                    return true; // jungle found nearby
                }
            }
        }

        return false; // no jungle nearby -> don't spawn piranha here
    }
}
