/*
 * Defines a small passive snail mob whose numeric variant (0 to 5) drives its death loot, its
 * offspring, its spawn rules by dimension and its growth when fed certain items as a baby. The
 * variant and a climbing flag live in synced entity data so client and server agree on them, and
 * the variant is also written to and read from the save data under "Variant". Each tick the server
 * side checks for wall contact to push the snail upward and set the flag, while the client side
 * only advances the idle animation. Spawn checks, spawn finalization, breeding and player
 * interaction each choose or copy a variant.
 */
package net.jalmero.ufauna.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.item.ModItems;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public class SnailEntity extends Animal {
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Counts down once per client tick between restarts of the idle animation.
     */
    private int idleAnimationTimeout = 0;

    /**
     * Incremented on both sides every tick and only read back through getTicks.
     */
    private int ticks = 0;

    public SnailEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.4D));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.5D));
        // Leaf litter tempts the snail, matching isFood, so the item that lures it also breeds it.
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.0D, Ingredient.of(Items.LEAF_LITTER), false));
        this.goalSelector.addGoal(4, new RandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 5.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 2.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.08D)
                .add(Attributes.ATTACK_DAMAGE, 0.0D)
                .add(Attributes.FOLLOW_RANGE, 10.0D)
                .add(Attributes.TEMPT_RANGE, 8.0D);
    }

    /**
     * Restarts the idle animation every 41 ticks: at 0 the timeout resets to 40 and the animation
     * starts, then 40 decrements bring it back to 0.
     */
    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            this.idleAnimationTimeout--;
        }
    }

    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean causedByPlayer) {
        super.dropCustomDeathLoot(world, source, causedByPlayer);
        // One roll serves the whole switch, so each variant's chance is a single threshold on r;
        // for example r = 0.7 drops an iron nugget for variant 1 (0.7 < 0.75) but no diamond for
        // variant 3 (0.7 >= 0.1).
        float r = this.random.nextFloat();
        switch (this.entityData.get(VARIANT)){
            case 1:
                if (r < 0.75) this.drop(new ItemStack(Items.IRON_NUGGET, 1), false, Prediction.SERVER_ONLY);
                break;
            case 2:
                this.drop(new ItemStack(ModItems.RAW_GOLDEN_SNAIL_MEAT, 1), false, Prediction.SERVER_ONLY);
                if (r < 0.66) this.drop(new ItemStack(Items.GOLD_NUGGET, 1), false, Prediction.SERVER_ONLY);
                break;
            case 3:
                if (r < 0.1) this.drop(new ItemStack(Items.DIAMOND, 1), false, Prediction.SERVER_ONLY);
                break;
            case 4:
                this.drop(new ItemStack(ModItems.RAW_NETHER_SNAIL_MEAT, 1), false, Prediction.SERVER_ONLY);
                if (r < 0.66) this.drop(new ItemStack(Items.GOLD_NUGGET, 1), false, Prediction.SERVER_ONLY);
                break;
            case 5:
                if (r < 0.1) this.drop(new ItemStack(Items.NETHERITE_SCRAP, 1), false, Prediction.SERVER_ONLY);
                break;
            // Covers variant 0 and any value outside 1 to 5.
            default:
                this.drop(new ItemStack(ModItems.RAW_SNAIL_MEAT, 1), false, Prediction.SERVER_ONLY);

        }

        // A second, independent roll gives every variant a 10% slime ball chance on top of its own
        // loot.
        if (this.random.nextFloat() < 0.1F) {
            this.drop(new ItemStack(Items.SLIME_BALL, 1), false, Prediction.SERVER_ONLY);
        }
    }

    /**
     * Always false, and jumpFromGround does nothing, so the snail never jumps; climbing comes from
     * the upward push in tick instead.
     */
    public boolean isJumping() {
        return false;
    }

    @Override
    public void jumpFromGround() {
        // Does nothing
    }


    /**
     * Both accessors are registered against SnailEntity and given defaults in defineSynchedData,
     * so their values reach clients.
     */
    private static final EntityDataAccessor<Boolean> CLIMBING = SynchedEntityData.defineId(SnailEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(SnailEntity.class, EntityDataSerializers.INT);

    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder){
        super.defineSynchedData(builder);
        builder.define(CLIMBING, false);
        builder.define(VARIANT, 0);
    }

    public boolean isClimbing() {
        // The flag alone is not enough; the snail also has to be moving upward, so a snail resting
        // against a wall without rising does not count as climbing.
        return this.entityData.get(CLIMBING) && this.getDeltaMovement().y > 0;
    }

    public void setClimbing(boolean input) {
        this.entityData.set(CLIMBING, input);
    }

    public int getVariant() {
        return this.entityData.get(VARIANT);
    }

    public void setVariant(int input) {
        this.entityData.set(VARIANT, input);
    }

    @Override
    public void tick() {
        super.tick();

        this.ticks++;

        if (this.level().isClientSide()) {
            this.setupAnimationStates();
        }

        // With a per-tick chance of 0.00001, a snail drops a slime ball on average about once
        // every 100,000 server ticks.
        if (!this.level().isClientSide() && this.random.nextFloat() < 0.00001F) {
            if (this.level() instanceof ServerLevel serverLevel) {
                this.drop(new ItemStack(Items.SLIME_BALL, 1), false, Prediction.SERVER_ONLY);
            }
        }

        // While pressed against a wall the vertical speed is set to 0.02 each tick, which lifts
        // the snail up the face; the flag is cleared only once no full block remains within reach
        // on any side, so it stays set at a wall even after contact stops.
        if (this.horizontalCollision) {
            this.setDeltaMovement(this.getDeltaMovement().x, 0.02, this.getDeltaMovement().z);
            this.setClimbing(true);
        }else if(this.getClimbingSide() == null){
            this.setClimbing(false);
        }
    }

    public int getTicks() {
        return this.ticks;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.LEAF_LITTER);
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // If the created entity is null or the partner is not a snail, the child is returned
        // without any variant or age change, so it keeps the default variant 0.
        SnailEntity child = ModEntities.SNAIL.create(level, EntitySpawnReason.BREEDING);
        if (child != null && partner instanceof SnailEntity otherParent) {
            float r = this.random.nextFloat();

            // Each parent's variant has an even chance; for example r = 0.3 copies this snail's
            // variant and r = 0.8 copies the partner's.
            if (r < 0.5) {
                child.setVariant(this.getVariant());
            } else {
                child.setVariant(otherParent.getVariant());
            }
            // A negative age makes the child a baby, which also lets the nugget, diamond and scrap
            // feeding in interact apply to it.
            child.setAge(-6000);
        }
        return child;
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnReason) {
        return true;
    }

    @Override
    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, @Nullable SpawnGroupData groupData) {
        // A spawn egg picks any of the six variants with equal chance; other spawns set the
        // variant by dimension, and a spawn in any other dimension keeps the current value.
        if (spawnReason == EntitySpawnReason.SPAWN_ITEM_USE) {
            this.setVariant(this.random.nextIntBetweenInclusive(0, 5));
        } else {
            ServerLevel serverLevel = world.getLevel();
            //overworld spawns get variant 0, nether spawns get either variant 4 or variant 5
            if (serverLevel.dimension() == Level.OVERWORLD) {
                this.setVariant(0);
            } else if (serverLevel.dimension() == Level.NETHER) {
                this.setVariant(this.random.nextBoolean() ? 4 : 5);
            }
        }
        return super.finalizeSpawn(world, difficulty, spawnReason, groupData);
    }

    /**
     * Needs a full collision block under the position; after that, Nether spawns pass every time,
     * other dimensions pass whenever it rains, and otherwise pass on 20% of rolls.
     */
    public static boolean canSSpawn(EntityType<SnailEntity> type, ServerLevelAccessor world, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        boolean solidGround = world.getBlockState(pos.below()).isCollisionShapeFullBlock(world, pos.below());
        if (!solidGround) return false;

        boolean isNether = world.getLevel().dimension() == Level.NETHER;
        if (isNether) {
            return solidGround && (random.nextFloat() < 1.0F);
        }

        boolean raining = world.getLevel().isRaining();
        if (raining) return true;
        return random.nextFloat() < 0.20F;
    }

    /**
     * Returns the first side, tested in the order west, east, north, south, where a full collision
     * block lies within 0.15 blocks of the bounding box at any block layer the box spans, or null
     * when none does.
     */
    public @Nullable Direction getClimbingSide() {
        AABB box = this.getBoundingBox();
        Level world = this.level();

        // The small inset keeps a face lying exactly on a block boundary from reaching into the
        // next block; for example maxY = 65.0 gives floor(64.999) = 64, so only the layer at 64 is
        // scanned.
        double e = 1.0E-3;
        int minY = (int) Math.floor(box.minY + e);
        int maxY = (int) Math.floor(box.maxY - e);

        int minZ = (int) Math.floor(box.minZ + e);
        int maxZ = (int) Math.floor(box.maxZ - e);

        int minX = (int) Math.floor(box.minX + e);
        int maxX = (int) Math.floor(box.maxX - e);

        // These probe coordinates sit just outside the box faces, so they name the neighbouring
        // block column when the snail is close to a wall.
        int xWest = (int) Math.floor(box.minX - 0.15D);
        int xEast = (int) Math.floor(box.maxX + 0.15D);

        int zNorth = (int) Math.floor(box.minZ - 0.15D);
        int zSouth = (int) Math.floor(box.maxZ + 0.15D);

        // One mutable position is reused for every probe in place of a new BlockPos for each.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int y = minY; y <= maxY; y++) {
            for (int z = minZ; z <= maxZ; z++) {
                pos.set(xWest, y, z);
                if (world.getBlockState(pos).isCollisionShapeFullBlock(world, pos)) {
                    return Direction.WEST;
                }
            }
        }
        for (int y = minY; y <= maxY; y++) {
            for (int z = minZ; z <= maxZ; z++) {
                pos.set(xEast, y, z);
                if (world.getBlockState(pos).isCollisionShapeFullBlock(world, pos)) {
                    return Direction.EAST;
                }
            }
        }
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                pos.set(x, y, zNorth);
                if (world.getBlockState(pos).isCollisionShapeFullBlock(world, pos)) {
                    return Direction.NORTH;
                }
            }
        }
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                pos.set(x, y, zSouth);
                if (world.getBlockState(pos).isCollisionShapeFullBlock(world, pos)) {
                    return Direction.SOUTH;
                }
            }
        }
        return null;
    }

    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        super.addAdditionalSaveData(view);
        view.putInt("Variant", this.getVariant());
    }

    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        super.readAdditionalSaveData(view);
        // Saves without the key load as variant 0, the same as the synced default.
        this.setVariant(view.getIntOr("Variant", 0));
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack stack = player.getItemInHand(hand);
        // Using a snail spawn egg on a snail spawns a copy at the same position with this snail's
        // variant, and uses one egg outside creative mode.
        if (stack.is(ModItems.SNAIL_SPAWN_EGG)) {
            if (!this.level().isClientSide()) {
                // The copy is created only on the server; the client still returns SUCCESS, so
                // both sides treat the click as handled.
                SnailEntity child = ModEntities.SNAIL.create(this.level(), EntitySpawnReason.SPAWN_ITEM_USE);
                if (child != null) {
                    child.setPos(this.getX(), this.getY(), this.getZ());
                    child.setVariant(this.getVariant());
                    this.level().addFreshEntity(child);

                    if (!player.getAbilities().instabuild) {
                        stack.shrink(1);
                    }
                }
            }
            return InteractionResult.SUCCESS;
        } else if (this.isBaby()) {
            // Variants 0 to 3 can turn into 1 to 3 with iron, gold or diamond, while Nether
            // variants 4 and 5 accept only gold or netherite scrap; each change grows the baby
            // into an adult and shows particles.
            if (this.entityData.get(VARIANT) < 4) {
                if (stack.is(Items.IRON_NUGGET)) {
                    this.setVariant(1);
                    this.setBaby(false);
                    this.variantChangeParticles();
                    // A positive age on an adult acts as a breeding cooldown, so a snail that has
                    // just grown cannot breed right away.
                    this.setAge(6000);
                } else if (stack.is(Items.GOLD_NUGGET)) {
                    this.setVariant(2);
                    this.setBaby(false);
                    this.variantChangeParticles();
                    this.setAge(6000);
                } else if (stack.is(Items.DIAMOND)) {
                    this.setVariant(3);
                    this.setBaby(false);
                    this.variantChangeParticles();
                    this.setAge(6000);
                }
            } else {
                if (stack.is(Items.GOLD_NUGGET)) {
                    this.setVariant(4);
                    this.setBaby(false);
                    this.variantChangeParticles();
                    this.setAge(6000);
                } else if (stack.is(Items.NETHERITE_SCRAP)) {
                    this.setVariant(5);
                    this.setBaby(false);
                    this.variantChangeParticles();
                    this.setAge(6000);
                }
            }
            // A snail that grew up took the item, which is used up outside creative mode.
            if (!this.isBaby() && !player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
        // Reached after a growth feeding as well, so the base class still sees the same click, for
        // example to handle leaf litter as food.
        return super.interact(player, hand, location);
    }

    /**
     * Spawns 12 particles around the snail's mid-height with a 0.3 spread and zero speed; the
     * server sends them, and the cast relies on a level that is not client side being a
     * ServerLevel.
     */
    private void variantChangeParticles() {
        if (!this.level().isClientSide()) {
            ((ServerLevel) this.level()).sendParticles(
                    ParticleTypes.HAPPY_VILLAGER,
                    this.getX(),
                    this.getY(0.5),
                    this.getZ(),
                    12,
                    0.3, 0.3, 0.3,
                    0.
            );
        }
    }

}
