/*
 * A small animal mob that picks up cookies or hardtack, holds them in its main hand, and eats them
 * on the server over a 100-tick countdown while standing still. Each server tick copies the held
 * item into synced flags; clients read those flags to spawn crumb particles, and travel reads them
 * to cancel movement, so both sides react to what the server last set. Eating hardtack may drop a
 * random item reward. The mob also carries a synced variant that is rolled at spawn, inherited
 * from a parent when bred, and saved with the entity, plus a placement check based on light and
 * the block below.
 */
package net.jalmero.ufauna.entity.custom;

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
import net.minecraft.util.Mth;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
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
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.sound.ModSounds;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public class MarmotEntity extends Animal {
    /**
     * Restarted on the client by setupAnimationStates every 41 ticks: it starts with the timeout
     * set to 40, then counts down 40 times before the next start.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    private int idleAnimationTimeout = 0;

    public MarmotEntity(EntityType<? extends Animal> entityType, Level world){
        super(entityType, world);
        // Pickup is also forced on by the canPickUpLoot override below, and wantsToPickUp narrows
        // it to the two edible items.
        this.setCanPickUpLoot(true);
    }

    @Override
    public boolean canPickUpLoot(){
        return true;
    }

    @Override
    public boolean wantsToPickUp(ServerLevel level, ItemStack itemStack) {
        // These are the only two items the tick loop treats as food to eat, so any other stack is
        // left on the ground.
        return itemStack.is(Items.COOKIE) || itemStack.is(ModItems.HARDTACK);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win when goals compete, so floating and panicking override breeding,
        // temptation and wandering.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.4D));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.15D));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.15D, Ingredient.of(new ItemLike[]{Items.COOKIE, ModItems.HARDTACK}), false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.15D));
        this.goalSelector.addGoal(5, new RandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    /**
     * Attack damage is zero and follow and tempt range are both 6 blocks, the same distance
     * LookAtPlayerGoal uses.
     */
    public static AttributeSupplier.Builder createAttributes(){
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 8D)
                .add(Attributes.MOVEMENT_SPEED, 0.2D)
                .add(Attributes.ATTACK_DAMAGE, 0D)
                .add(Attributes.FOLLOW_RANGE, 6D)
                .add(Attributes.TEMPT_RANGE, 6D);
    }

    private void setupAnimationStates(){
        if(this.idleAnimationTimeout <= 0){
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean causedByPlayer) {
        super.dropCustomDeathLoot(world, source, causedByPlayer);

        // A 75% chance of one leather, dropped in addition to whatever the superclass drops.
        if (this.random.nextFloat() < 0.75F) {
            this.drop(new ItemStack(Items.LEATHER, 1), false, Prediction.SERVER_ONLY);
        }
    }

    /**
     * Holds 0, 1 or 2 as rolled in finalizeSpawn or copied in getBreedOffspring, and defaults to
     * 0.
     */
    private static final EntityDataAccessor<Integer> VARIANT =
            SynchedEntityData.defineId(MarmotEntity.class, EntityDataSerializers.INT);

    /**
     * Written by the server tick from the main-hand item; clients read it to choose cookie
     * particles and to lock movement in travel.
     */
    private static final EntityDataAccessor<Boolean> HOLDING_COOKIE =
            SynchedEntityData.defineId(MarmotEntity.class, EntityDataSerializers.BOOLEAN);

    private static final EntityDataAccessor<Boolean> HOLDING_HARDTACK =
            SynchedEntityData.defineId(MarmotEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Goes up by one on every tick where either holding flag reads true, on both client and
     * server.
     */
    private static final EntityDataAccessor<Integer> EATING_TICKS =
            SynchedEntityData.defineId(MarmotEntity.class, EntityDataSerializers.INT);

    /**
     * Server-only countdown that is not synced; zero means no eating is in progress.
     */
    private int eatingTime = 0;

    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        super.defineSynchedData(builder);
        builder.define(VARIANT, 0);
        builder.define(HOLDING_COOKIE, false);
        builder.define(HOLDING_HARDTACK, false);
        builder.define(EATING_TICKS, 0);
    }

    @Override
    public void tick() {
        super.tick();

        // Runs on both sides, because the holding flags it reads are synced.
        if (isHoldingHardtack() || isHoldingCookie()) {
            setEatingTicks(getEatingTicks() + 1);
        }

        if (!this.level().isClientSide()) {

            // The main hand is read again every tick, so the flags follow the item even when it is
            // removed by other means.
            boolean hasCookie = this.getMainHandItem().is(Items.COOKIE);
            boolean hasHardtack = this.getMainHandItem().is(ModItems.HARDTACK);

            this.setHoldingCookie(hasCookie);
            this.setHoldingHardtack(hasHardtack);

            if (!hasCookie && !hasHardtack) {
                this.eatingTime = 0;
            } else {
                // Stops any path the goals started; travel also zeroes input while a flag is set,
                // so the mob stays in place.
                this.getNavigation().stop();

                // A fresh countdown begins at 100. The sound plays whenever the value before the
                // decrement is a multiple of 5 (100, 95 … 5), which gives 20 chomps, and the item
                // is eaten on the tick where 1 drops to 0.
                if (eatingTime == 0) {
                    eatingTime = 100;
                }

                // The pitch falls between 0.9 and 1.1, so repeated chomps vary slightly.
                if (eatingTime % 5 == 0) {
                    this.playSound(
                            SoundEvents.ARMADILLO_EAT,
                            0.6F,
                            0.9F + this.getRandom().nextFloat() * 0.2F
                    );
                }

                eatingTime--;

                // Runs only on the tick where the 100-tick countdown reaches zero. One item of the
                // held stack is eaten and both synced flags reset together, so clients stop
                // particles and movement lock on the same update.
                if (eatingTime <= 0) {
                    // Captured before the stack is shrunk, because the reward depends on what was
                    // held, not on what is held afterwards.
                    boolean ateHardtack = hasHardtack;

                    // Only one item is eaten. If the stack held more, the next tick sees the item
                    // again with eatingTime at 0 and starts another 100-tick countdown.
                    this.getMainHandItem().shrink(1);
                    this.setHoldingCookie(false);
                    this.setHoldingHardtack(false);
                    eatingTime = 0;

                    if (ateHardtack) {
                        giveHardtackReward();
                    }
                }
            }
        }

        // Cookie crumbs appear every fourth tick, 0.8 blocks above the entity's position with no
        // forward offset, moving 0.08 along the facing direction.
        if (this.level().isClientSide() && isHoldingCookie() && tickCount % 4 == 0) {
            ClientLevel world = (ClientLevel) this.level();

            double forwardX = 0;
            double forwardZ = 0;

            double px = this.getX() + forwardX;
            double py = this.getY() + 0.8;
            double pz = this.getZ() + forwardZ;

            // Mth.DEG_TO_RAD converts degrees to radians. With yaw 0 this gives velocity (0, 0.08) on
            // x/z, so crumbs fly along the facing direction.
            double vx = -Math.sin(this.getYRot() * Mth.DEG_TO_RAD) * 0.08;
            double vy = this.getRandom().nextDouble() * 0.05;
            double vz = Math.cos(this.getYRot() * Mth.DEG_TO_RAD) * 0.08;

            // Adds up to ±0.025 of random sideways spread so the crumbs do not form a single line.
            vx += (random.nextDouble() - 0.5) * 0.05;
            vz += (random.nextDouble() - 0.5) * 0.05;

            world.addParticle(
                new ItemParticleOption(ParticleTypes.ITEM, new ItemStack(Items.COOKIE).getItem()),
                px, py, pz,
                vx, vy, vz
            );

        } else if (this.level().isClientSide() && isHoldingHardtack() && tickCount % 4 == 0) {
            // Hardtack crumbs start 0.2 blocks in front of the entity and drift forward more
            // slowly, at 0.02. With yaw 90 the start offset is (-0.2, 0) on x and z.
            ClientLevel world = (ClientLevel) this.level();

            double forwardX = -Math.sin(this.getYRot() * Mth.DEG_TO_RAD) * 0.2;
            double forwardZ =  Math.cos(this.getYRot() * Mth.DEG_TO_RAD) * 0.2;

            double px = this.getX() + forwardX;
            double py = this.getY() + 0.8;
            double pz = this.getZ() + forwardZ;

            double vx = -Math.sin(this.getYRot() * Mth.DEG_TO_RAD) * 0.02;
            double vy = this.getRandom().nextDouble() * 0.05;
            double vz =  Math.cos(this.getYRot() * Mth.DEG_TO_RAD) * 0.02;

            vx += (random.nextDouble() - 0.5) * 0.05;
            vz += (random.nextDouble() - 0.5) * 0.05;

            world.addParticle(
                    new ItemParticleOption(ParticleTypes.ITEM, new ItemStack(ModItems.HARDTACK).getItem()),
                    px, py, pz,
                    vx, vy, vz
            );
        }

        // The idle animation only matters for rendering, so it is advanced on the client alone.
        if (this.level().isClientSide()) {
            this.setupAnimationStates();
        }
    }

    @Override
    public @Nullable SpawnGroupData finalizeSpawn(
            ServerLevelAccessor world,
            DifficultyInstance difficulty,
            EntitySpawnReason spawnReason,
            @Nullable SpawnGroupData groupData
    ){
        // The main hand is emptied so a newly spawned mob does not begin eating. The variant roll
        // maps r below 0.33 to 2, r below 0.66 to 1 and anything else to 0; for example, r = 0.5
        // gives variant 1.
        if(!world.isClientSide()){
            this.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);

            float r = this.random.nextFloat();
            if(r < 0.33f){
                this.setVariant(2);
            } else if(r < 0.66f){
                this.setVariant(1);
            } else {
                this.setVariant(0);
            }
        }

        // The variant is set before the superclass finishes spawn setup.
        return super.finalizeSpawn(world, difficulty, spawnReason, groupData);
    }

    /**
     * Reads the synced value, so it gives the same result on client and server once the value has
     * synced.
     */
    public int getVariant(){
        return this.entityData.get(VARIANT);
    }

    public void setVariant(int variant){
        this.entityData.set(VARIANT, variant);
    }

    public boolean isHoldingCookie() {
        return this.entityData.get(HOLDING_COOKIE);
    }

    public void setHoldingCookie(boolean value) {
        this.entityData.set(HOLDING_COOKIE, value);
    }

    public boolean isHoldingHardtack() {
        return this.entityData.get(HOLDING_HARDTACK);
    }

    public void setHoldingHardtack(boolean value) {
        this.entityData.set(HOLDING_HARDTACK, value);
    }

    public int getEatingTicks() {
        return this.entityData.get(EATING_TICKS);
    }

    public void setEatingTicks(int in){
        this.entityData.set(EATING_TICKS, in);
    }

    /**
     * Only cookies count for breeding. Hardtack still tempts the mob and gets eaten, but it does
     * not trigger love mode.
     */
    @Override
    public boolean isFood(ItemStack stack){
        return stack.is(Items.COOKIE);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel world, AgeableMob partner) {
        // The child may be null and is returned as is. If the partner is not a marmot, the child
        // keeps the default variant 0.
        MarmotEntity child = ModEntities.MARMOT.create(world, EntitySpawnReason.BREEDING);

        if (child != null && partner instanceof MarmotEntity otherParent) {
            float r = this.random.nextFloat();

            // Even odds of copying this parent's variant or the partner's; r = 0.3 copies this
            // parent's.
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
        // Spawn eggs and spawners skip the superclass rules entirely, while every other spawn
        // reason goes through them.
        return spawnReason == EntitySpawnReason.SPAWN_ITEM_USE
                || spawnReason == EntitySpawnReason.SPAWNER
                || super.checkSpawnRules(world, spawnReason);
    }

    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        super.addAdditionalSaveData(view);
        // Only the variant is stored. The holding flags are rebuilt from the main hand on the next
        // server tick.
        view.putInt("Variant", this.getVariant());
    }

    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        super.readAdditionalSaveData(view);
        // An entity saved without the key loads as variant 0.
        this.setVariant(view.getIntOr("Variant", 0));
    }

    /**
     * The placement check needs light above 8, one of five ground blocks below, and two air blocks
     * stacked for the body.
     */
    public static boolean canMarmotSpawn(
            EntityType<MarmotEntity> type,
            ServerLevelAccessor world,
            EntitySpawnReason reason,
            BlockPos pos,
            RandomSource random
    ) {
        BlockState below = world.getBlockState(pos.below());

        return world.getMaxLocalRawBrightness(pos) > 8 &&
                (below.is(Blocks.GRASS_BLOCK) || below.is(Blocks.DIRT) || below.is(Blocks.STONE) || below.is(Blocks.GRAVEL) || below.is(Blocks.COBBLESTONE)) &&
                world.getBlockState(pos).isAir() && world.getBlockState(pos.above()).isAir();
    }

    @Override
    public void travel(Vec3 input) {

        // While either flag is set, the superclass still runs, but with zero input, so goals and
        // temptation cannot move the mob while it eats.
        if (isHoldingCookie() || isHoldingHardtack()) {
            super.travel(Vec3.ZERO);
            return;
        }
        super.travel(input);
    }

    @Override
    protected @Nullable SoundEvent getAmbientSound(){
        // A 10% chance of the first sound and a 5% chance of the second; otherwise it returns null
        // and the mob stays silent. For example, r = 0.12 picks the second sound.
        float r = this.random.nextFloat();

        if (r < 0.1f) {
            return ModSounds.MARMOT_SOUND;
        } else if (r < 0.15f) {
            return ModSounds.MARMOT_SOUND2;
        }

        return null;
    }

    @Override
    protected @Nullable SoundEvent getHurtSound(DamageSource source) {
        // Uses the same 10% / 5% split as the ambient sound, so most hits make no hurt sound.
        float r = this.random.nextFloat();

        if (r < 0.1f) {
            return ModSounds.MARMOT_SOUND;
        } else if (r < 0.15f) {
            return ModSounds.MARMOT_SOUND2;
        }

        return null;
    }

    private void giveHardtackReward() {
        // Gives a 20% chance of no reward; for example, a roll of 0.1 returns before anything
        // drops. Otherwise one of seven cases is picked with equal odds.
        if (this.random.nextFloat() < 0.2f) return;

        int roll = this.random.nextInt(7);
        ItemStack reward;

        switch (roll) {
            case 0 -> reward = new ItemStack(Items.WHEAT_SEEDS, 1 + this.random.nextInt(1));
            case 1 -> reward = new ItemStack(Items.SWEET_BERRIES, 1 + this.random.nextInt(1));
            case 2 -> reward = new ItemStack(Items.STICK, 1 + this.random.nextInt(2));
            case 3 -> reward = new ItemStack(Items.FLINT, 1);
            case 4 -> reward = new ItemStack(Items.IRON_NUGGET, 1);
            case 5 -> reward = new ItemStack(Items.FEATHER, 1);
            case 6 -> reward = new ItemStack(Items.COPPER_NUGGET, 1);
            default -> reward = new ItemStack(Items.SUNFLOWER, 1);
        }

        // The reward drops at the mob's position, followed by a high-pitched pickup sound.
        this.drop(reward, false, Prediction.SERVER_ONLY);

        this.playSound(
                SoundEvents.ITEM_PICKUP,
                0.7F,
                1.2F
        );
    }
}
