/*
 * A neutral animal that can breed, follows cod, and spends time both on land and in water. On the
 * server, each tick swaps between ground and water-bound path navigation depending on whether it
 * is in water. A countdown decides whether it wants water, whether to swim on its back, and which
 * depth band to aim for. It then measures the local water column and nudges vertical velocity
 * toward that band. Swim and roll state go to clients through synced data, where the client tick
 * just advances the idle animation. Static helpers decide where natural spawns may happen, and
 * WalrusMoveControl does the underwater steering.
 */
package net.jalmero.ufauna.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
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
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.Animal;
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
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.Walrus.WalrusLeaveWaterGoal;
import net.jalmero.ufauna.entity.ai.Walrus.WalrusMoveToWaterGoal;
import net.jalmero.ufauna.entity.ai.Walrus.WalrusSwimAroundGoal;
import net.jalmero.ufauna.sound.ModSounds;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public class WalrusEntity extends Animal implements NeutralAnimal {
    private PathNavigation landNavigation;
    private PathNavigation waterNavigation;
    /**
     * Records which of the two navigators is assigned to navigation, so updateNavigation swaps
     * only when the in-water state changes.
     */
    boolean usingWaterNavigation;

    public WalrusEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);

        this.landNavigation = new GroundPathNavigation(this, world);
        this.waterNavigation = new WaterBoundPathNavigation(this, world);

        // Starts on land navigation; the first server tick in water switches it.
        this.navigation = this.landNavigation;
        this.usingWaterNavigation = false;

        // Replaces the default move control so that underwater movement uses the custom steering
        // in WalrusMoveControl.
        this.moveControl = new WalrusMoveControl(this);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win, so attacking a target outranks breeding, following cod and the water
        // goals. The target comes from HurtByTargetGoal below, whose setAlertOthers also sets
        // nearby walruses on the attacker.
        this.goalSelector.addGoal(0, new MeleeAttackGoal(this, 1.5, false));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.3));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.15, Ingredient.of(Items.COD), false));
        this.goalSelector.addGoal(4, new WalrusMoveToWaterGoal(this, 1.0));
        this.goalSelector.addGoal(5, new WalrusLeaveWaterGoal((this), 1.2));
        this.goalSelector.addGoal(6, new WalrusSwimAroundGoal(this, 1.0, 40));
        this.goalSelector.addGoal(7, new RandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 6.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        this.targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 16.0)
                .add(Attributes.MOVEMENT_SPEED, 0.18)
                .add(Attributes.ATTACK_DAMAGE, 6.0)
                .add(Attributes.FOLLOW_RANGE, 12.0)
                .add(Attributes.TEMPT_RANGE, 12.0);
    }

    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Counts client ticks between restarts of the idle animation.
     */
    private int idleAnimationTimeout = 0;

    private void setupAnimationStates(){
        // The animation restarts once every 41 ticks. The timeout is set to 40 on a restart, takes
        // 40 ticks to fall back to 0, and the next tick restarts it.
        if(this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            this.idleAnimationTimeout--;
        }
    }

    /**
     * Only VARIANT is written to the save. The back-swim, roll and tick counters return to the
     * defaults defined below when the entity is loaded.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(WalrusEntity.class,
            EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> BACKSWIM = SynchedEntityData.defineId(WalrusEntity.class,
            EntityDataSerializers.BOOLEAN);

    private static final EntityDataAccessor<Boolean> ROLL = SynchedEntityData.defineId(WalrusEntity.class,
            EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> ROLLBACK = SynchedEntityData.defineId(WalrusEntity.class,
            EntityDataSerializers.BOOLEAN);

    private static final EntityDataAccessor<Integer> SWIM_TICKS =
            SynchedEntityData.defineId(WalrusEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> ROLL_TICKS =
            SynchedEntityData.defineId(WalrusEntity.class, EntityDataSerializers.INT);

    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        super.defineSynchedData(builder);
        builder.define(VARIANT, 0);
        builder.define(BACKSWIM, false);
        builder.define(ROLL, false);
        builder.define(ROLLBACK, false);
        builder.define(SWIM_TICKS, 0);
        builder.define(ROLL_TICKS, 0);
    }

    /**
     * These fields are neither synced nor saved, so after a reload decisionCooldown is 0 and a
     * decision is made on the first server tick.
     */
    public int decisionCooldown;
    public boolean wantsToWater;
    public int swimming_height;
    public int height_counter;
    public int roll_counter;

    @Override
    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, @Nullable SpawnGroupData entityData) {
        if(!world.isClientSide()) {
            // Picks variant 0 or 1 with equal odds.
            if (this.random.nextFloat() < 0.5f) {
                this.setVariant(1);
            } else {
                this.setVariant(0);
            }
        }

        // A random start from 0 to 250 staggers the 400-tick decision cycle across walruses
        // spawned together.
        decisionCooldown = random.nextInt(251);
        return super.finalizeSpawn(world, difficulty, spawnReason, entityData);
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Nothing here copies a parent's variant to the offspring.
        return ModEntities.WALRUS.create(level, EntitySpawnReason.BREEDING);
    }


    // GETTERS & SETTERS
    public int getVariant() {
        return this.entityData.get(VARIANT);
    }
    public void setVariant(int variant) {
        this.entityData.set(VARIANT, variant);
    }
    public int getSwimTicks() {
        return this.entityData.get(SWIM_TICKS);
    }
    public void setSwimTicks(int ticks) {
        this.entityData.set(SWIM_TICKS, ticks);
    }
    public int getRollTicks() {
        return this.entityData.get(ROLL_TICKS);
    }
    public void setRollTicks(int ticks) {
        this.entityData.set(ROLL_TICKS, ticks);
    }
    public boolean getBackswim() {
        return this.entityData.get(BACKSWIM);
    }
    public void setBackswim(boolean backswim) {
        this.entityData.set(BACKSWIM, backswim);
    }
    public boolean getRoll() {
        return this.entityData.get(ROLL);
    }
    public void setRoll(boolean roll) {
        this.entityData.set(ROLL, roll);
    }
    public boolean getRollBack() {
        return this.entityData.get(ROLLBACK);
    }
    public void setRollBack(boolean roll) {
        this.entityData.set(ROLLBACK, roll);
    }

    @Override
    public void tick() {
        super.tick();
        // The rest of the tick decides and sets the synced swim and roll state, which clients
        // only read.
        if (level().isClientSide()) {
            setupAnimationStates();
            return;
        }

        // Runs before the swim logic so getNavigation().isDone() below reads the navigator suited
        // to the current medium.
        updateNavigation();

        // SWIMMING LOGIC
         if (decisionCooldown == 0) {
            decisionCooldown = 400;
            if (random.nextFloat() < 0.5f) {
                wantsToWater = !wantsToWater;
                if (wantsToWater) {
                    // Entering the water always begins aiming for the middle of the column.
                    swimming_height = 0;
                }
            }
        } else if (decisionCooldown == 300 || decisionCooldown == 100) {
            if (random.nextFloat() < 0.5f) {
                boolean wasBackswim = getBackswim();
                boolean newBackswim = !wasBackswim;

                // Back-swimming may only start at Y 59 or lower; ending it has no height limit.
                if (newBackswim && this.getY() > 59) {
                    newBackswim = false;
                }

                // The two values can only be equal when a start was vetoed by the height check. In
                // that case the countdown steps here and the tick ends.
                if (wasBackswim == newBackswim) {
                    decisionCooldown--;
                    return;
                }

                setBackswim(newBackswim);

                // Starting back-swim raises ROLL and ending it raises ROLLBACK. roll_counter keeps
                // the flag up for about 40 ticks.
                if (!wasBackswim && newBackswim) {
                    this.setRoll(true);
                    this.setRollBack(false);
                    this.setRollTicks(0);
                    roll_counter = 40;
                } else if (wasBackswim && !newBackswim) {
                    this.setRoll(false);
                    this.setRollBack(true);
                    this.setRollTicks(0);
                    roll_counter = 40;
                }
            }
             decisionCooldown--;
        } else {
            decisionCooldown--;
        }

        // While either roll flag is set, ROLL_TICKS counts up by one per tick.
        if (this.getRoll() || this.getRollBack()) {
            this.setRollTicks(this.getRollTicks() + 1);
        }
        // Once roll_counter is spent, both flags and ROLL_TICKS are cleared. This happens every
        // tick while no roll is running.
        if (roll_counter <= 0) {
            this.setRoll(false);
            this.setRollBack(false);
            this.setRollTicks(0);
        } else {
            roll_counter--;
        }

        // A new depth band is chosen every 201 ticks. From the middle (0) there is a 40% chance to
        // go to the bottom (-1), a 40% chance to go to the surface (1), and a 20% chance to stay.
        // From either edge there is a 50% chance to return to the middle.
        if (height_counter == 0) {
            height_counter = 200;
            float r = random.nextFloat();
            switch (swimming_height) {
                case 0:
                    if (r < 0.4f) {
                        swimming_height = -1;
                    } else if (r < 0.8f) {
                        swimming_height = 1;
                    }
                    break;

                case 1:
                case -1:
                    if (r < 0.5f) {
                        swimming_height = 0;
                    }
                    break;

                // Any value other than -1, 0 or 1 is forced back to the middle.
                default:
                    swimming_height = 0;
                    break;
            }
        } else {
            height_counter--;
        }

        if(!level().isClientSide()) {
            // Walks down from the block given by getOnPos while any fluid is present, stopping at
            // y 0. The first non-fluid block lies below the floor of the water.
            BlockPos pos = this.getOnPos();
            int y = pos.getY();
            while (!level().getFluidState(new BlockPos(pos.getX(), y, pos.getZ())).isEmpty() && y > 0) {
                y--;
            }
            double waterBottom = y + 1;
            // Walks up from the entity's own block while the fluid is water, bounded by the level
            // height. waterTop ends on the first non-water block.
            int waterTop = (int) getY();
            while (level().getFluidState(new BlockPos(pos.getX(), waterTop, pos.getZ())).is(FluidTags.WATER) && waterTop < level().getHeight()) {
                waterTop++;
            }

            double waterHeight = waterTop - waterBottom;
            double targetY = 0;

            // Example: if water fills y 51 to 62, then waterBottom is 51 and waterTop is 63. This
            // gives surface 62.65, bottom 51.35 and middle 57.
            double surfaceY = waterBottom + waterHeight - 0.35;
            double bottomY = waterBottom + 0.35;
            double middleY = waterBottom + waterHeight / 2;

            // A walrus that does not want water always aims for the surface.
            if (!wantsToWater) {
                targetY = surfaceY;
            } else {
                targetY = switch (swimming_height) {
                    case 1 -> surfaceY;
                    case -1 -> bottomY;
                    default -> middleY;
                };
            }

            Vec3 vel = this.getDeltaMovement();
            double yDiff = targetY - this.getY();

            // With no path to follow and fully submerged, it adds 0.02 of forward thrust along its
            // yaw. At yaw 0 this goes toward +Z. Vertical speed is replaced by 1% of the gap to
            // the target, capped at ±0.02, so a gap of 3 blocks gives 0.02.
            if (getNavigation().isDone() && isUnderWater()) {
                float yawRad = this.getYRot() * ((float)Math.PI / 180F);
                double forwardSpeed = 0.02;

                double x = vel.x + (-Math.sin(yawRad) * forwardSpeed);
                double z = vel.z + (Math.cos(yawRad) * forwardSpeed);
                double newY = Math.clamp(yDiff * 0.01, -0.02, 0.02);

                this.setDeltaMovement(x, newY, z);
            }

            else if(isUnderWater()) {
                double newY = Math.clamp(yDiff * 0.005, -0.01, 0.01);
                this.setDeltaMovement(vel.x, newY, vel.z);
            }
        }

        // Jumping out of water
        if (horizontalCollision && !wantsToWater && isInWater()) {
            setDeltaMovement(getDeltaMovement().x, getDeltaMovement().y+0.12, getDeltaMovement().z);
        }

        // SWIM_TICKS counts consecutive submerged ticks and drops to 0 on surfacing.
        if (isUnderWater()) {
            this.setSwimTicks(this.getSwimTicks() + 1);
        } else {
            this.setSwimTicks(0);
        }
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnReason) {
        // Spawn eggs and spawners bypass the base placement rules. Every other reason uses the
        // Animal check.
        return spawnReason == EntitySpawnReason.SPAWN_ITEM_USE || spawnReason == EntitySpawnReason.SPAWNER || super.checkSpawnRules(world, spawnReason);
    }

    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        super.addAdditionalSaveData(view);
        view.putInt("Variant", this.getVariant());
    }

    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        super.readAdditionalSaveData(view);
        // A save with no Variant key loads as variant 0.
        this.setVariant(view.getIntOr("Variant", 0));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.COD);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean causedByPlayer) {
        super.dropCustomDeathLoot(world, source, causedByPlayer);

        // There is an 80% chance of one extra leather on top of the normal death loot.
        float r = random.nextFloat();
        if(r < 0.8f) {
            ItemStack stack = new ItemStack(Items.LEATHER, 1);
            drop(stack, false, Prediction.SERVER_ONLY);
        }
    }

    @Override
    public boolean canBreatheUnderwater() {
        // It never runs out of air under water.
        return true;
    }

    /**
     * Scans a square of columns of the given radius, with three layers from Y-1 to Y+1, for water
     * fluid or an ice-tagged block. Columns outside the chunk holding pos are skipped. For
     * example, at x 5 the chunk spans x 0 to 15, so only offsets -5 to 10 are checked whatever the
     * radius.
     */
    public static boolean isWaterNearby(LevelAccessor world, BlockPos pos, int radius) {
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        int centerChunkX = pos.getX() >> 4;
        int centerChunkZ = pos.getZ() >> 4;

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                int checkX = pos.getX() + x;
                int checkZ = pos.getZ() + z;

                // An arithmetic shift by 4 floors negative coordinates too, so x -1 falls in chunk
                // -1.
                int chunkX = checkX >> 4;
                int chunkZ = checkZ >> 4;
                if (chunkX != centerChunkX || chunkZ != centerChunkZ) {
                    continue;
                }

                for (int y = -1; y <= 1; y++) {
                    mutable.set(checkX, pos.getY() + y, checkZ);
                    if (world.getFluidState(mutable).is(FluidTags.WATER) || world.getBlockState(mutable).is(BlockTags.ICE)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses the same chunk-limited square as isWaterNearby, but samples biomes at pos's height. Any
     * frozen ocean, deep frozen ocean or snowy beach column makes it true.
     */
    public static boolean isBiomeNearby(LevelAccessor world, BlockPos pos, int radius) {
        int centerChunkX = pos.getX() >> 4;
        int centerChunkZ = pos.getZ() >> 4;

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                int checkX = pos.getX() + x;
                int checkZ = pos.getZ() + z;
                int chunkX = checkX >> 4;
                int chunkZ = checkZ >> 4;
                if (chunkX != centerChunkX || chunkZ != centerChunkZ) continue;
                BlockPos checkPos = new BlockPos(checkX, pos.getY(), checkZ);
                Holder<Biome> biome = world.getBiome(checkPos);
                if (biome.is(Biomes.FROZEN_OCEAN)
                        || biome.is(Biomes.DEEP_FROZEN_OCEAN)
                        || biome.is(Biomes.SNOWY_BEACH)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean canWalrusSpawn(EntityType<WalrusEntity> type, ServerLevelAccessor world, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // The spawn block must be air or a snow layer, and water or ice must be found within the
        // chunk-limited search. Only then do the biome checks run.
        boolean hasSpace = world.getBlockState(pos).isAir() || world.getBlockState(pos).is(Blocks.SNOW);
        boolean waterNearby = isWaterNearby(world, pos, 20);

        if (!hasSpace || !waterNearby) {
            return false;
        }

        Holder<Biome> biome = world.getBiome(pos);

        // Frozen oceans and snowy beaches accept the spawn outright.
        boolean mainBiome = biome.is(Biomes.FROZEN_OCEAN) || biome.is(Biomes.DEEP_FROZEN_OCEAN) || biome.is(Biomes.SNOWY_BEACH);
        if (mainBiome) {
            return true;
        }

        // Rivers, beaches and stony shores accept it only if a frozen biome is found in the same
        // chunk within 16 blocks.
        boolean edgeBiome = biome.is(Biomes.RIVER) || biome.is(Biomes.BEACH) || biome.is(Biomes.STONY_SHORE);
        if (edgeBiome) {
            return isBiomeNearby(world, pos, 16);
        }

        return false;
    }

    protected @Nullable SoundEvent getAmbientSound() {
        // Babies stay silent. Adults return the sound on 10% of the calls.
        if (!this.isBaby() && this.random.nextFloat() < 0.1f) {
            return ModSounds.WALRUS_SOUND;
        }
        return null;
    }

    /**
     * Stops the outgoing navigator before swapping, so its path does not linger. The navigator
     * swapped in holds no path, and goals must request a new one.
     */
    private void updateNavigation() {
        boolean shouldSwimNavigate = this.isInWater();

        if (shouldSwimNavigate && !this.usingWaterNavigation) {
            this.navigation.stop();
            this.navigation = this.waterNavigation;
            this.usingWaterNavigation = true;
        } else if (!shouldSwimNavigate && this.usingWaterNavigation) {
            this.navigation.stop();
            this.navigation = this.landNavigation;
            this.usingWaterNavigation = false;
        }
    }
}
