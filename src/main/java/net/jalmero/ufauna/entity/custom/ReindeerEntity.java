/*
 * A reindeer that herds, flees when hurt, follows wheat and breeds on it. It can spawn on snow.
 * Its goals and attributes follow the other herd animals. canRSpawn lets it spawn on more kinds of
 * ground than grass alone.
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
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.ai.FollowHerdGoal;

/**
 * Snowy plains reindeer: a grazing herd animal that breeds on wheat.
 */
public class ReindeerEntity extends Animal {

    public ReindeerEntity(EntityType<? extends Animal> entityType, Level world) {
        super(entityType, world);
    }

    @Override
    protected void registerGoals() {
        // Priorities run from 0 (floating) to 9 (looking around). Each lower number overrides the
        // ones after it.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.5D));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0D));
        // The reindeer follows wheat at 1.15 times speed and is not scared off by sudden player
        // movement.
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.15D, Ingredient.of(Items.WHEAT), false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.15D));
        this.goalSelector.addGoal(5, new FollowHerdGoal<>(this, ReindeerEntity.class, 1.1D, 20.0F));
        this.goalSelector.addGoal(7, new RandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Wheat is both the breeding food and the tempting item.
        return stack.is(Items.WHEAT);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // 20 health and 0.22 speed, between the antelope and the bison.
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.22D)
                .add(Attributes.FOLLOW_RANGE, 16.0D)
                .add(Attributes.TEMPT_RANGE, 10.0D);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // The fawn is a plain reindeer created for BREEDING, with no state taken from the parents.
        return ModEntities.REINDEER.create(level, EntitySpawnReason.BREEDING);
    }

    /**
     * As for the moose, snow layers and snow blocks count as ground, and snow may fill the spawn
     * position.
     */
    public static boolean canRSpawn(EntityType<ReindeerEntity> type, ServerLevelAccessor world, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        BlockPos down = pos.below();
        BlockState downState = world.getBlockState(down);
        // Any block with a full collision shape counts as ground. A snow layer of any height also
        // counts, even if it is not a full block, and so does a snow block.
        boolean validGround = downState.isCollisionShapeFullBlock(world, down)
                || downState.getBlock() instanceof SnowLayerBlock
                || downState.is(Blocks.SNOW_BLOCK);
        // The spawn position may be air or a thin snow layer. For example, grass below with a snow
        // layer on top passes, since grass is a full block and the snow layer fills the position.
        return validGround && (world.getBlockState(pos).isAir() || world.getBlockState(pos).is(Blocks.SNOW));
    }
}
