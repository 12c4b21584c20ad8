/*
 * Defines a crocodile mob that swaps between ground and water pathfinding as it enters or leaves
 * water, and floats at the surface when it has no target. While it has a target it puts on speed
 * and steers horizontally toward the target underwater. Per-entity state (variant, sleeping, sleep
 * countdown and a one-shot first-tick flag) is held in synced entity data, and only the variant
 * and the first-tick flag are saved. On its first server tick an adult may lay an egg block
 * nearby. Static helpers decide natural spawning from the biome, nearby water and the blocks at
 * the spawn position.
 */
package net.jalmero.ufauna.entity.custom;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.FluidTags;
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
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.block.ModBlocks;
import net.jalmero.ufauna.block.custom.CrocodileEgg;
import net.jalmero.ufauna.compat.BOPCompat;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.SleepableGoal;
import net.jalmero.ufauna.entity.ai.crocodile.CrocodileBreedGoal;
import net.jalmero.ufauna.entity.ai.crocodile.CrocodileLeaveWaterGoal;
import net.jalmero.ufauna.entity.ai.crocodile.CrocodileMoveToWaterGoal;
import net.jalmero.ufauna.entity.ai.crocodile.CrocodileSwimAroundGoal;
import net.jalmero.ufauna.entity.ai.crocodile.CrocodileWanderOnLandGoal;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.sound.ModSounds;

import org.jetbrains.annotations.NotNull;
import org.jspecify.annotations.NonNull;

public class CrocodileEntity extends Animal implements Sleepable, AggresiveAnimal {
    /**
     * Both navigators are built once in the constructor; updateNavigation points the inherited
     * navigation field at one of them.
     */
    private PathNavigation landNavigation;
    private PathNavigation waterNavigation;
    /**
     * True while navigation refers to waterNavigation, so updateNavigation only swaps when the
     * water state actually changes.
     */
    boolean usingWaterNavigation;
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Ticks left before the idle animation is restarted.
     * <p>
     * Decremented every client tick and reset once it runs out.
     */
    private int idleAnimationTimeout = 0;

    /**
     * The mob starts on ground navigation, and its movement is driven by CrocodileMoveControl
     * rather than the default move control.
     */
    public CrocodileEntity(EntityType<? extends Animal> entityType, Level world) {
        super((EntityType) entityType, world);
        this.landNavigation = new GroundPathNavigation(this, world);
        this.waterNavigation = new WaterBoundPathNavigation(this, world);
        this.navigation = this.landNavigation;
        this.usingWaterNavigation = false;
        this.setCanPickUpLoot(true);
        this.moveControl = new CrocodileMoveControl(this);
    }

    @Override
    public boolean canPickUpLoot() {
        return false;
    }

    @Override
    protected void registerGoals() {
        // A lower number runs first, so sleeping outranks breeding, attacking, tempting and all
        // the water/land movement goals.
        this.goalSelector.addGoal(0, new SleepableGoal<>(this));
        this.goalSelector.addGoal(1, new CrocodileBreedGoal(this, 1.25));

        // The melee goal is wrapped so that babies never start or keep an attack, even though the
        // target goals below still give them targets.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.5, true) {
            @Override
            public boolean canUse() {
                return !CrocodileEntity.this.isBaby() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !CrocodileEntity.this.isBaby() && super.canContinueToUse();
            }
        });

        this.goalSelector.addGoal(3, new TemptGoal(this, 1.15, Ingredient.of(ModItems.RAW_VENISON), false));
        this.goalSelector.addGoal(4, new CrocodileMoveToWaterGoal(this, 1.0));
        this.goalSelector.addGoal(5, new CrocodileLeaveWaterGoal(this, 1.2));
        this.goalSelector.addGoal(6, new CrocodileSwimAroundGoal(this, 1.0, 40));
        this.goalSelector.addGoal(7, new CrocodileWanderOnLandGoal(this, 1.0, 20));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        // Targets are tried in priority order: players first, then cows, pigs, sheep, villagers
        // and antelopes, all needing line of sight.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal(this, Player.class, true));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal(this, Cow.class, true));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal(this, Pig.class, true));
        this.targetSelector.addGoal(4, new NearestAttackableTargetGoal(this, Sheep.class, true));
        this.targetSelector.addGoal(5, new NearestAttackableTargetGoal(this, Villager.class, true));
        this.targetSelector.addGoal(6, new NearestAttackableTargetGoal(this, AntilopeEntity.class, true));
    }

    /**
     * MOVEMENT_SPEED 0.17 is the same value tick() restores when there is no target, and
     * FOLLOW_RANGE 6 limits how far away targets are picked up.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 30)
                .add(Attributes.MOVEMENT_SPEED, 0.17)
                .add(Attributes.ATTACK_DAMAGE, 14)
                .add(Attributes.FOLLOW_RANGE, 6.0D)
                .add(Attributes.TEMPT_RANGE, 12.0);
    }
    /**
     * With the timeout at 0 the animation restarts and the timeout is set to 40, then it counts
     * down 40..1 over the following ticks, so it restarts about every 41 client ticks.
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
     * Counts down one per tick in tick(), and is set to 6000 when eating venison puts the
     * crocodile in love, so an adult can only be put in love that way once per 6000 ticks.
     */
    public int breedCooldown = 0;

    /**
     * Starts true, is saved, and is cleared after the first tick, so each crocodile gets at most
     * one egg-laying roll across reloads.
     */
    private static final EntityDataAccessor<Boolean> FIRST_TICK =
            SynchedEntityData.defineId(CrocodileEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> VARIANT =
            SynchedEntityData.defineId(CrocodileEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> SLEEPING =
            SynchedEntityData.defineId(CrocodileEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Ticks of sleep left; it starts at 100 and is reset to 600 after each wake-up. Neither it nor
     * SLEEPING is saved.
     */
    private static final EntityDataAccessor<Integer> SLEEP_TIME =
            SynchedEntityData.defineId(CrocodileEntity.class, EntityDataSerializers.INT);

    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        super.defineSynchedData(builder);
        builder.define(FIRST_TICK, true);
        builder.define(VARIANT, 0);
        builder.define(SLEEPING, false);
        builder.define(SLEEP_TIME, 100);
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

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData groupData) {
        // Variants are chosen on the server only. A 1% roll gives variant 4 in any biome, and
        // otherwise savanna gives 2 or 3 with equal odds, mangrove swamp gives 1 and every other
        // biome gives 0.
        if (!world.isClientSide()) {
            if (random.nextFloat() < 0.01f) {
                this.setVariant(4);
            } else {
                BlockPos pos = this.blockPosition();
                Holder<Biome> biome = world.getBiome(pos);

                if (biome.is(BiomeTags.IS_SAVANNA)) {
                    this.setVariant(2 + this.random.nextInt(2));
                } else if (biome.is(Biomes.MANGROVE_SWAMP)) {
                    this.setVariant(1);
                } else {
                    this.setVariant(0);
                }
            }
        }
        return super.finalizeSpawn(world, difficulty, spawnReason, groupData);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // The partner is not consulted; the offspring is a plain new crocodile created for
        // breeding.
        return (AgeableMob) ModEntities.CROCODILE.create(level, EntitySpawnReason.BREEDING);
    }
    public int getVariant() {
        return this.entityData.get(VARIANT);
    }
    public void setVariant(int variant) {
        this.entityData.set(VARIANT, variant);
    }
    @Override
    public void tick() {
        super.tick();
        // The navigator swap happens after super.tick has run this tick's AI, so the new navigator
        // is in use from the next tick.
        updateNavigation();
        if (this.isInWater()) {
            this.updateSurfaceSwimming();
        }
        // Eggs are only attempted on the server, by an adult, on the flagged first tick and with a
        // 75% chance; a failed roll still loses the chance because the flag is cleared just below.
        if (!this.level().isClientSide() && this.entityData.get(FIRST_TICK) && this.random.nextFloat() < 0.75f && !this.isBaby()) {
            this.entityData.set(FIRST_TICK, false);
            if (this.level() instanceof ServerLevel serverWorld) this.placeEgg(serverWorld);
        }
        if (this.entityData.get(FIRST_TICK)) this.entityData.set(FIRST_TICK, false);
        if (this.isSleeping()) {
            // While asleep the countdown drops by one per tick; reaching 0 wakes the crocodile and
            // sets up 600 ticks for the next sleep. From the default of 100 it wakes on the 101st
            // sleeping tick.
            if (this.getSleepTime() == 0) {
                this.setSleepTime(600);
                this.setSleeping(false);
            } else this.setSleepTime(this.getSleepTime() - 1);
        }
        LivingEntity target = this.getTarget();
        if (target != null) {
            // Underwater chasing sets base speed to 2.5 and adds a horizontal push each tick. The
            // direction is normalized before y is dropped, so a target level with it gives a 0.03
            // push, while one straight above or below gives almost none.
            if (this.isUnderWater()) {
                this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(2.5);
                this.getLookControl().setLookAt(target, 30.0F, 30.0F);

                Vec3 dir = new Vec3(
                        target.getX() - this.getX(),
                        target.getY() - this.getY(),
                        target.getZ() - this.getZ()
                ).normalize();
                dir = new Vec3(dir.x, 0, dir.z);

                this.setDeltaMovement(this.getDeltaMovement().add(dir.multiply(new Vec3(0.03, 0.03, 0.03))));
            } else {
                // Out of water with a target the speed is 0.2; without a target it returns to the
                // attribute default of 0.17.
                this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.2);
            }
        } else {
            this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.17);
        }
        if (this.breedCooldown > 0) {
            this.breedCooldown--;
        }
        if (!this.level().isClientSide()) {
            // Dropped raw venison within 12 blocks of the bounding box draws the crocodile; the
            // first match in the returned list is chased at speed 1.2, not necessarily the
            // closest.
            List<ItemEntity> items = this.level().getEntitiesOfClass(
                    ItemEntity.class,
                    this.getBoundingBox().inflate(12),
                    itemEntity -> itemEntity.getItem().is(ModItems.RAW_VENISON)
            );

            if (!items.isEmpty()) {
                ItemEntity item = items.getFirst();
                this.getNavigation().moveTo(item, 1.2);
                // Squared distance below 1.0 means within one block. The item is always discarded
                // on contact, but love mode (200 ticks, event 18) is only entered by adults whose
                // breedCooldown has run out. breedCooldown is then set to 6000 ticks.
                if (this.distanceToSqr(item) < 1.0) {
                    if (breedCooldown < 1 && !this.isBaby()) {
                        this.setInLoveTime(200);
                        this.breedCooldown = 6000;
                        this.level().broadcastEntityEvent(this, (byte) 18);
                    }
                    item.discard();
                    // Eating also empties the main hand, so a held stack does not outlast the
                    // meal.
                    if(!this.getMainHandItem().isEmpty()) this.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
                }
            }
        }

        if (this.level().isClientSide()) this.setupAnimationStates();

        // Re-roll the water/land preference every 300 ticks
        if (this.decisionCooldown == 0) {
            // decisionCooldown starts at 0, so the first roll happens on the first tick, and later
            // rolls come every 301 ticks. Each roll is a coin flip.
            this.decisionCooldown = 300;
            this.wantsToWater = this.random.nextFloat() < 0.5f;
        } else {
            this.decisionCooldown--;
        }
    }

    public int decisionCooldown;
    public boolean wantsToWater;

    @Override
    public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnReason) {
        // Spawn eggs and spawners skip the usual spawn checks; every other spawn reason falls
        // through to the inherited rules.
        return spawnReason == EntitySpawnReason.SPAWN_ITEM_USE ||
                spawnReason == EntitySpawnReason.SPAWNER ||
                super.checkSpawnRules(world, spawnReason);
    }

    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        super.addAdditionalSaveData(view);
        view.putInt("Variant", this.getVariant());
        // Saving FirstTick keeps a reloaded crocodile from rolling for another egg.
        view.putBoolean("FirstTick", this.entityData.get(FIRST_TICK));
    }

    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        super.readAdditionalSaveData(view);
        this.setVariant(view.getIntOr("Variant", 0));
        // Missing keys fall back to variant 0 and a true first-tick flag, so data without the key
        // gets an egg roll on its next tick.
        this.entityData.set(FIRST_TICK, view.getBooleanOr("FirstTick", true));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // No stack counts as food, so the usual hand-feeding breeding path never applies. Love
        // mode is entered only through the venison pickup in tick().
        return false;
    }

    private void updateNavigation() {
        // Being in water, not underwater, decides the navigator, so a crocodile wading at the
        // shore already uses water navigation.
        boolean shouldSwimNavigate = this.isInWater();

        if (shouldSwimNavigate && !this.usingWaterNavigation) {
            // The old navigator's path is stopped before the swap, so it is not left holding a
            // route once the other navigator takes over.
            this.navigation.stop();
            this.navigation = this.waterNavigation;
            this.usingWaterNavigation = true;
        } else if (!shouldSwimNavigate && this.usingWaterNavigation) {
            this.navigation.stop();
            this.navigation = this.landNavigation;
            this.usingWaterNavigation = false;
        }
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean causedByPlayer) {
        super.dropCustomDeathLoot(world, source, causedByPlayer);
        // One roll drives both drops, so they move together: r below 0.3 gives 2 leather and 3
        // meat, 0.3 to 0.75 gives 2 and 2, 0.75 to 0.8 gives 1 and 2, and 0.8 or more gives 1 and
        // 1.
        float r = this.random.nextFloat();

        if (r < 0.75f) {
            this.drop(new ItemStack(Items.LEATHER, 2), false, Prediction.SERVER_ONLY);
        } else {
            this.drop(new ItemStack(Items.LEATHER, 1), false, Prediction.SERVER_ONLY);
        }

        if (r < 0.3f) {
            this.drop(new ItemStack(ModItems.RAW_REPTILE_MEAT, 3), false, Prediction.SERVER_ONLY);
        } else if (r < 0.8f) {
            this.drop(new ItemStack(ModItems.RAW_REPTILE_MEAT, 2), false, Prediction.SERVER_ONLY);
        } else {
            this.drop(new ItemStack(ModItems.RAW_REPTILE_MEAT, 1), false, Prediction.SERVER_ONLY);
        }
    }

    @Override
    public boolean canBreatheUnderwater() {
        return true;
    }

    /**
     * Replaces the current motion with a 0.2 upward hop plus a 0.12 push toward the given side. UP
     * and DOWN give only the hop.
     */
    private void stepOntoTopBlock(Direction side) {
        double forward = 0.12D;
        Vec3 vel = new Vec3(0, 0.2D, 0);

        vel = switch (side) {
            case NORTH -> vel.add(0, 0, -forward);
            case SOUTH -> vel.add(0, 0, forward);
            case WEST  -> vel.add(-forward, 0, 0);
            case EAST  -> vel.add(forward, 0, 0);
            default -> vel;
        };

        this.setDeltaMovement(vel);
    }

    /**
     * Probes the block columns just past each side of the bounding box (0.15 outward) over the
     * box's height, in the order west, east, north, south, and returns the first side with a
     * full-block collision shape. NORTH is the fallback when nothing is found.
     */
    private @NotNull Direction getShoreSide() {
        final AABB box = this.getBoundingBox();
        final Level world = this.level();

        // The inset keeps an edge that lies exactly on a block boundary from counting the next
        // block: a maxY of 65.0 floors from 64.999 to 64, so the block at y 65 is not scanned.
        final double inset = 0.001;

        final int minY = (int) Math.floor(box.minY + inset);
        final int maxY = (int) Math.floor(box.maxY - inset);
        final int minZ = (int) Math.floor(box.minZ + inset);
        final int maxZ = (int) Math.floor(box.maxZ - inset);
        final int minX = (int) Math.floor(box.minX + inset);
        final int maxX = (int) Math.floor(box.maxX - inset);

        final int xWest = (int) Math.floor(box.minX - 0.15);
        final int xEast = (int) Math.floor(box.maxX + 0.15);

        final int zNorth = (int) Math.floor(box.minZ - 0.15);
        final int zSouth = (int) Math.floor(box.maxZ + 0.15);

        // Seeded from getOnPos only to get a mutable position; every probe overwrites all three
        // coordinates.
        BlockPos.MutableBlockPos pos = this.getOnPos().mutable();

        for (int y = minY; y <= maxY; y++) {
            for (int z = minZ; z <= maxZ; z++) {
                pos.set(xWest, y, z);
                if (world.getBlockState(pos).isCollisionShapeFullBlock(world, pos))
                    return Direction.WEST;
            }
        }

        for (int y = minY; y <= maxY; y++) {
            for (int z = minZ; z <= maxZ; z++) {
                pos.set(xEast, y, z);
                if (world.getBlockState(pos).isCollisionShapeFullBlock(world, pos))
                    return Direction.EAST;
            }
        }

        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                pos.set(x, y, zNorth);
                if (world.getBlockState(pos).isCollisionShapeFullBlock(world, pos))
                    return Direction.NORTH;
            }
        }

        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                pos.set(x, y, zSouth);
                if (world.getBlockState(pos).isCollisionShapeFullBlock(world, pos))
                    return Direction.SOUTH;
            }
        }

        return Direction.NORTH;
    }

    /**
     * Looks for water at pos.getY()-1 to +1 inside the square of the given radius, but only at
     * positions in the same chunk as pos. With pos.x = 5 and radius 20, only x 0..15 is tested, so
     * any radius of 15 or more covers exactly the whole chunk.
     */
    public static boolean isWaterNearby(LevelAccessor world, BlockPos pos, int radius) {
        BlockPos.MutableBlockPos mutable = pos.mutable();
        int centerChunkX = pos.getX() >> 4;
        int centerChunkZ = pos.getZ() >> 4;

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                int checkX = pos.getX() + x;
                int checkZ = pos.getZ() + z;

                int chunkX = checkX >> 4;
                int chunkZ = checkZ >> 4;

                if (chunkX == centerChunkX && chunkZ == centerChunkZ) {
                    for (int y = -1; y <= 1; y++) {
                        mutable.set(checkX, pos.getY() + y, checkZ);

                        if (world.getFluidState(mutable).is(FluidTags.WATER)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Uses the same chunk-bounded square as isWaterNearby, but checks biomes only at pos's own
     * height. The list of accepted biomes grows with the three Biomes O' Plenty biomes when that
     * mod is loaded.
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

                if (chunkX == centerChunkX && chunkZ == centerChunkZ) {
                    BlockPos checkPos = new BlockPos(checkX, pos.getY(), checkZ);
                    Holder<Biome> biome = world.getBiome(checkPos);
                    if (FabricLoader.getInstance().isModLoaded("biomesoplenty")) {
                        if (biome.is(Biomes.SWAMP) || biome.is(Biomes.MANGROVE_SWAMP) ||
                                biome.is(Biomes.SAVANNA) ||
                                biome.is(BOPCompat.BAYOU) || biome.is(BOPCompat.RAINFOREST) || biome.is(BOPCompat.FLOODPLAIN)) {
                            return true;
                        }
                    } else {
                        if (biome.is(Biomes.SWAMP) || biome.is(Biomes.MANGROVE_SWAMP) ||
                                biome.is(Biomes.SAVANNA)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Checks run in order: the biome, then room at pos, then water in the same chunk, then the
     * block below. Outside the core biomes, only a river or beach whose chunk also holds a swamp,
     * mangrove or savanna (or a listed Biomes O' Plenty biome) can pass the first check.
     */
    public static boolean canCrocodileSpawn(EntityType<CrocodileEntity> type, ServerLevelAccessor world,
                                            EntitySpawnReason reason, BlockPos pos, RandomSource random) {

        Holder<Biome> biome = world.getBiome(pos);

        boolean validBiome = biome.is(Biomes.SWAMP) || biome.is(Biomes.MANGROVE_SWAMP) || biome.is(Biomes.SAVANNA);
        if (FabricLoader.getInstance().isModLoaded("biomesoplenty")) {
            validBiome |= biome.is(BOPCompat.BAYOU);
            validBiome |= biome.is(BOPCompat.RAINFOREST);
            validBiome |= biome.is(BOPCompat.FLOODPLAIN);
        }
        if (!validBiome) {
            boolean edgeBiome = biome.is(Biomes.RIVER) || biome.is(Biomes.BEACH);
            if (!edgeBiome || !isBiomeNearby(world, pos, 16)) {
                return false;
            }
        }

        BlockState state = world.getBlockState(pos);
        BlockState below = world.getBlockState(pos.below());

        // Room means air, a lily pad or any water at pos, so the crocodile can spawn on the
        // water's surface or inside water.
        boolean hasSpace = state.isAir() ||
                state.is(Blocks.LILY_PAD) ||
                state.getFluidState().is(FluidTags.WATER);
        if (!hasSpace) {
            return false;
        }

        if (!isWaterNearby(world, pos, 20)) {
            return false;
        }

        // Either solid ground or water below is accepted, so a spawn can be on land or stacked on
        // deeper water.
        return below.isSolid() || below.getFluidState().is(FluidTags.WATER);
    }

    /** Pull the croc toward the water surface so it appears on top of the liquid. */
    private void updateSurfaceSwimming() {
        // Skipped while there is a target, so the horizontal underwater chase in tick() is not
        // pulled to the surface.
        if (this.isUnderWater() && this.getTarget() == null) {
            BlockPos pos = this.getOnPos();
            if (!this.level().getFluidState(pos).is(FluidTags.WATER)) return;
            BlockPos.MutableBlockPos surfacePos = pos.mutable();
            // Steps up from the on-position until the block above is no longer water, leaving
            // surfacePos on the topmost water block.
            while (this.level().getFluidState(surfacePos.above()).is(FluidTags.WATER)) {
                surfacePos.move(0, 1, 0);
            }
            // For an adult over a top water block at y 62 the target is 62.10. Below 62.05 it gets
            // at least 0.03 upward motion, above 62.25 it sinks at least 0.03, and in between its
            // vertical motion is left as it is. Babies aim higher and rise twice as fast.
            double targetY = surfacePos.getY() + (this.isBaby() ? 0.45 : 0.10);
            double currentY = this.getY();
            if (currentY < targetY - 0.05) {
                this.setDeltaMovement(
                        this.getDeltaMovement().x,
                        Math.max(
                                this.getDeltaMovement().y,
                                this.isBaby() ? 0.06 : 0.03
                        ),
                        this.getDeltaMovement().z
                );
            } else if (currentY > targetY + 0.15) {
                this.setDeltaMovement(
                        this.getDeltaMovement().x,
                        Math.min(this.getDeltaMovement().y, -0.03),
                        this.getDeltaMovement().z
                );
            }
        }
    }

    /**
     * Makes up to 50 random tries within 5 blocks on x and z, using the heightmap to find the
     * first open block above the surface. A spot is accepted only if it sits on non-air, non-water
     * ground with two air blocks free. Returns the egg's center, or null when no try succeeds.
     */
    public Vec3 placeEgg(ServerLevel world) {
        if (this.level() == null) return null;
        BlockPos origin = this.blockPosition();
        int radius = 5;
        for (int i = 0; i < 50; i++) {
            int x = origin.getX() + this.getRandom().nextIntBetweenInclusive(-radius, radius);
            int z = origin.getZ() + this.getRandom().nextIntBetweenInclusive(-radius, radius);
            int y = world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            BlockPos below = pos.below();
            if (world.hasChunkAt(pos)) {
                BlockState ground = world.getBlockState(below);
                BlockState atPos = world.getBlockState(pos);
                if (!ground.isAir() &&
                        atPos.isAir() &&
                        world.getBlockState(pos.above()).isAir() &&
                        !world.getFluidState(below).is(FluidTags.WATER)) {
                    // The egg takes the parent's variant. Flag 3 updates neighbouring blocks and
                    // sends the change to clients.
                    world.setBlock(pos, ModBlocks.CROCODILE_EGG.defaultBlockState().setValue(CrocodileEgg.VARIANT, getVariant()), 3);
                    return Vec3.atCenterOf(pos);
                }
            }
        }
        return null;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        // A sound plays on only 20% of calls; null means silence. When one plays, adults always
        // use the adult sound, while babies pick the first baby sound half the time, the second a
        // quarter of the time and the adult sound otherwise.
        if (this.random.nextFloat() < 0.2F) {
            if (this.isBaby()) {
                if (this.random.nextBoolean()) {
                    return ModSounds.BABY_CROCODILE_SOUND;
                } else if (this.random.nextBoolean()) {
                    return ModSounds.BABY_CROCODILE_SOUND2;
                }
            }
            return ModSounds.CROCODILE_SOUND;
        } else {
            return null;
        }
    }

    @Override
    protected float getSoundVolume() {
        return 2.0F;
    }

    /**
     * Mud counts whether it is the on-position block or the block under it.
     */
    public boolean isOnMud() {
        BlockPos pos = this.getOnPos();
        BlockPos below = pos.below();
        Level world = this.level();

        BlockState ground = world.getBlockState(below);
        BlockState atPos = world.getBlockState(pos);

        return ground.is(Blocks.MUD) || atPos.is(Blocks.MUD);
    }
}
