/*
 * Defines a tameable snow leopard mob that hunts goats and sheep, picks its coat variant from the
 * biome it spawns in, and can be tamed as a baby with a milk bucket. Variant, tamed flag, sitting
 * flag and the owner UUID (split into two longs) live in synced entity data. That data is read by
 * the goals, the tick logic and interaction, and it is written to and read from save data.
 * Server-side actions broadcast entity event bytes, and the client turns these into particle
 * bursts in handleEntityEvent. The client also drives the looping idle animation from tick.
 */
package net.jalmero.ufauna.entity.custom;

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
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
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
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.AnimalFollowOwnerGoal;
import net.jalmero.ufauna.entity.ai.AnimalSitGoal;
import net.jalmero.ufauna.item.ModItems;

import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;

/**
 * Implements TameableAnimal and SittableAnimal, so the shared follow-owner and sit goals can read
 * and change this leopard's owner and sitting state.
 */
public class SnowLeopardEntity extends Animal implements TameableAnimal, SittableAnimal {

    /**
     * Client-side animation state that the idle loop restarts; it is public so rendering code
     * outside this class can read it.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Ticks left before the idle animation is started again; starting at 0 makes the first client
     * tick start it at once.
     */
    private int idleAnimationTimeout = 0;

    public SnowLeopardEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);
    }

    /**
     * Every target assignment passes through here, including goals and the owner-defence logic in
     * tick, so a pet of the same owner can never become this leopard's target.
     */
    @Override
    public void setTarget(@Nullable LivingEntity target) {
        if(isOwnedBySamePlayerAnimal(target)){
            super.setTarget(null);
            return;
        }
        super.setTarget(target);
    }

    /**
     * True only when the target is a TameableAnimal, is tamed, and has an owner UUID equal to this
     * leopard's owner UUID. Any other entity, including null, gives false.
     */
    private boolean isOwnedBySamePlayerAnimal(@Nullable LivingEntity target) {
        if(target instanceof TameableAnimal tameable) {
            if(!tameable.isTamed()) return false;

            UUID myOwner = this.getOwnerUuid();
            UUID otherOwner = tameable.getOwnerUuid();

            return myOwner != null && myOwner.equals(otherOwner);
        }
        return false;
    }

    /**
     * Lower priority numbers win when goals compete for the same controls. Following the owner (1)
     * and sitting (2) therefore take precedence over fighting, breeding, tempting and wandering.
     */
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new AnimalFollowOwnerGoal<>(this, 1.25D, 5.0F, 16.0F));
        this.goalSelector.addGoal(2, new AnimalSitGoal<>(this));
        // Retaliation is registered as a movement goal and is turned off once tamed. Its canAttack
        // also refuses the owner and the owner's other pets.
        this.goalSelector.addGoal(3, new HurtByTargetGoal(this) {
            @Override
            public boolean canUse() {
                return !SnowLeopardEntity.this.isTamed() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !SnowLeopardEntity.this.isTamed() && super.canContinueToUse();
            }

            @Override
            protected boolean canAttack(@org.jspecify.annotations.Nullable LivingEntity target, TargetingConditions baseConditions) {
                if(target != null) {
                    if(target.getUUID().equals(SnowLeopardEntity.this.getOwnerUuid())) return false;
                    if(SnowLeopardEntity.this.isOwnedBySamePlayerAnimal(target)) return false;
                }
                return super.canAttack(target, baseConditions);
            }
        });

        // Babies never start or keep a melee attack, even when a target is set. The false argument
        // means the attacker stops pursuing once the target leaves its path.
        this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.5D, false) {
            @Override
            public boolean canUse() {
                return !SnowLeopardEntity.this.isBaby() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !SnowLeopardEntity.this.isBaby() && super.canContinueToUse();
            }
        });

        this.goalSelector.addGoal(5, new BreedGoal(this, 1.15D));
        // Mutton or a milk bucket draws the leopard toward a player. Only mutton counts as
        // breeding food in isFood, and milk is what tames a baby in interact.
        this.goalSelector.addGoal(6, new TemptGoal(
                this,
                1.15D,
                Ingredient.of(Items.MUTTON, Items.MILK_BUCKET),
                false
        ));

        // Following a parent and random strolling are both turned off once tamed, so a tamed
        // leopard moves only through the owner-follow goal, tempting or combat.
        this.goalSelector.addGoal(7, new FollowParentGoal(this, 1.15D) {
            @Override
            public boolean canUse() {
                return !SnowLeopardEntity.this.isTamed() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !SnowLeopardEntity.this.isTamed() && super.canContinueToUse();
            }
        });

        this.goalSelector.addGoal(8, new RandomStrollGoal(this, 1.0D) {
            @Override
            public boolean canUse() {
                return !SnowLeopardEntity.this.isTamed() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !SnowLeopardEntity.this.isTamed() && super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(9, new LookAtPlayerGoal(this, Player.class, 15.0F));
        this.goalSelector.addGoal(10, new RandomLookAroundGoal(this));

        // Goats are tried before sheep, and the true flag requires the prey to be visible before
        // it is targeted.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Goat.class, true));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Sheep.class, true));
    }



    /**
     * Base attributes for registration: 14 health (seven hearts), 10 attack damage, 20 blocks
     * follow range and 8 blocks tempt range.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 14D)
                .add(Attributes.MOVEMENT_SPEED, 0.22D)
                .add(Attributes.ATTACK_DAMAGE, 10D)
                .add(Attributes.FOLLOW_RANGE, 20D)
                .add(Attributes.TEMPT_RANGE, 8D);
    }


    /**
     * Called only on the client from tick. After a start the counter goes 40 down to 0 over the
     * next 40 ticks and restarts on the tick after, so the idle animation restarts every 41 ticks.
     */
    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            this.idleAnimationTimeout--;
        }
    }



    /**
     * Coat variant index: 0 by default, 1 for grove spawns and 2 for jagged peaks spawns.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(
            SnowLeopardEntity.class, EntityDataSerializers.INT
    );

    /**
     * The owner UUID is split into its most and least significant halves because it is synced as
     * two longs.
     */
    private static final EntityDataAccessor<Long> OWNER_MOST = SynchedEntityData.defineId(
            SnowLeopardEntity.class, EntityDataSerializers.LONG
    );
    private static final EntityDataAccessor<Long> OWNER_LEAST = SynchedEntityData.defineId(
            SnowLeopardEntity.class, EntityDataSerializers.LONG
    );
    private static final EntityDataAccessor<Boolean> TAMED = SynchedEntityData.defineId(
            SnowLeopardEntity.class, EntityDataSerializers.BOOLEAN
    );
    private static final EntityDataAccessor<Boolean> SITTING = SynchedEntityData.defineId(
            SnowLeopardEntity.class, EntityDataSerializers.BOOLEAN
    );


    /**
     * Each key must get a default here before any getter or setter touches it, or the synced data
     * would have no entry for it.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        super.defineSynchedData(builder);
        builder.define(VARIANT, 0);
        builder.define(TAMED, false);
        builder.define(OWNER_MOST, 0L);
        builder.define(OWNER_LEAST, 0L);
        builder.define(SITTING, false);
    }

    /**
     * Picks the variant from the biome at the spawn block before the vanilla spawn setup runs.
     */
    @Override
    public @org.jspecify.annotations.Nullable SpawnGroupData finalizeSpawn(
            ServerLevelAccessor world,
            DifficultyInstance difficulty,
            EntitySpawnReason spawnReason,
            @org.jspecify.annotations.Nullable SpawnGroupData spawnGroupData
    ) {
        if(!world.isClientSide()) {
            BlockPos pos = this.blockPosition();
            Holder<Biome> biome = world.getBiome(pos);

            // Jagged peaks is checked first, so a spawn there gets variant 2. Grove gives 1, and
            // any other biome falls back to 0.
            if(biome.is(Biomes.JAGGED_PEAKS)) {
                this.setVariant(2);
            } else if(biome.is(Biomes.GROVE)) {
                this.setVariant(1);
            } else {
                this.setVariant(0);
            }
        }

        return super.finalizeSpawn(world, difficulty, spawnReason, spawnGroupData);
    }

    public int getVariant() {
        return this.entityData.get(VARIANT);
    }

    public void setVariant(int variant) {
        this.entityData.set(VARIANT, variant);
    }

    /**
     * Adds a bone on top of the normal loot table drops; nextFloat is in [0, 1), so about three
     * deaths in four drop one.
     */
    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean causedByPlayer) {
        super.dropCustomDeathLoot(world, source, causedByPlayer);
        if(this.random.nextFloat() < 0.75F) {
            this.drop(new ItemStack(Items.BONE, 1), false, Prediction.SERVER_ONLY);
        }
    }

    /**
     * Runs on both sides. The client only advances the idle animation, while target clean-up and
     * owner defence run on every tick.
     */
    @Override
    public void tick() {
        super.tick();

        if(this.level().isClientSide()) {
            this.setupAnimationStates();
        }

        // A target is dropped once it dies or its squared distance passes 200, which is about 14.1
        // blocks. For example, a goat 15 blocks away gives 225 and is released.
        if(this.getTarget() != null) {
            LivingEntity target = this.getTarget();
            if(!target.isAlive()) {
                this.setTarget(null);
            } else {
                double dist = this.distanceToSqr(target);
                if(dist > 200.0) {
                    this.setTarget(null);
                }
            }
        }

        // Adult leopards look up their owner in the level by UUID and join the owner's fights.
        // Babies skip this, which matches their disabled melee goal.
        if(!this.isBaby()) {
            Entity entity = this.level().getEntity(this.getOwnerUuid());
            if(entity instanceof Player owner) {
                LivingEntity attacker = owner.getLastAttacker();
                if(attacker != null && attacker.isAlive() && attacker != this && !attacker.getUUID().equals(this.getOwnerUuid())) {
                    this.setTarget(attacker);
                }
                // The mob that last hurt the owner is applied after the owner's last attacker, so
                // when both qualify this one wins. Either choice still goes through setTarget's
                // same-owner filter.
                LivingEntity target = owner.getLastHurtByMob();
                if(target != null && target.isAlive() && target != this && !target.getUUID().equals(this.getOwnerUuid())) {
                    this.setTarget(target);
                }
            }
        }
    }

    /**
     * Together with the empty powder-snow setter below, this keeps the leopard from freezing and
     * from ever recording that it stands in powder snow.
     */
    @Override
    public boolean canFreeze() {
        return false;
    }

    @Override
    public void setIsInPowderSnow(boolean isInPowderSnow) {
    }

    /**
     * Breeding and feeding in the inherited interaction accept mutton only.
     */
    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.MUTTON);
    }

    /**
     * The create call can return null, and the null child is passed straight back. Each child
     * takes either parent's variant with equal odds. A partner of another class leaves the child
     * on the default variant 0.
     */
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        SnowLeopardEntity child = ModEntities.SNOWLEOPARD.create(level, EntitySpawnReason.BREEDING);
        if(child != null && partner instanceof SnowLeopardEntity otherParent) {
            float r = this.random.nextFloat();
            if(r < 0.5) {
                child.setVariant(this.getVariant());
            } else {
                child.setVariant(otherParent.getVariant());
            }
        }
        return child;
    }


    /**
     * Spawn eggs and spawners always pass. Every other spawn reason falls back to the inherited
     * rules.
     */
    @Override
    public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnReason) {
        return spawnReason == EntitySpawnReason.SPAWN_ITEM_USE || spawnReason == EntitySpawnReason.SPAWNER || super.checkSpawnRules(world, spawnReason);
    }

    /**
     * Placement check for natural spawns. The block below must be a full collision block, a snow
     * layer, a snow block, powder snow or stone. The spawn block itself must be air or a snow
     * layer.
     */
    public static boolean canSPSpawn(EntityType<SnowLeopardEntity> type, ServerLevelAccessor world, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        BlockPos down = pos.below();
        BlockState downState = world.getBlockState(down);

        // Snow layers and powder snow are listed because their collision shape is not a full
        // block, so the first test alone would reject them.
        boolean validGround = downState.isCollisionShapeFullBlock(world, down)
                || downState.getBlock() instanceof SnowLayerBlock
                || downState.is(Blocks.SNOW_BLOCK)
                || downState.is(Blocks.POWDER_SNOW)
                || downState.is(Blocks.SNOW)
                || downState.is(Blocks.STONE);

        boolean spaceAbove = world.getBlockState(pos).isAir() || world.getBlockState(pos).is(Blocks.SNOW);
        return validGround && spaceAbove;
    }


    /**
     * The keys written here must match those read in readAdditionalSaveData. getOwnerUuid never
     * returns null, so both owner halves are written every time.
     */
    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        super.addAdditionalSaveData(view);
        view.putInt("Variant", this.getVariant());
        view.putBoolean("Tamed", this.isTamed());
        if(this.getOwnerUuid() != null) {
            view.putLong("OwnerMost", this.getOwnerUuid().getMostSignificantBits());
            view.putLong("OwnerLeast", this.getOwnerUuid().getLeastSignificantBits());
        }
        view.putBoolean("Sitting", this.isSitting());
    }

    /**
     * Missing keys fall back to the defaults used in defineSynchedData. The owner is only restored
     * when both halves are present, so it is never built from just one of them.
     */
    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        super.readAdditionalSaveData(view);
        this.setVariant(view.getIntOr("Variant", 0));
        this.setTamed(view.getBooleanOr("Tamed", false));
        if(view.contains("OwnerMost") && view.contains("OwnerLeast")) {
            this.setOwner(new UUID(
                    view.getLongOr("OwnerMost", 0L),
                    view.getLongOr("OwnerLeast", 0L)
            ));
        }
        this.setSitting(view.getBooleanOr("Sitting", false));
    }

    /**
     * Falls never hurt the leopard, whatever the distance.
     */
    @Override
    protected int calculateFallDamage(double fallDistance, float damageModifier) {
        return 0;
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
    public boolean isSitting() {
        return this.entityData.get(SITTING);
    }

    @Override
    public void setSitting(boolean sit) {
        this.entityData.set(SITTING, sit);
    }

    /**
     * Builds a new UUID from the two synced halves on each call, so it never returns null. Callers
     * compare it with equals, not by reference.
     */
    @Override
    public UUID getOwnerUuid() {
        return new UUID(
                this.entityData.get(OWNER_MOST),
                this.entityData.get(OWNER_LEAST)
        );
    }

    /**
     * Writes both halves separately; a null argument would throw when its bits are read.
     */
    @Override
    public void setOwner(UUID uuid) {
        this.entityData.set(OWNER_MOST, uuid.getMostSignificantBits());
        this.entityData.set(OWNER_LEAST, uuid.getLeastSignificantBits());
    }

    /**
     * The interaction checks run in order: the transporter item, the client shortcut, milk taming,
     * then the owner's own actions. Anything left goes to the default animal handling.
     */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack stack = player.getItemInHand(hand);

        // When the owner holds the animal transporter, PASS leaves the interaction unconsumed here
        // so the transporter's own handling can run instead of sitting or breeding.
        if(player.getUUID().equals(this.getOwnerUuid()) && stack.is(ModItems.ANIMAL_TRANSPORTER)) return InteractionResult.PASS;

        // The client returns early and changes nothing. The random taming roll and the state
        // changes happen only on the server, which syncs them back.
        if (this.level().isClientSide()) {
            return InteractionResult.CONSUME;
        }

        // Only untamed babies can be tamed with milk. The bucket is emptied unless the player is
        // in creative mode, and this happens before the roll, so failed attempts use up the milk
        // too.
        if (stack.is(Items.MILK_BUCKET) && !this.isTamed() && this.isBaby()) {
            if (!player.getAbilities().instabuild) {
                player.setItemInHand(hand, new ItemStack(Items.BUCKET));
            }

            // Half of the attempts tame the leopard. It stops moving and sits at once, and event 7
            // shows hearts. A failed attempt sends event 6, which shows dust.
            if (this.random.nextFloat() < 0.5f) {
                this.setOwner(player.getUUID());
                this.setTamed(true);
                this.navigation.stop();
                this.setSitting(true);

                this.level().broadcastEntityEvent(this, (byte)7);
            } else {
                this.level().broadcastEntityEvent(this, (byte)6);
            }

            return InteractionResult.SUCCESS;
        }

        // For its owner, the inherited interaction runs first so that breeding or feeding with
        // mutton takes priority. Any other item or an empty hand clears the target and toggles
        // sitting.
        if (this.isTamed() && player.getUUID().equals(this.getOwnerUuid())) {

            InteractionResult breedingResult = super.interact(player, hand, location);
            if (breedingResult.consumesAction()) {
                return breedingResult;
            }

            this.setTarget(null);

            this.setSitting(!this.isSitting());
            return InteractionResult.SUCCESS;
        }

        return super.interact(player, hand, location);
    }

    @Override
    protected @org.jspecify.annotations.Nullable SoundEvent getAmbientSound() {
        return SoundEvents.OCELOT_AMBIENT;
    }


    /**
     * Runs on the client when the server broadcasts an event byte. It spawns ten particles of the
     * type that matches 10, 7 or 6, and any other byte adds no particles here.
     */
    @Override
    public void handleEntityEvent(byte status) {
        // The base point is up to one block ahead along the facing direction, ignoring its
        // vertical part, and 1.3 blocks above the feet.
        Vec3 forward = Vec3.directionFromRotation(this.getRotationVector());
        double baseX = this.getX() + forward.x;
        double baseY = this.getY() + 1.3;
        double baseZ = this.getZ() + forward.z;

        // Each particle is offset by up to ±0.3 blocks horizontally and 0 to 0.4 blocks upward,
        // with a small random drift.
        for (int i = 0; i < 10; i++) {
            double offsetX = (this.random.nextDouble() - 0.5) * 0.6;
            double offsetY = this.random.nextDouble() * 0.4;
            double offsetZ = (this.random.nextDouble() - 0.5) * 0.6;

            if (status == 10) {
                this.level().addParticle(ParticleTypes.HAPPY_VILLAGER,
                        baseX + offsetX, baseY + offsetY, baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.08,
                        (this.random.nextDouble() - 0.5) * 0.05
                );
            }
            if (status == 7) { // Tamed
                this.level().addParticle(ParticleTypes.HEART,
                        baseX + offsetX, baseY + offsetY, baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.08,
                        (this.random.nextDouble() - 0.5) * 0.05
                );
            }
            if (status == 6) { // Failed taming
                this.level().addParticle(ParticleTypes.DUST_PLUME,
                        baseX + offsetX, baseY + offsetY, baseZ + offsetZ,
                        (this.random.nextDouble() - 0.5) * 0.05,
                        this.random.nextDouble() * 0.05,
                        (this.random.nextDouble() - 0.5) * 0.05
                );
            }
        }
        // Every status is still passed to the inherited handler after the particles, so vanilla
        // event handling keeps working.
        super.handleEntityEvent(status);
    }
}
