/*
 * Implements a breedable snake that bites, poisons and rattles at nearby players. Its tick returns
 * right after the idle animation on the client; the rest runs only on the server. There it runs
 * the bite cooldown, holds a synced ATTACKING flag for a few ticks after each bite, and sets a
 * synced COILED_UP flag whenever a visible player is within 15 blocks. COILED_UP changes the
 * hitbox through getDefaultDimensions and refreshDimensions, and it gates a repeating rattle
 * sound. A synced integer variant is rolled at spawn, inherited through breeding and saved under
 * "Variant". Using a glass bottle on it yields venom.
 */
package net.jalmero.ufauna.entity.custom;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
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
import net.jalmero.ufauna.entity.ai.CoilUpGoal;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.sound.ModSounds;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public class RattleSnakeEntity extends Animal implements NeutralAnimal {
    /**
     * Restarted on the client every 41 ticks through idleAnimationTimeout, the same loop the
     * piranha uses.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    private int idleAnimationTimeout = 0;

    public RattleSnakeEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take precedence: staying afloat comes first, then breeding, being tempted,
        // coiling, looking at players, wandering and looking around.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1,new BreedGoal(this, 1.15));
        // Follows players holding a rabbit; false means sudden player movement does not scare it
        // off.
        this.goalSelector.addGoal(2, new TemptGoal(this,1.15, Ingredient.of(Items.RABBIT),false));
        this.goalSelector.addGoal(3, new CoilUpGoal(this));
        this.goalSelector.addGoal(4, new LookAtPlayerGoal(this, Player.class, 15.0f));
        this.goalSelector.addGoal(5, new RandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
        // Target goals are checked in order: players first, then rabbits, then FennecEntity.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, FennecEntity.class, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 12)
                .add(Attributes.MOVEMENT_SPEED, .16)
                .add(Attributes.ATTACK_DAMAGE,3f)
                .add(Attributes.FOLLOW_RANGE,10.0)
                .add(Attributes.TEMPT_RANGE,10.0);
    }

    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    /**
     * Set every server tick from isPlayerClose; changes the hitbox size and enables rattling.
     */
    private static final EntityDataAccessor<Boolean> COILED_UP =
            SynchedEntityData.defineId(RattleSnakeEntity.class,EntityDataSerializers.BOOLEAN);

    /**
     * Mirrors attackAnimTicks > 0 so the client can tell that a bite is in progress.
     */
    private static final EntityDataAccessor<Boolean> ATTACKING =
            SynchedEntityData.defineId(RattleSnakeEntity.class,EntityDataSerializers.BOOLEAN);

    /**
     * Rolled as 0 or 1 at spawn and copied from a parent when bred; loading takes whatever integer
     * was saved.
     */
    private static final EntityDataAccessor<Integer> VARIANT =
            SynchedEntityData.defineId(RattleSnakeEntity.class, EntityDataSerializers.INT);

    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder){
        super.defineSynchedData(builder);
        builder.define(COILED_UP, false);
        builder.define(ATTACKING, false);
        builder.define(VARIANT,0);
    }

    @Override
    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, @Nullable SpawnGroupData groupData) {
        // nextFloat lies in [0, 1), so each variant has an even chance.
        if (this.random.nextFloat() < 0.5f) { // 50% chance for variant 1
            this.setVariant(1);
        } else { // 50% chance for variant 0
            this.setVariant(0);
        }

        // The variant is fixed before the parent finishes spawning.
        return super.finalizeSpawn(world, difficulty, spawnReason, groupData);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean causedByPlayer) {
        super.dropCustomDeathLoot(world, source, causedByPlayer);
        // Two independent rolls, so a death can give a rabbit foot (20%), reptile meat (90%), both
        // or neither.
        if (this.random.nextFloat() < 0.2f){
            this.drop(new ItemStack(Items.RABBIT_FOOT,1), false, Prediction.SERVER_ONLY);
        }
        if (this.random.nextFloat() < 0.9f){
            this.drop(new ItemStack(ModItems.RAW_REPTILE_MEAT,1), false, Prediction.SERVER_ONLY);
        }
    }

    /**
     * The client always gets false. On the server the nearest player within the distance counts
     * only if it is in line of sight, so a player behind a wall does not.
     */
    public boolean isPlayerClose(double distance)
    {
        if (this.level().isClientSide()){
            return false;
        }
        Player player = this.level().getNearestPlayer(this,distance);
        return player != null && this.hasLineOfSight(player);
    }

    /**
     * Set to 80 after each bite and lowered by one per server tick.
     */
    private int attackCooldown = 0;
    private int rattleCooldown = 0;

    /**
     * Counts consecutive coiled ticks; reset to 0 whenever the snake uncoils.
     */
    private int coiledTicks;
    private int attackTicks;

    /**
     * Set to ATTACK_ANIM_DURATION on each bite and counted down in tick while ATTACKING is held
     * true.
     */
    private int attackAnimTicks = 0;
    private static final int ATTACK_ANIM_DURATION = 8; // ticks

    @Override
    public void tick() {
        super.tick();
        // The early return means every step below runs only on the server.
        if (this.level().isClientSide()) {
            this.setupAnimationStates();
            return;
        }

        LivingEntity target = this.getTarget();

        if (this.attackCooldown > 0){
            this.attackCooldown--;
        }

        // A bite sets this to 8 after the check has already run, so ATTACKING becomes true on the
        // next tick and stays true for 8 ticks (values 8 to 1).
        if (attackAnimTicks > 0) {
            attackAnimTicks--;
            setAttacking(true);
        } else {
            setAttacking(false);
        }

        // Squared distance under 8 is about 2.83 blocks, and babies never bite. The cooldown is
        // decremented before this check, so after a bite the next one is possible 80 ticks later.
        // The cooldown resets even when tryAttack returns false.
        if (target != null && this.distanceToSqr(target) < 8.0 && !this.isBaby() && attackCooldown <= 0){
            this.tryAttack((ServerLevel)this.level(),target);
            this.attackCooldown = 80;
            attackAnimTicks = ATTACK_ANIM_DURATION;
        }

        if (!this.level().isClientSide()){
            // Recomputed every tick, so the snake uncoils once no visible player is within 15
            // blocks.
            boolean close = this.isPlayerClose(15.0);
            this.setCoiledUp(close);
        }

        // Rattling
        if (this.isCoiledUp()) {
            coiledTicks++;
            // The first coiled tick with the cooldown at 0 rattles and sets it to 200. The
            // cooldown then counts down, so the rattle repeats every 201 ticks. Uncoiling resets
            // it, so the next coil rattles at once.
            if (rattleCooldown <= 0) {
                // Randomize volume and pitch slightly
                float volume = 0.4f + this.random.nextFloat() * 0.3f; // 0.4-0.7
                float pitch = 0.85f + this.random.nextFloat() * 0.3f; // 0.85-1.15
                if (!this.level().isClientSide()) {
                    // A null player makes the level send the sound to every nearby listener.
                    this.level().playSound(null,
                            this.getX(), this.getY(), this.getZ(),
                            ModSounds.RATTLESNAKE_RATTLE,
                            SoundSource.HOSTILE,
                            volume, pitch);
                }

                rattleCooldown = 200; // adjust for frequency
            } else {
                rattleCooldown--;
            }
        } else {
            rattleCooldown = 0;
            coiledTicks = 0;
        }

        if (this.level().isClientSide()) {
            this.setupAnimationStates();
        }
    }

    public int getCoiledTicks() {
        return coiledTicks;
    }

    public int getAttackTicks() {
        return attackTicks;
    }

    public boolean isCoiledUp() {
        return this.entityData.get(COILED_UP);
    }

    public void setCoiledUp(boolean input) {
        this.entityData.set(COILED_UP,input);
    }

    public boolean isAttacking(){
        return this.entityData.get(ATTACKING);
    }

    public void setAttacking(boolean input) {
        this.entityData.set(ATTACKING,input);
    }

    public int getAttackAnimTicks() {
        return attackAnimTicks;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.RABBIT);
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // When create returns null, null is returned and no child is produced.
        RattleSnakeEntity child = ModEntities.RATTLESNAKE.create(level, EntitySpawnReason.BREEDING);

        // If the partner is not a RattleSnakeEntity, the child keeps the default variant 0.
        if (child != null && partner instanceof RattleSnakeEntity otherParent) {
            float r = this.random.nextFloat();

            // Each parent passes on its variant half the time.
            if (r < 0.5) {
                child.setVariant(this.getVariant());
            } else {
                child.setVariant(otherParent.getVariant());
            }
        }

        return child;
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnReason) {
        // Spawn eggs and spawners skip the parent's rules; every other spawn reason still has to
        // pass super.
        return (spawnReason == EntitySpawnReason.SPAWN_ITEM_USE
                || spawnReason == EntitySpawnReason.SPAWNER || super.checkSpawnRules(world, spawnReason));
    }

    /**
     * Targets that are not LivingEntity are skipped. A player holding a rabbit in the main hand is
     * spared, yet tick still starts the cooldown.
     */
    public boolean tryAttack(ServerLevel world, Entity target) {
        if (target instanceof LivingEntity living) {
            // Don't attack players holding rabbits
            if (target instanceof Player pt && pt.getMainHandItem().is(Items.RABBIT)) {
                return false;
            }

            float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
            boolean success = living.hurtServer(world, this.damageSources().mobAttack(this), damage);

            if (success) {
                // Apply poison on successful hit
                if (this.random.nextFloat() < 0.6f) {
                    living.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
                } else if (this.random.nextFloat() < 0.5f) {
                    living.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 0));
                }
            }

            return success;
        }
        return false;
    }

    public static boolean canRSpawn(EntityType<RattleSnakeEntity> type,
                                    ServerLevelAccessor world,
                                    EntitySpawnReason reason,
                                    BlockPos pos,
                                    RandomSource random) {

        // Natural spawns need light above 8 at the spot and a full-block collision shape directly
        // below.
        return world.getMaxLocalRawBrightness(pos) > 8 &&
                world.getBlockState(pos.below()).isCollisionShapeFullBlock(world, pos.below());
    }

    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        // Four fixed sizes, chosen by coiled state and age; coiling makes the snake narrower and
        // taller.
        if (this.isCoiledUp()) {
            if (this.isBaby()){
                return EntityDimensions.fixed(.6F, .5F);
            }
            // Coiled sizes
            return EntityDimensions.fixed(0.9F, 0.7F);
        } else {
            // Slithering sizes
            if (this.isBaby()){
                return EntityDimensions.fixed(0.9F, 0.2F);
            }
            return EntityDimensions.fixed(1.25F, 0.25F);
        }
    }

    @Override
    public void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> updatedItems) {
        // Refreshes the size after every batch of synced values, whichever values changed.
        super.onSyncedDataUpdated(updatedItems);
        refreshDimensions();
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
        // Fires on both sides whenever a value changes, so the server also picks up the coiled size.
        if (COILED_UP.equals(accessor)) {
            this.refreshDimensions();
        }
        super.onSyncedDataUpdated(accessor);
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack stack = player.getItemInHand(hand);

        // Runs only on the server, for any glass bottle, with no cooldown; creative players keep
        // their bottle.
        if (!this.level().isClientSide() && stack.is(Items.GLASS_BOTTLE)) {
            if (!player.getAbilities().instabuild) stack.shrink(1); // Shrink the glass bottle

            // Add venom to player's inventory
            ItemStack saliva = new ItemStack(ModItems.RATTLESNAKE_VENOM);
            // With a full inventory the venom is dropped at the player instead.
            if (!player.getInventory().add(saliva)) {
                player.drop(saliva, false, Prediction.SERVER_ONLY);
            }

            this.playSound(SoundEvents.FOX_SPIT,1.0f,1.0f);

            // On the client the same click skips this branch and goes to super.interact.
            return InteractionResult.SUCCESS;
        }

        return super.interact(player, hand, location);
    }

    public int getVariant() {
        return this.entityData.get(VARIANT);
    }

    public void setVariant(int variant) {
        this.entityData.set(VARIANT, variant);
    }


    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        super.addAdditionalSaveData(view);
        // Stores the variant under "Variant", the key readAdditionalSaveData reads.
        view.putInt("Variant",this.getVariant());
    }

    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        super.readAdditionalSaveData(view);
        // Falls back to variant 0 when "Variant" is absent.
        this.setVariant(view.getIntOr("Variant",0));

    }
}
