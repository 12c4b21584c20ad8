/*
 * Defines a small mob built on the rabbit class: it inherits the rest of rabbit behaviour but
 * replaces the goal list, attributes, food, offspring, sounds and drops. Goals are ordered by
 * priority, from floating and panic through breeding, carrot temptation and strolling down to idle
 * looking. Breeding and temptation both key on carrots, and offspring come from the cricket entity
 * type. Falls deal no damage, hurt sounds and sprint particles are suppressed, and entity status
 * events get no handling.
 */
package net.jalmero.ufauna.entity.custom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Prediction;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.item.ModItems;
import net.jalmero.ufauna.sound.ModSounds;

public class CricketEntity extends Rabbit {

    public final AnimationState idleAnimationState = new AnimationState();
    private int idleAnimationTimeout = 0;

    public CricketEntity(EntityType<? extends Rabbit> entityType, Level world) {
            super(entityType, world);
        }

        // AI
        @Override
        protected void registerGoals() {
            // A lower number means higher priority, so staying afloat in water comes before
            // panicking or any other goal.
            this.goalSelector.addGoal(0, new FloatGoal(this));
            this.goalSelector.addGoal(1, new PanicGoal(this, 1.4D));
            this.goalSelector.addGoal(2, new BreedGoal(this, 1.15D));
            // The false flag means the cricket is not scared off when the tempting player moves
            // suddenly.
            this.goalSelector.addGoal(3, new TemptGoal(this, 1.15D, Ingredient.of(Items.CARROT), false));
            // The 60 is the stroll interval, giving roughly a one-in-60 chance per tick of
            // starting a wander when idle.
            this.goalSelector.addGoal(4, new RandomStrollGoal(this, 1.0D, 60));
            this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 10.0F));
            this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
        }

        public static AttributeSupplier.Builder createAttributes() {
            // Two health points equal one heart, and zero attack damage leaves it harmless.
            return LivingEntity.createLivingAttributes()
                    .add(Attributes.MAX_HEALTH, 2.0D)
                    .add(Attributes.MOVEMENT_SPEED, 0.33D)
                    .add(Attributes.ATTACK_DAMAGE, 0D)
                    .add(Attributes.FOLLOW_RANGE, 24D)
                    .add(Attributes.TEMPT_RANGE, 12D);
        }

        @Override
        public boolean isFood(ItemStack itemStack) {
            // This matches the tempt ingredient, so the item that lures it is also the one that
            // lets it breed.
            return itemStack.is(Items.CARROT);
        }

        @Override
        public Rabbit getBreedOffspring(ServerLevel level, AgeableMob mate) {
            // Offspring use the cricket type rather than a plain rabbit.
            return ModEntities.CRICKET.create(level, EntitySpawnReason.BREEDING);
        }

        //sounds
        @Override
        protected SoundEvent getAmbientSound() {
            // The thresholds split one roll three ways, for example r = 0.5 gives the second sound
            // and r = 0.8 gives silence, so about a third of ambient calls stay silent.
            float r = this.random.nextFloat();

            if (r < 0.33f) {
                return ModSounds.CRICKET_SOUND;
            } else if (r < 0.66f) {
                return ModSounds.CRICKET_SOUND2;
            } else {
                return null;
            }
        }


        @Override
        protected SoundEvent getHurtSound(DamageSource source) {
            // A null hurt sound makes it silent when damaged.
            return null;
        }

        //nerfing
        @Override
        protected int calculateFallDamage(double fallDistance, float modifier) {
            // Any fall distance gives zero damage.
            return 0;
        }

        @Override
        protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean hitByPlayer) {
            // The parent's extra loot is kept, and one cricket item is added after it.
            super.dropCustomDeathLoot(world, source, hitByPlayer);
            this.drop(new ItemStack(ModItems.CRICKET, 1), false, Prediction.SERVER_ONLY);
        }

        /**
         * The empty body means no status byte triggers any reaction, including bytes the parent
         * would otherwise handle.
         */
        @Override
        public void handleEntityEvent(byte id) {
        }

        @Override
        public boolean canSpawnSprintParticle() {
            // Sprint particles are never shown for this mob.
            return false;
        }


    }
