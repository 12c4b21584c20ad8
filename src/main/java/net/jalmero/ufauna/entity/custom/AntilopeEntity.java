/*
 * A savanna antelope that herds, flees when hurt, follows wheat and breeds on it. It spawns only
 * on grass. The goal priorities in registerGoals decide which behaviour wins. Lower numbers run
 * first: a panicking antelope ignores wheat and its herd until the panic ends.
 */
package net.jalmero.ufauna.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.level.block.Blocks;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.FollowHerdGoal;
import net.jalmero.ufauna.sound.ModSounds;

/**
 * Savanna antelope: a grazing herd animal that breeds on wheat and is prey for tigers and
 * crocodiles.
 */
public class AntilopeEntity extends Animal {

    public AntilopeEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);
    }

    @Override
    protected void registerGoals() {
        // FloatGoal at priority 0 keeps the animal swimming above every other goal. Priority 6 is
        // not used here.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.5D));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0D));
        // The antelope follows a player holding wheat at 1.15 times speed. The false flag means
        // the player's sudden movements do not scare it off.
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.15D, Ingredient.of(Items.WHEAT), false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.15D));
        // Herding runs below taming and following a parent. A calf therefore keeps to its parent
        // before it keeps to the herd.
        this.goalSelector.addGoal(5, new FollowHerdGoal<>(this, AntilopeEntity.class, 1.1D, 20.0F));
        this.goalSelector.addGoal(7, new RandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Wheat is the only breeding food, the same item that TemptGoal follows.
        return stack.is(Items.WHEAT);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // 12 health and 0.25 speed. TEMPT_RANGE 10 limits how far off a wheat-holding player is
        // noticed.
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 12.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.FOLLOW_RANGE, 16.0D)
                .add(Attributes.TEMPT_RANGE, 10.0D);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // The result comes straight from the entity type's create. Any null it returns is passed
        // on unchanged.
        return ModEntities.ANTILOPE.create(level, EntitySpawnReason.BREEDING);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.ANTELOPE_SOUND;
    }

    /**
     * Antelopes spawn on grass with room above.
     */
    public static boolean canASpawn(EntityType<AntilopeEntity> type, ServerLevelAccessor world, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // Only two blocks are checked: a grass block below and air at the spawn position. No other
        // ground or cover counts.
        return world.getBlockState(pos.below()).is(Blocks.GRASS_BLOCK) && world.getBlockState(pos).isAir();
    }
}
