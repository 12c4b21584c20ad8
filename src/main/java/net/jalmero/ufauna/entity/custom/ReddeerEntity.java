/*
 * Defines a red deer whose sex, coat variant and antler parts are kept in synced entity data,
 * rolled when it spawns or is bred, and saved with the entity. On the server, tick drives two idle
 * gestures as on/off flags with timers and random cooldowns: the head gesture for males only, and
 * the ears for all deer. Both pause while a male call's countdown runs, and clients count how long
 * each flag has been on so animations can follow it. A deer that is not itself a herd member also
 * rolls a herd size and sex mix when it spawns, and may add the rest of the herd at the same spot.
 * Males fight back when hurt; females panic.
 */
package net.jalmero.ufauna.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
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
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.jalmero.ufauna.config.ModConfig;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.SexualBreedGoal;
import net.jalmero.ufauna.entity.ai.reddeer.ReddeerFollowHerdGoal;
import net.jalmero.ufauna.entity.client.Reddeer.AntlerParts;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.sound.ModSounds;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public class ReddeerEntity extends Animal implements HasSexes {
    public final AnimationState idleAnimationState = new AnimationState();
    private int idleAnimationTimeout = 0;
    /**
     * Set on herd members made in finalizeSpawn, so that if their own finalizeSpawn runs they only
     * roll their appearance and never start another herd.
     */
    private boolean spawnChild = false;

    /**
     * Client-side counts of how many ticks the synced head or ears flag has stayed on, kept by
     * tickClientAnimationTimers.
     */
    private int clientHeadAnimationTicks;
    private int clientEarsAnimationTicks;
    /**
     * Server-side countdowns: the timer is how many ticks a gesture flag stays on, and the
     * cooldown is how many ticks it stays off before turning on again.
     */
    private int headAnimationTimer;
    private int earsAnimationTimer;
    private int headAnimationCooldown;
    private int earsAnimationCooldown;

    /**
     * Last head and ears flag values the client saw, used to spot a change and restart the
     * matching tick count.
     */
    private boolean clientObservedHeadState;
    private boolean clientObservedEarsState;

    public ReddeerEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);
    }

    // ===========================================================
    //           G O A L S
    // ===========================================================
    @Override
    protected void registerGoals() {
        // Lower numbers win when goals compete: staying afloat comes first, then the sex-gated
        // fight or flight, then breeding, following tempting food, parents and the herd, and idle
        // wandering and looking last.
        goalSelector.addGoal(0, new FloatGoal(this));

        // Only males use the melee goal. It needs a target, which HurtByTargetGoal sets when the
        // deer is hurt and, through setAlertOthers, also on nearby deer of the same type.
        goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.4D, false) {
            @Override
            public boolean canUse() {
                return !ReddeerEntity.this.isFemale() && super.canUse();
            }
        });

        // Females get the panic goal instead, so a hurt female runs off at speed 1.4 while a hurt
        // male turns on its attacker.
        goalSelector.addGoal(2, new PanicGoal(this, 1.4) {
            @Override
            public boolean canUse() {
                return ReddeerEntity.this.isFemale() && super.canUse();
            }
        });

        goalSelector.addGoal(3, new SexualBreedGoal<>(this, 1.15));

        // Poplar saplings both tempt the deer here and count as breeding food in isFood.
        goalSelector.addGoal(4, new TemptGoal(this, 1.15D, Ingredient.of(Items.POPLAR_SAPLING), false));
        goalSelector.addGoal(5, new FollowParentGoal(this, 1.15D));

        goalSelector.addGoal(6, new ReddeerFollowHerdGoal(this, 1.1D, 16.0F));
        goalSelector.addGoal(7, new RandomStrollGoal(this, 1D, 20));

        goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 15.0f));
        goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
    }

    // ===========================================================
    //           A T T R I B U T E S
    // ===========================================================
    public static AttributeSupplier.Builder createAttributes() {
        // TEMPT_RANGE 12 bounds how far away a player holding a poplar sapling can draw the
        // TemptGoal, and FOLLOW_RANGE 24 bounds how far the deer tracks a target.
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 16.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.2D)
                .add(Attributes.ATTACK_DAMAGE, 9D)
                .add(Attributes.FOLLOW_RANGE, 24.0D)
                .add(Attributes.TEMPT_RANGE, 12.0D);
    }

    // ===========================================================
    //           A N I M A T I O N
    // ===========================================================
    private void setupAnimationStates() {
        // Restarts the idle animation on the first call and then every 41 ticks, because after
        // each start the timeout counts from 40 down to 0 before the next restart.
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    /**
     * Variant, sex and antler bits are also saved. The head and ears flags, call countdown and
     * call variant exist only while the entity is loaded and start at their defaults.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(ReddeerEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> FEMALE = SynchedEntityData.defineId(ReddeerEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Byte> ANTLERS = SynchedEntityData.defineId(ReddeerEntity.class, EntityDataSerializers.BYTE);

    private static final EntityDataAccessor<Boolean> HEAD_STATE = SynchedEntityData.defineId(ReddeerEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> EARS_STATE = SynchedEntityData.defineId(ReddeerEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> SOUND_TICKS = SynchedEntityData.defineId(ReddeerEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> CALL_VARIANT = SynchedEntityData.defineId(ReddeerEntity.class, EntityDataSerializers.INT);

    @Override
    protected void defineSynchedData(SynchedEntityData.@NonNull Builder builder) {
        super.defineSynchedData(builder);
        builder.define(VARIANT, 0);
        builder.define(FEMALE, false);
        builder.define(ANTLERS, (byte) 0);

        builder.define(HEAD_STATE, false);
        builder.define(EARS_STATE, false);
        builder.define(SOUND_TICKS, 0);
        builder.define(CALL_VARIANT, 0);
    }

    public int getVariant() { return entityData.get(VARIANT); }

    public void setVariant(int variant) { entityData.set(VARIANT, variant); }

    @Override
    public boolean isFemale() { return entityData.get(FEMALE); }

    @Override
    public void setFemale(boolean value) { entityData.set(FEMALE, value); }

    public byte getAntlers() { return (byte) entityData.get(ANTLERS); }

    public void setAntlers(byte value) { entityData.set(ANTLERS, value); }

    /**
     * Uses the same bit arithmetic as the antler entity: it ORs in the part's bit to add it, or
     * ANDs with the inverted mask to remove it, then rewrites the whole synced byte.
     */
    public void setAntlerPart(AntlerParts index, boolean value) {
        byte antlers = getAntlers();

        if (value) {
            antlers |= (byte) (1 << index.getBit());
        } else {
            antlers &= (byte) ~(1 << index.getBit());
        }

        setAntlers(antlers);
    }

    public boolean getAntlerPart(AntlerParts index) {
        return (getAntlers() & (1 << index.getBit())) != 0;
    }

    public int getCallVariant() { return entityData.get(CALL_VARIANT); }

    public void setCallVariant(int variant) { entityData.set(CALL_VARIANT, variant); }

    public boolean getHeadState() { return entityData.get(HEAD_STATE); }

    public void setHeadState(boolean state) { entityData.set(HEAD_STATE, state); }

    /**
     * Clearing the flag mid-gesture leaves the cooldown at 0, so the next head tick that runs
     * turns the flag back on with a fresh 20-tick timer.
     */
    public void stopHeadAnimation() { setHeadState(false); }

    public boolean getEarsState() { return entityData.get(EARS_STATE); }

    public void setEarsState(boolean state) { entityData.set(EARS_STATE, state); }

    public void stopEarsAnimation() { setEarsState(false); }

    /**
     * Remaining ticks of a male call; while this is above 0 the server counts it down instead of
     * running the gestures.
     */
    public int getCallTicks() { return entityData.get(SOUND_TICKS); }

    // ===========================================================
    //           D A T A
    // ===========================================================
    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        super.addAdditionalSaveData(view);
        view.putInt("Variant", getVariant());
        view.putBoolean("Female", isFemale());
        view.putByte("Antlers", getAntlers());
    }

    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        super.readAdditionalSaveData(view);
        // Absent keys give variant 0, a male, and no antler parts.
        setVariant(view.getIntOr("Variant", 0));
        setFemale(view.getBooleanOr("Female", false));
        setAntlers(view.getByteOr("Antlers", (byte) 0));
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean causedByPlayer) {
        super.dropCustomDeathLoot(world, source, causedByPlayer);

        // Leather and raw venison are each rolled separately: a stack of 2 with chance 0.5, else
        // 1.
        if (random.nextFloat() < 0.5F) {
            drop(new ItemStack(Items.LEATHER, 2), false, Prediction.SERVER_ONLY);
        } else {
            drop(new ItemStack(Items.LEATHER, 1), false, Prediction.SERVER_ONLY);
        }

        if (random.nextFloat() < 0.5F) {
            drop(new ItemStack(ModItems.RAW_VENISON, 2), false, Prediction.SERVER_ONLY);
        } else {
            drop(new ItemStack(ModItems.RAW_VENISON, 1), false, Prediction.SERVER_ONLY);
        }

        // Every male drops one antler item. Its custom data holds this deer's antler bits and
        // variant under the "Antlers" and "Variant" keys that the antler entity saves and loads.
        if (!isFemale()) {
            byte antlersValue = entityData.get(ANTLERS);
            CompoundTag antlersData = new CompoundTag();
            antlersData.putByte("Antlers", antlersValue);
            antlersData.putInt("Variant", getVariant());

            ItemStack antlersItem = new ItemStack(ModItems.REDDEER_ANTLERS);
            antlersItem.set(DataComponents.CUSTOM_DATA, CustomData.of(antlersData));

            drop(antlersItem, false, Prediction.SERVER_ONLY);
        }
    }

    // ===========================================================
    //           T I C K
    // ===========================================================

    public int getClientHeadAnimationTicks() {
        // Returns 0 when the synced flag has changed but the client tick has not seen it yet. A
        // read that falls between the sync and the next client tick then starts the new gesture
        // from 0 rather than using the old count.
        if (getHeadState() != clientObservedHeadState) {
            return 0;
        }
        return clientHeadAnimationTicks;
    }

    public int getClientEarsAnimationTicks() {
        if (getEarsState() != clientObservedEarsState) {
            return 0;
        }
        return clientEarsAnimationTicks;
    }

    /**
     * Ear-flick cycle on the server. While the flag is off, the cooldown counts down and at 0
     * turns the flag on with an 8-tick timer. While it is on, the timer counts down and at 0 turns
     * the flag off with a random 80–160 tick cooldown. The cooldown starts at 0, so the first
     * flick begins on the first call.
     */
    private void tickEarsAnimation() {
        if (!getEarsState()) {
            earsAnimationTimer = 0;
            if (earsAnimationCooldown > 0) {
                earsAnimationCooldown--;
            }
            if (earsAnimationCooldown <= 0) {
                setEarsState(true);
                earsAnimationTimer = 8;
            }
            return;
        }

        // Cleared while the flag is on; a fresh cooldown is rolled only at the moment the flag
        // turns off below.
        earsAnimationCooldown = 0;
        if (earsAnimationTimer > 0) {
            earsAnimationTimer--;
        }
        if (earsAnimationTimer <= 0) {
            setEarsState(false);
            earsAnimationCooldown = random.nextIntBetweenInclusive(80, 160);
        }
    }

    /**
     * Same cycle as the ears, but with a longer gesture and longer rests. Example: the flag turns
     * on with timer 20, stays on through 20 further calls, and on the 20th call turns off with a
     * random cooldown, say 150 ticks, drawn from 120–240.
     */
    private void tickHeadAnimation() {
        if (!getHeadState()) {
            headAnimationTimer = 0;
            if (headAnimationCooldown > 0) {
                headAnimationCooldown--;
            }
            if (headAnimationCooldown <= 0) {
                setHeadState(true);
                headAnimationTimer = 20;
            }
            return;
        }

        headAnimationCooldown = 0;
        if (headAnimationTimer > 0) {
            headAnimationTimer--;
        }
        if (headAnimationTimer <= 0) {
            setHeadState(false);
            headAnimationCooldown = random.nextIntBetweenInclusive(120, 240);
        }
    }

    /**
     * Runs on the client once per tick. On a flag change it records the new value and restarts the
     * count at 0; while the flag stays on the count rises by 1 each tick; while it stays off the
     * count is held at 0. Example: after the flag turns on, the head count reads 0, 1, 2, … on the
     * following ticks.
     */
    private void tickClientAnimationTimers() {
        final boolean currentHeadState = getHeadState();
        if (currentHeadState != clientObservedHeadState) {
            clientObservedHeadState = currentHeadState;
            clientHeadAnimationTicks = 0;
        } else if (currentHeadState) {
            clientHeadAnimationTicks++;
        } else {
            clientHeadAnimationTicks = 0;
        }

        final boolean currentEarsState = getEarsState();
        if (currentEarsState != clientObservedEarsState) {
            clientObservedEarsState = currentEarsState;
            clientEarsAnimationTicks = 0;
        } else if (currentEarsState) {
            clientEarsAnimationTicks++;
        } else {
            clientEarsAnimationTicks = 0;
        }
    }

    @Override
    public void tick() {
        super.tick();

        // Gesture flags are driven only on the server and reach clients through synced data. While
        // a call countdown is above 0, it drops by 1 per tick and both gestures stay frozen in
        // their current state; females never run the head gesture.
        if (!level().isClientSide()) {
            if (getCallTicks() > 0) {
                entityData.set(SOUND_TICKS, getCallTicks() - 1);
            } else {
                if (!isFemale()) tickHeadAnimation();
                tickEarsAnimation();
            }
        }

        // Client side only: advances the idle animation and the counts read by
        // getClientHeadAnimationTicks and getClientEarsAnimationTicks.
        if (level().isClientSide()) {
            setupAnimationStates();
            tickClientAnimationTimers();
        }
    }

    // ===========================================================
    //           I N T E R A C T I O N
    // ===========================================================
    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.POPLAR_SAPLING);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        ReddeerEntity child = ModEntities.REDDEER.create(level, EntitySpawnReason.BREEDING);

        // Breeding runs no finalizeSpawn, so the fawn's sex and antlers are rolled here. Its
        // variant is then a coin flip between parents; with a non-deer partner it keeps the roll.
        if (child != null) {
            child.setFemale(random.nextBoolean());
            child.randomizeAppearance();
        }
        if (child != null && partner instanceof ReddeerEntity otherParent) {
            float r = random.nextFloat();
            if (r < 0.5) {
                child.setVariant(this.getVariant());
            } else {
                child.setVariant(otherParent.getVariant());
            }
        }

        return child;
    }

    /**
     * Variant 2 is chosen for r below 0.33, variant 1 for r in [0.33, 0.67), and variant 0
     * otherwise, about a third each. Antler parts are rolled as chains: each first part is present
     * with chance 1/2, and a later part is only rolled when the part before it is present. So
     * OUTSIDE_2 and BACK_2 have chance 1/4; INSIDE_2 and INSIDE_3 each need INSIDE_1 (1/4);
     * INSIDE_4 needs INSIDE_3 (1/8). A part that is skipped keeps its previous bit, which is 0 on
     * a freshly created deer.
     */
    private void randomizeAppearance() {
        float r = random.nextFloat();
        if (r < 0.33F) {
            this.setVariant(2);
        } else if (r < 0.67F) {
            this.setVariant(1);
        } else {
            this.setVariant(0);
        }

        boolean ra = random.nextBoolean();
        setAntlerPart(AntlerParts.OUTSIDE_1, ra);
        if (ra) {
            ra = random.nextBoolean();
            setAntlerPart(AntlerParts.OUTSIDE_2, ra);
        }

        ra = random.nextBoolean();
        setAntlerPart(AntlerParts.BACK_1, ra);
        if (ra) {
            ra = random.nextBoolean();
            setAntlerPart(AntlerParts.BACK_2, ra);
        }

        ra = random.nextBoolean();
        setAntlerPart(AntlerParts.INSIDE_1, ra);
        if (ra) {
            ra = random.nextBoolean();
            setAntlerPart(AntlerParts.INSIDE_2, ra);

            ra = random.nextBoolean();
            setAntlerPart(AntlerParts.INSIDE_3, ra);
            if (ra) {
                ra = random.nextBoolean();
                setAntlerPart(AntlerParts.INSIDE_4, ra);
            }
        }
    }

    @Override
    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty,
                                                  EntitySpawnReason spawnReason, @Nullable SpawnGroupData groupData) {
        // Appearance is rolled for every spawn; breeding runs no finalizeSpawn, and
        // getBreedOffspring rolls a fawn's own.
        if (!world.isClientSide()) {
            randomizeAppearance();

            // Group size 1–7 and a pattern 1–4 choose how many males (nM) and females (nF) the
            // herd has, counting this deer.
            if (!this.spawnChild) {
                int groupSize = random.nextIntBetweenInclusive(1, 7);
                int groupVariant = random.nextIntBetweenInclusive(1, 4);
                int nM = 0;
                int nF = 0;

                // Each size from 1 to 7 has an entry, and every entry has at least one deer.
                // Example: size 4 with pattern 2 falls to the last branch, giving 2 males and 2
                // females.
                switch (groupSize) {
                    case 1 -> nM = 1;
                    case 2 -> {
                        if (groupVariant < 3) nM = 2;
                        else {nM = 1; nF = 1;}
                    }
                    case 3 -> {
                        if (groupVariant == 1) nM = 3;
                        else if (groupVariant == 3) nF = 3;
                        else {nM = 1; nF = 2;}
                    }
                    case 4 -> {
                        if (groupVariant == 1) {nM = 1; nF = 3;}
                        else if (groupVariant == 3) nF = 4;
                        else {nM = 2; nF = 2;}
                    }
                    case 5 -> {
                        if (groupVariant == 1) {nM = 1; nF = 4;}
                        else if (groupVariant == 3) nF = 5;
                        else {nM = 2; nF = 3;}
                    }
                    case 6 -> {
                        if (groupVariant == 1) {nM = 1; nF = 5;}
                        else if (groupVariant == 2) {nM = 2; nF = 4;}
                        else if (groupVariant == 3) {nM = 3; nF = 3;}
                        else nF = 6;
                    }
                    case 7 -> {
                        if (groupVariant == 1) {nM = 1; nF = 6;}
                        else if (groupVariant == 3) {nM = 3; nF = 4;}
                        else {nM = 2; nF = 5;}
                    }
                }

                // This deer fills the first slot: male if the mix has any male, otherwise female.
                // In the size 4 example it becomes male, leaving 1 male and 2 females to add.
                if (nM > 0) {
                    nM--;
                    this.setFemale(false);
                } else if (nF > 0) {
                    nF--;
                    this.setFemale(true);
                }

                // With the config flag off, only this deer's sex is chosen. Otherwise each
                // remaining member is created, flagged as a herd member, given its sex and
                // appearance, placed at this deer's position and added to the world. A null create
                // is skipped without retry, which leaves the herd one smaller.
                if (ModConfig.doReddeerHerdSpawn) {
                    for (; nM > 0; nM--) {
                        ReddeerEntity rE = ModEntities.REDDEER.create(world.getLevel(), EntitySpawnReason.CHUNK_GENERATION);
                        if (rE != null) {
                            rE.spawnChild = true;
                            rE.setFemale(false);
                            rE.randomizeAppearance();
                            rE.setPos(position());
                            world.addFreshEntity(rE);
                        }
                    }

                    for (; nF > 0; nF--) {
                        ReddeerEntity rE = ModEntities.REDDEER.create(world.getLevel(), EntitySpawnReason.CHUNK_GENERATION);
                        if (rE != null) {
                            rE.spawnChild = true;
                            rE.setFemale(true);
                            rE.randomizeAppearance();
                            rE.setPos(position());
                            world.addFreshEntity(rE);
                        }
                    }
                }
            }
        }

        return super.finalizeSpawn(world, difficulty, spawnReason, groupData);
    }

    @Override
    public boolean checkSpawnRules(@NonNull LevelAccessor world, @NonNull EntitySpawnReason spawnReason) {
        // Spawn eggs and spawners bypass the parent's spawn rules; every other spawn reason must
        // pass them.
        return spawnReason == EntitySpawnReason.SPAWN_ITEM_USE
                || spawnReason == EntitySpawnReason.SPAWNER
                || super.checkSpawnRules(world, spawnReason);
    }

    public static boolean canRSpawn(EntityType<ReddeerEntity> type, ServerLevelAccessor world, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // The block below must be a full collision block, a snow layer or a snow block, and the
        // spawn block itself must be air or a snow layer, so deer can appear on snow-covered
        // ground.
        BlockPos down = pos.below();
        BlockState downState = world.getBlockState(down);

        boolean validGround = downState.isCollisionShapeFullBlock(world, down) || downState.getBlock() instanceof SnowLayerBlock || downState.is(Blocks.SNOW_BLOCK);
        boolean spaceAbove = world.getBlockState(pos).isAir() || world.getBlockState(pos).is(Blocks.SNOW);

        return validGround && spaceAbove;
    }

    // ===========================================================
    //           S O U N D
    // ===========================================================
    @Override
    protected float getSoundVolume() {
        // Calves sound quieter (0.7) than adults (1.1).
        if (isBaby()) return 0.7f;
        else return 1.1f;
    }

    @Override
    protected @Nullable SoundEvent getAmbientSound() {
        // Half of the calls return no sound; the rest choose a sound by age first, then by sex.
        float r = random.nextFloat();

        if (r < 0.5F) {
            return null;
        } else if (isBaby()) {
            return ModSounds.BABY_REDDEER_CALL;
        } else if (isFemale()) {
            return ModSounds.REDDEER_CALL_FEMALE;
        } else {
            // An adult male's call also resets the call variant to 0. On the server it starts a
            // 48-tick countdown that pauses the head and ear gestures in tick until it runs out.
            this.setCallVariant(0);
            if (!this.level().isClientSide()) entityData.set(SOUND_TICKS, 48);
            return ModSounds.REDDEER_CALL2;
        }
    }
}
