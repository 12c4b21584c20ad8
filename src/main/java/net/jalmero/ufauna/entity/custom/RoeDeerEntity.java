/*
 * A roe deer that herds, flees when hurt, follows wheat, breeds on it and raids crops. It carries
 * an int variant that is kept in synced entity data. finalizeSpawn chooses the variant from the
 * biome for every spawn except a BREEDING one. getBreedOffspring copies it from the parent, and
 * save and load keep it under "Variant".
 */
package net.jalmero.ufauna.entity.custom;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.AgeableMob;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.FollowHerdGoal;
import net.jalmero.ufauna.entity.ai.roedeer.RoedeerEatCropsGoal;
import net.jalmero.ufauna.sound.ModSounds;

import org.jspecify.annotations.Nullable;

/**
 * Roe deer: a grazing herd animal that breeds on wheat and eats crops. Variant 1 is the sika deer
 * of the cherry grove; a fawn takes its parent's variant.
 */
public class RoeDeerEntity extends Animal {
    /**
     * The synced variant is 0 for the common deer and 1 in a cherry grove. Being synced lets the
     * client see it to choose a texture.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(RoeDeerEntity.class, EntityDataSerializers.INT);

    public RoeDeerEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.5D));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0D));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.15D, Ingredient.of(Items.WHEAT), false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.15D));
        this.goalSelector.addGoal(5, new FollowHerdGoal<>(this, RoeDeerEntity.class, 1.1D, 20.0F));
        // Crop eating sits between herding and wandering. It runs only when the deer is not
        // fleeing, breeding, being tempted or following.
        this.goalSelector.addGoal(6, new RoedeerEatCropsGoal(this));
        this.goalSelector.addGoal(7, new RandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Wheat both breeds the deer and draws it along through TemptGoal.
        return stack.is(Items.WHEAT);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // 10 health and 0.25 speed make this the frailest of the grazers.
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 10.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.FOLLOW_RANGE, 16.0D)
                .add(Attributes.TEMPT_RANGE, 10.0D);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // The fawn takes the variant of the deer this method runs on, not the partner's. The null
        // check skips the copy if create returns nothing.
        RoeDeerEntity baby = ModEntities.ROEDEER.create(level, EntitySpawnReason.BREEDING);
        if (baby != null) baby.setVariant(this.getVariant());
        return baby;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Defaults to 0 until finalizeSpawn, a parent, or saved data sets it.
        builder.define(VARIANT, 0);
    }

    public int getVariant() {
        return this.entityData.get(VARIANT);
    }

    public void setVariant(int variant) {
        this.entityData.set(VARIANT, variant);
    }

    @Override
    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, @Nullable SpawnGroupData groupData) {
        // A BREEDING spawn is skipped here so that any variant it already has, such as one copied
        // from its parent, is not overwritten.
        if (spawnReason != EntitySpawnReason.BREEDING) {
            // The biome is read at the deer's own block. For example, a deer spawned in a cherry
            // grove gets 1, and one anywhere else gets 0.
            this.setVariant(world.getBiome(this.blockPosition()).is(Biomes.CHERRY_GROVE) ? 1 : 0);
        }
        return super.finalizeSpawn(world, difficulty, spawnReason, groupData);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // The variant is stored under "Variant" so it survives reloads. readAdditionalSaveData
        // reads back the same key.
        output.putInt("Variant", this.getVariant());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A save without the key, such as one written before the variant existed, loads as 0.
        this.setVariant(input.getIntOr("Variant", 0));
    }

    @Override
    protected SoundEvent getAmbientSound() {
        // nextInt(3) returns 0, 1 or 2, so each of the three sounds has a one-third chance. The
        // default branch covers 2.
        return switch (this.random.nextInt(3)) {
            case 0 -> ModSounds.ROEDEER_SOUND1;
            case 1 -> ModSounds.ROEDEER_SOUND2;
            default -> ModSounds.ROEDEER_SOUND3;
        };
    }
}
