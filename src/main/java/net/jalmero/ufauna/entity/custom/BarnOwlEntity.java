/*
 * Defines a flying, tameable barn owl mob whose per-tick update drives several behaviours. It
 * handles sitting on a lectern to produce enchanted books, a one-time attempt to carve a hallow
 * nest into a nearby pale or dark oak trunk, and baby movement and health rules. The hallow
 * position lives in public fields, which the goals and the proximity check read. Tamed, owner and
 * sitting state sit in synced entity data so clients see them, and they are saved and read
 * explicitly with the hallow fields. Right-click handling in interact covers taming, breeding,
 * healing, the camouflage book and toggling sit for the owner.
 */
package net.jalmero.ufauna.entity.custom;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityEvent;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.ModEnchantments;
import net.jalmero.ufauna.block.ModBlocks;
import net.jalmero.ufauna.block.custom.BarnOwlHallow;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.AnimalSitGoal;
import net.jalmero.ufauna.entity.ai.barnowl.BackToHallowGoal;
import net.jalmero.ufauna.entity.ai.barnowl.BarnOwlFlyGoal;
import net.jalmero.ufauna.entity.ai.barnowl.BarnOwlFollowOwnerGoal;
import net.jalmero.ufauna.entity.ai.barnowl.BarnOwlMateGoal;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.sound.ModSounds;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

/**
 * Adults fly and hunt rabbits and silverfish; babies walk, never attack and are tamed with rabbit
 * feet.
 */
public class BarnOwlEntity extends Animal implements SittableAnimal, TameableAnimal {
    public final AnimationState flyingAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Ticks left before the idle animation restarts; counts down on the client only.
     */
    private int idleAnimationTimeout = 0;

    /**
     * When hasHallow is false the three coordinates are not meaningful; setHallow fills all four
     * together.
     */
    public boolean hasHallow = false;
    public double hallowX = 0.0;
    public double hallowY = 0.0;
    public double hallowZ = 0.0;

    /**
     * Decremented once per tick, but only while hasHallow is true.
     */
    public int backToNestCooldown = 0;
    /**
     * Ticks until the owl may roll for another book; it only counts down while it sits on a
     * lectern that holds a book.
     */
    public int enchantingCooldown = 0;
    /**
     * A rolled book waits here until a player is within 30 blocks, and only then does it drop.
     */
    private boolean pendingEnchantedBook = false;
    private ItemStack pendingBook = ItemStack.EMPTY;

    /**
     * Allows at most one hallow-placement roll per entity, and it is saved so a reload does not
     * reroll.
     */
    private boolean firstTick = true;

    public BarnOwlEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);
        // A maximum turn of 60 degrees per tick; the false argument means the owl does not hover
        // in place when it has no move target.
        this.moveControl = new FlyingMoveControl(this, 60, false);
        this.navigation = new FlyingPathNavigation(this, world);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new PanicGoal(this, 1.4D));
        goalSelector.addGoal(2, new AnimalSitGoal<>(this));
        goalSelector.addGoal(3, new BarnOwlMateGoal(this));
        goalSelector.addGoal(4, new TemptGoal(this, 1.15D, Ingredient.of(Items.RABBIT_FOOT, Items.RABBIT), false));
        goalSelector.addGoal(5, new BarnOwlFollowOwnerGoal(this, 1.25D, 3.0F, 12.0F));
        // The melee goal is wrapped so babies neither start nor keep attacking, even if a target
        // was already set.
        goalSelector.addGoal(6, new MeleeAttackGoal(this, 2.5D, true) {
            @Override
            public boolean canUse() {
                return !BarnOwlEntity.this.isBaby() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !BarnOwlEntity.this.isBaby() && super.canContinueToUse();
            }
        });
        goalSelector.addGoal(7, new BackToHallowGoal(this));
        goalSelector.addGoal(8, new BarnOwlFlyGoal(this, 1.0D));
        goalSelector.addGoal(9, new LookAtPlayerGoal(this, Player.class, 15.0F));
        goalSelector.addGoal(10, new RandomLookAroundGoal(this));

        // Rabbits are preferred to silverfish as targets, and both target goals are disabled for
        // babies.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Rabbit.class, true) {
            public boolean canUse() {
                return super.canUse() && !mob.isBaby();
            }
        });
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Silverfish.class, true) {
            public boolean canUse() {
                return super.canUse() && !mob.isBaby();
            }
        });
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 6.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.2D)
                .add(Attributes.ATTACK_DAMAGE, 6.0D)
                .add(Attributes.FOLLOW_RANGE, 24.0D)
                .add(Attributes.TEMPT_RANGE, 12.0D)
                .add(Attributes.FLYING_SPEED, 1.5f);
    }

    /**
     * The owner UUID is split into two longs because each synced slot holds one primitive.
     */
    private static final EntityDataAccessor<Long> OWNER_MOST = SynchedEntityData.defineId(BarnOwlEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Long> OWNER_LEAST = SynchedEntityData.defineId(BarnOwlEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Boolean> TAMED = SynchedEntityData.defineId(BarnOwlEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> SITTING = SynchedEntityData.defineId(BarnOwlEntity.class, EntityDataSerializers.BOOLEAN);

    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        super.defineSynchedData(builder);
        builder.define(TAMED, false);
        builder.define(OWNER_MOST, 0L);
        builder.define(OWNER_LEAST, 0L);
        builder.define(SITTING, false);
    }

    @Override
    public boolean isTamed() {
        return entityData.get(TAMED);
    }

    @Override
    public void setTamed(boolean tamed) {
        entityData.set(TAMED, tamed);
    }

    @Override
    public boolean isSitting() {
        return entityData.get(SITTING);
    }

    @Override
    public void setSitting(boolean sit) {
        entityData.set(SITTING, sit);
    }

    @Override
    public UUID getOwnerUuid() {
        // Rebuilds the UUID from the two synced halves, so it returns a fresh object on each call.
        return new UUID(entityData.get(OWNER_MOST), entityData.get(OWNER_LEAST));
    }

    @Override
    public void setOwner(UUID uuid) {
        entityData.set(OWNER_MOST, uuid.getMostSignificantBits());
        entityData.set(OWNER_LEAST, uuid.getLeastSignificantBits());
    }

    private void setupAnimationStates() {
        // Restarts the idle animation when the counter runs out, which gives a cycle of about 41
        // ticks: 40 decrements plus the tick that restarts it.
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean causedByPlayer) {
        // Adds 1 or 2 feathers and, by a separate roll, 1 or 2 raw bird legs, each at even odds,
        // on top of the normal loot table.
        super.dropCustomDeathLoot(world, source, causedByPlayer);

        if (random.nextFloat() < 0.5f) {
            this.drop(new ItemStack(Items.FEATHER, 2), false, Prediction.SERVER_ONLY);
        } else {
            this.drop(new ItemStack(Items.FEATHER, 1), false, Prediction.SERVER_ONLY);
        }

        if (random.nextFloat() < 0.5f) {
            this.drop(new ItemStack(ModItems.RAW_BIRD_LEG, 2), false, Prediction.SERVER_ONLY);
        } else {
            this.drop(new ItemStack(ModItems.RAW_BIRD_LEG, 1), false, Prediction.SERVER_ONLY);
        }
    }

    /**
     * Counts consecutive airborne ticks for an adult; it is reset to 0 on landing or while a baby.
     */
    private int flyAnimTicks = 0;

    public int getFlyAnimTicks() {
        return flyAnimTicks;
    }

    /**
     * Gives the highest level the lectern roll may produce; any enchantment not listed falls back
     * to 1.
     */
    private int getMaxLevel(Holder<Enchantment> ench) {
        if (ench.is(Enchantments.MENDING))
            return 1;
        if (ench.is(Enchantments.SILK_TOUCH))
            return 1;
        if (ench.is(Enchantments.SHARPNESS))
            return 5;
        if (ench.is(Enchantments.EFFICIENCY))
            return 5;
        if (ench.is(Enchantments.PROTECTION))
            return 4;
        if (ench.is(Enchantments.FEATHER_FALLING))
            return 4;

        return 1;
    }

    @Override
    public void tick() {
        super.tick();
        // Sitting only makes sense for a tamed owl, so an untamed sitter is stood up and the rest
        // of this tick is skipped, including animation and hallow logic.
        if (isSitting()) {
            if (!this.isTamed()) {
                this.setSitting(false);
                return;
            }
            this.getNavigation().stop();

            Level sitWorld = this.level();
            Player player = sitWorld.getNearestPlayer(this, 30);

            // getOnPos gives the block under the feet; if that is air, the block one lower is
            // tried so an owl slightly above a lectern still counts.
            BlockPos sitPos = this.getOnPos();
            BlockState sitState = sitWorld.getBlockState(sitPos);
            if (sitState.isAir()) {
                sitPos = sitPos.below();
                sitState = sitWorld.getBlockState(sitPos);
            }

            boolean hasBookNow = sitState.is(Blocks.LECTERN) && sitState.getValue(LecternBlock.HAS_BOOK);

            // The cooldown runs down only while the owl sits on a lectern with a book, so the
            // 6000-tick wait is measured in time spent there.
            if (enchantingCooldown > 0 && hasBookNow) {
                enchantingCooldown--;
            }

            if (sitState.is(Blocks.LECTERN) && sitState.getValue(LecternBlock.HAS_BOOK)) {
                // Each attempt arms the 6000-tick cooldown whether or not the one-in-three roll
                // succeeds, and the roll only runs on the server.
                if (!pendingEnchantedBook && enchantingCooldown < 1) {
                    if (random.nextFloat() < 0.33f && !sitWorld.isClientSide()) {

                        Holder<Enchantment> featherFalling = sitWorld.registryAccess()
                                .lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.FEATHER_FALLING);
                        Holder<Enchantment> mending = sitWorld.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                                .getOrThrow(Enchantments.MENDING);
                        Holder<Enchantment> protection = sitWorld.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                                .getOrThrow(Enchantments.PROTECTION);
                        Holder<Enchantment> silkTouch = sitWorld.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                                .getOrThrow(Enchantments.SILK_TOUCH);
                        Holder<Enchantment> efficiency = sitWorld.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                                .getOrThrow(Enchantments.EFFICIENCY);
                        Holder<Enchantment> sharpness = sitWorld.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                                .getOrThrow(Enchantments.SHARPNESS);

                        // Picks uniformly among these six, then picks a level from 1 to the cap;
                        // for example, sharpness with cap 5 gives nextInt(1, 6), so a level from 1
                        // to 5.
                        List<Holder<Enchantment>> enList = List.of(featherFalling, mending, protection, silkTouch, efficiency, sharpness);

                        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
                        ItemEnchantments.Mutable builder = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);

                        Holder<Enchantment> ench = enList.get(random.nextInt(enList.size()));
                        int level = random.nextInt(1, getMaxLevel(ench) + 1);
                        builder.set(ench, level);
                        book.set(DataComponents.STORED_ENCHANTMENTS, builder.toImmutable());

                        pendingBook = book;
                        pendingEnchantedBook = true;
                    }

                    enchantingCooldown = 6000;
                }

                // Delivery is separate from rolling: a pending book waits, across ticks if needed,
                // until a player is nearby. The lectern is then set to show no book, and a copy of
                // the stored book drops at the owl.
                if (pendingEnchantedBook && player != null && !sitWorld.isClientSide()) {
                    sitWorld.setBlock(sitPos, sitState.setValue(LecternBlock.HAS_BOOK, false), 3);

                    ItemEntity itemEntity = new ItemEntity(sitWorld, this.getX(), this.getY(), this.getZ(),
                            pendingBook.copy());
                    sitWorld.addFreshEntity(itemEntity);

                    pendingBook = ItemStack.EMPTY;
                    pendingEnchantedBook = false;
                }
            }
        }

        // On the first server tick, adults without a hallow have a 66% chance to search for a
        // trunk; the flag below is cleared either way, so a failed roll is never retried.
        if (!this.level().isClientSide() && firstTick && random.nextFloat() < 0.66f && !this.hasHallow && !this.isBaby()) {
            firstTick = false;

            if (this.level() instanceof ServerLevel serverWorld) {
                Vec3 nestPos = placeHallow();
                if (nestPos != null) {
                    setHallow(BlockPos.containing(nestPos));
                }
            }
        }

        if (firstTick) {
            firstTick = false;
        }

        // Babies older than -10 ticks, meaning in their last nine ticks before growing up, get
        // flying control and 6 max health back. Younger babies walk with a plain MoveControl and
        // are capped at 3 health. Both branches run every tick.
        if (this.age > -10 && this.isBaby()) {
            this.moveControl = new FlyingMoveControl(this, 60, false);
            Objects.requireNonNull(this.getAttribute(Attributes.MAX_HEALTH)).setBaseValue(6.0D);
            this.setHealth(6.0f);
        } else if (this.isBaby()) {
            this.moveControl = new MoveControl(this);
            Objects.requireNonNull(this.getAttribute(Attributes.MAX_HEALTH)).setBaseValue(3.0D);
            this.setHealth(Math.min(this.getHealth(), 3.0f));
        }

        if (backToNestCooldown > 0 && hasHallow) {
            backToNestCooldown--;
        }

        if (this.level().isClientSide()) {
            this.setupAnimationStates();
        }

        // The flying animation plays for adults only when off the ground; landing stops it at
        // once.
        if (!this.onGround() && !this.isBaby()) {
            flyAnimTicks++;
            flyingAnimationState.startIfStopped(this.tickCount);
        } else {
            flyAnimTicks = 0;
            flyingAnimationState.stop();
        }
    }

    @Override
    protected PathNavigation createNavigation(Level world) {
        // Floating is enabled so the owl can path across water, while door opening is turned off.
        FlyingPathNavigation nav = new FlyingPathNavigation(this, world);
        nav.setCanFloat(true);
        nav.setCanOpenDoors(false);
        return nav;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.RABBIT);
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        return ModEntities.BARNOWL.create(level, EntitySpawnReason.BREEDING);
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnReason) {
        // Spawn eggs and spawners skip the usual rules; natural spawns use the parent check, which
        // is combined with canBSpawn below.
        return spawnReason == EntitySpawnReason.SPAWN_ITEM_USE || spawnReason == EntitySpawnReason.SPAWNER || super.checkSpawnRules(world, spawnReason);
    }

    public static boolean canBSpawn(EntityType<BarnOwlEntity> type,
                                    ServerLevelAccessor world,
                                    EntitySpawnReason reason,
                                    BlockPos pos,
                                    RandomSource random) {
        // Natural spawning needs an air block with leaves directly beneath it, so owls appear on
        // tree canopies.
        if (!world.getBlockState(pos).isAir()) {
            return false;
        }

        BlockPos below = pos.below();
        if (!world.getBlockState(below).is(BlockTags.LEAVES)) {
            return false;
        }

        return true;
    }

    public boolean isNextToHallow(double range) {
        // Targets the block in front of the hallow opening, one step along FACING, and compares
        // squared distance to its centre. For example, a range of 2 tests distanceSqr < 4. It
        // returns false if the block at the stored spot is no longer a hallow.
        BlockPos pos = BlockPos.containing(hallowX, hallowY, hallowZ);

        BlockState state = level().getBlockState(pos);
        if (state.getBlock() instanceof BarnOwlHallow) {
            Direction dir = state.getValue(BarnOwlHallow.FACING);
            BlockPos outside = pos.offset(dir.getUnitVec3i());

            return this.distanceToSqr(
                    outside.getX() + 0.5,
                    outside.getY() + 0.5,
                    outside.getZ() + 0.5) < range * range;
        }

        return false;
    }

    @Override
    protected int calculateFallDamage(double fallDistance, float damageModifier) {
        // Owls never take fall damage, whatever the distance.
        return 0;
    }

    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        super.addAdditionalSaveData(view);
        view.putBoolean("hasHallow", this.hasHallow);
        view.putDouble("HallowX", this.hallowX);
        view.putDouble("HallowY", this.hallowY);
        view.putDouble("HallowZ", this.hallowZ);
        view.putInt("BackToNestCooldown", this.backToNestCooldown);
        // Tamed, owner and sitting live in synced data, which is not written by the parent, so
        // they are saved here.
        view.putBoolean("Tamed", this.isTamed());
        if (this.getOwnerUuid() != null) {
            view.putLong("OwnerMost", this.getOwnerUuid().getMostSignificantBits());
            view.putLong("OwnerLeast", this.getOwnerUuid().getLeastSignificantBits());
        }
        view.putBoolean("Sitting", this.isSitting());
        view.putBoolean("firstTick", this.firstTick);
    }

    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        super.readAdditionalSaveData(view);
        // Missing keys fall back to no hallow, untamed and not sitting. firstTick defaults to
        // true, so an entity saved without it still gets its hallow roll.
        this.hasHallow = view.getBooleanOr("hasHallow", false);
        this.hallowX = view.getDoubleOr("HallowX", 0.0D);
        this.hallowY = view.getDoubleOr("HallowY", 0.0D);
        this.hallowZ = view.getDoubleOr("HallowZ", 0.0D);
        this.backToNestCooldown = view.getIntOr("BackToNestCooldown", 0);
        this.setTamed(view.getBooleanOr("Tamed", false));
        Optional<Long> ownerMost = view.getLong("OwnerMost");
        Optional<Long> ownerLeast = view.getLong("OwnerLeast");
        // The owner is set only when both halves are present, so a half-written owner leaves the
        // current value in place.
        if (ownerMost.isPresent() && ownerLeast.isPresent()) {
            this.setOwner(new UUID(ownerMost.get(), ownerLeast.get()));
        }
        this.setSitting(view.getBooleanOr("Sitting", false));
        this.firstTick = view.getBooleanOr("firstTick", true);
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack stack = player.getItemInHand(hand);

        // Owners holding the transporter item get PASS so that item's own use is not taken over by
        // the sitting toggle below.
        if (player.getUUID().equals(this.getOwnerUuid()) && stack.is(ModItems.ANIMAL_TRANSPORTER)) {
            return InteractionResult.PASS;
        }

        if (player.getUUID().equals(this.getOwnerUuid()) && stack.is(ModItems.CHAMELEON_SKIN)) {
            // Here only the block directly under the feet is checked, with no air fallback as in
            // tick.
            BlockPos sit = this.getOnPos();
            Level level = player.level();
            BlockState bs = level.getBlockState(sit);

            if (bs.is(Blocks.LECTERN) && bs.getValue(LecternBlock.HAS_BOOK)) {
                Holder<Enchantment> camouflage = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                        .getOrThrow(ModEnchantments.CAMOUFLAGE);
                ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
                ItemEnchantments.Mutable builder = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);

                builder.set(camouflage, 1);
                book.set(DataComponents.STORED_ENCHANTMENTS, builder.toImmutable());

                if (!level.isClientSide()) {
                    level.setBlock(sit, bs.setValue(LecternBlock.HAS_BOOK, false), 3);

                    ItemEntity itemEntity = new ItemEntity(level, this.getX(), this.getY(), this.getZ(),
                            book.copy());
                    level.addFreshEntity(itemEntity);
                }
                return InteractionResult.SUCCESS;
            }
        }

        // A rabbit foot fed to a baby is always eaten. An untamed baby then has a 50% chance to
        // become the player's and enter love mode; either outcome is broadcast so clients show
        // hearts or smoke.
        if (this.isBaby() && stack.is(Items.RABBIT_FOOT)) {
            if (!level().isClientSide()) {
                this.usePlayerItem(player, hand, stack);
                playEatingSound();

                if (!this.isTamed()) {
                    if (random.nextFloat() < 0.5f) {
                        this.setTamed(true);
                        this.setOwner(player.getUUID());
                        this.setInLove(player);
                        level().broadcastEntityEvent(this, EntityEvent.TAMING_SUCCEEDED);
                    } else {
                        level().broadcastEntityEvent(this, EntityEvent.TAMING_FAILED);
                    }
                }
            }

            return InteractionResult.SUCCESS;
        }

        // An adult given rabbit breeds first if it is fully grown (age 0) and can fall in love;
        // otherwise it heals 1 point if hurt. At full health the client reports CONSUME, while the
        // server falls through to the parent interaction.
        if (!this.isBaby() && stack.is(Items.RABBIT)) {
            int i = this.getAge();
            if (player instanceof ServerPlayer serverPlayer && i == 0 && this.canFallInLove()) {
                this.usePlayerItem(player, hand, stack);
                this.setInLove(serverPlayer);
                playEatingSound();
                return InteractionResult.SUCCESS_SERVER;
            }

            if (this.getHealth() < this.getMaxHealth()) {
                this.usePlayerItem(player, hand, stack);
                playEatingSound();
                this.heal(1.0f);
                return InteractionResult.SUCCESS;
            }

            if (this.level().isClientSide()) {
                return InteractionResult.CONSUME;
            }
        }

        // For the owner's other items, the parent interaction gets first chance; only if it does
        // not consume the action is sitting toggled, and only on the server.
        if (this.isTamed() && player.getUUID().equals(this.getOwnerUuid())
                && !stack.is(Items.RABBIT) && !stack.is(Items.RABBIT_FOOT)) {
            InteractionResult result = super.interact(player, hand, location);
            if (result.consumesAction()) {
                return result;
            }

            if (!this.level().isClientSide()) {
                this.setSitting(!this.isSitting());
            }
            return InteractionResult.SUCCESS;
        }

        return super.interact(player, hand, location);
    }

    @Nullable
    @Override
    protected SoundEvent getAmbientSound() {
        // Each of the three calls has a 15% chance and the owl is silent the other 55% of the
        // time, since null plays no ambient sound.
        float r = random.nextFloat();
        if (r < 0.15f) {
            return ModSounds.BARNOWL_CALL1;
        } else if (r < 0.3f) {
            return ModSounds.BARNOWL_CALL2;
        } else if (r < 0.45f) {
            return ModSounds.BARNOWL_CALL3;
        }
        return null;
    }

    @Override
    protected float getSoundVolume() {
        // Twice the default entity volume, so calls carry further.
        return 2.0f;
    }

    /**
     * Searches a 20-block cube around the feet, top layer first, for a pale or dark oak log that
     * has logs of either kind above and below and at least one air side. It replaces that log with
     * a hallow facing the first air side and returns the block centre, or null if nothing fits.
     * The cast assumes a server level, which tick guarantees.
     */
    public Vec3 placeHallow() {
        if (this.level() == null) {
            return null;
        }
        ServerLevel world = (ServerLevel) this.level();
        BlockPos origin = this.getOnPos();
        int r = 10;

        for (int k = origin.getX() - r; k < origin.getX() + r; k++) {
            // Scanning y downward from the top means the highest fitting log in each column wins.
            for (int j = origin.getY() + r; j > origin.getY() - r; j--) {
                for (int l = origin.getZ() - r; l < origin.getZ() + r; l++) {
                    BlockPos pos = new BlockPos(k, j, l);
                    // Unloaded positions are skipped so the search never forces chunk loading.
                    if (world.hasChunkAt(pos)) {
                        BlockState state = world.getBlockState(pos);
                        BlockState above = world.getBlockState(pos.above());
                        BlockState below = world.getBlockState(pos.below());
                        BlockState north = world.getBlockState(pos.north());
                        BlockState south = world.getBlockState(pos.south());
                        BlockState east = world.getBlockState(pos.east());
                        BlockState west = world.getBlockState(pos.west());

                        if ((state.is(Blocks.PALE_OAK_LOG) || state.is(Blocks.DARK_OAK_LOG))
                                && (above.is(Blocks.PALE_OAK_LOG) || above.is(Blocks.DARK_OAK_LOG))
                                && (below.is(Blocks.PALE_OAK_LOG) || below.is(Blocks.DARK_OAK_LOG))
                                && (north.isAir() || south.isAir() || east.isAir() || west.isAir())) {
                            for (Direction dir : Direction.Plane.HORIZONTAL) {
                                if (world.getBlockState(pos.offset(dir.getUnitVec3i())).isAir()) {
                                    world.setBlock(pos, ModBlocks.BARNOWL_HALLOW.defaultBlockState()
                                                    .setValue(BarnOwlHallow.FACING, dir)
                                                    .setValue(BarnOwlHallow.BABY_INSIDE, false)
                                                    .setValue(BarnOwlHallow.LOG_TYPE, below.is(Blocks.DARK_OAK_LOG) ? 1 : 0),
                                            3);
                                    // Schedules the hallow block's own tick 1200 ticks ahead.
                                    level().scheduleTick(pos, ModBlocks.BARNOWL_HALLOW, 1200);

                                    return Vec3.atCenterOf(pos);
                                }
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Stores whole block coordinates, so hallowX, hallowY and hallowZ hold integers even though
     * they are doubles.
     */
    public void setHallow(BlockPos pos) {
        this.hallowX = pos.getX();
        this.hallowY = pos.getY();
        this.hallowZ = pos.getZ();
        this.hasHallow = true;
    }

}
