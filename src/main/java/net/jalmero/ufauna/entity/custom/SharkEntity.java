/*
 * A water-bound mob that follows boats, wanders, looks at players and hunts the nearest player.
 * Every tick, tick() does the following in order: it re-rolls a preferred depth band, flees any
 * sawfish within 12 blocks, then chases and bites its target while under water. When it has no
 * target, it steers toward a height within the water column picked by that depth band. The fields
 * swimming_height and height_counter carry the band choice between ticks. On death, a single
 * random roll sets both the tooth and meat drops.
 */
package net.jalmero.ufauna.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.FollowPlayerRiddenEntityGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.fish.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.ai.SharkSwimGoal;
import net.jalmero.ufauna.item.ModItems;

public class SharkEntity extends WaterAnimal implements AggresiveAnimal{

    public SharkEntity(EntityType<? extends WaterAnimal> entityType, Level world) {
        super(entityType, world);
        // Replaces the default land controllers with a swimming move control and water-bound path
        // navigation, so goals plan and steer through water.
        this.moveControl =  new SmoothSwimmingMoveControl(this, 12, 6, 2.2f, 1.25f, false);
        this.navigation = new WaterBoundPathNavigation(this, world);
    }

    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Ticks left before the idle animation is restarted. It only changes on the client, where
     * setupAnimationStates runs.
     */
    private int idleAnimationTimeout = 0;

    @Override
    protected void registerGoals() {
        // A lower number means higher priority in the goal selector: following a ridden boat
        // outranks the wander goal, which outranks looking at players.
        this.goalSelector.addGoal(0, new FollowPlayerRiddenEntityGoal(this, Boat.class));
        this.goalSelector.addGoal(1, new SharkSwimGoal(this));
        this.goalSelector.addGoal(2, new LookAtPlayerGoal(this, Player.class, 5.0F));
        // The true flag requires line of sight before a player can become the target that tick()
        // later chases.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * MOVEMENT_SPEED 2.2 here matches the value tick() restores when there is no target; tick()
     * raises it to 3.2 while a live target exists.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 26)
                .add(Attributes.MOVEMENT_SPEED, 2.2)
                .add(Attributes.ATTACK_DAMAGE, 8)
                .add(Attributes.FOLLOW_RANGE, 15)
                .add(Attributes.TEMPT_RANGE, 15);
    }

    private void setupAnimationStates() {
        // Restarts the idle animation every 41 ticks: at 0 the timeout is set to 40 and the
        // animation starts, then 40 decrements bring it back to 0.
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);

        // One roll decides both the tooth and the meat amounts
        float roll = this.random.nextFloat();

        // Both ladders use the same thresholds and roll, so the counts are always paired. For
        // example, a roll of 0.5 gives 3 teeth and 2 meat, and a roll of 0.9 gives 4 teeth and 3
        // meat.
        if(roll < 0.33F){
            this.drop(new ItemStack(ModItems.SHARK_TOOTH, 2), false, Prediction.SERVER_ONLY);
        }else if (roll < 0.66F){
            this.drop(new ItemStack(ModItems.SHARK_TOOTH, 3), false, Prediction.SERVER_ONLY);
        }else{
            this.drop(new ItemStack(ModItems.SHARK_TOOTH, 4), false, Prediction.SERVER_ONLY);
        }

        if(roll < 0.33F){
            this.drop(new ItemStack(ModItems.RAW_SHARK_MEAT, 1), false, Prediction.SERVER_ONLY);
        }else if (roll < 0.66F){
            this.drop(new ItemStack(ModItems.RAW_SHARK_MEAT, 2), false, Prediction.SERVER_ONLY);
        }else{
            this.drop(new ItemStack(ModItems.RAW_SHARK_MEAT, 3), false, Prediction.SERVER_ONLY);
        }


    }
    /**
     * The depth band is -1 (lower third), 0 (middle) or 1 (upper part). height_counter counts
     * ticks until the next re-roll, and both fields start at 0, so the first tick re-rolls.
     */
    public int swimming_height;
    public int height_counter;

    @Override
    public void tick() {
        super.tick();

        // Animation state only matters for rendering, so it is advanced on the client alone.
        if(this.level().isClientSide()) {
            setupAnimationStates();
        }
        // Re-rolls every 201 ticks. From -1 or 1 there is a 50% chance of returning to 0. From 0,
        // a roll below 0.3 goes to -1, a roll from 0.3 up to 0.6 goes to 1, and otherwise the band
        // stays 0. Any other value is reset to 0.
        if (this.height_counter == 0){
            this.height_counter = 200;
            float newSwim = this.random.nextFloat();
            switch (this.swimming_height) {
                case -1, 1:
                    if (newSwim < 0.5f) {
                        this.swimming_height = 0;
                    }
                    break;
                case 0:
                    if (newSwim < 0.3f)
                        this.swimming_height = -1;
                    else if (newSwim < 0.6f)
                        this.swimming_height = 1;
                    break;
                default:
                    this.swimming_height = 0;
                    break;
            }
        }else{
            this.height_counter = height_counter - 1;
        }

        // --- Flee from sawfish ---
        SawfishEntity nearestSawfish = null;
        // Squared distances avoid a square root; 144 is 12 blocks squared. The query box is a cube
        // inflated by 12, so this check also excludes its corners.
        double closestDist = 12.0 * 12.0;
        for (SawfishEntity sawfish : this.level().getEntitiesOfClass(
                SawfishEntity.class,
                this.getBoundingBox().inflate(12.0),
                Entity::isAlive
        )) {
            double dist = this.distanceToSqr(sawfish);
            if (dist < closestDist) {
                closestDist = dist;
                nearestSawfish = sawfish;
            }
        }

        // Fleeing takes precedence: the early return skips attacking and depth keeping for this
        // tick. Out of water, the code falls through to the normal logic.
        if (nearestSawfish != null && this.isUnderWater()) {
            // Run away from sawfish
            Vec3 away = this.position().subtract(nearestSawfish.position()).normalize();
            double runSpeed = 0.12;
            // Adds 0.12 per tick away from the sawfish on top of the current motion, then caps the
            // total at 1.5 blocks per tick.
            Vec3 newMotion = this.getDeltaMovement().add(
                    away.x * runSpeed,
                    away.y * runSpeed,
                    away.z * runSpeed
            );
            // Clamp speed in case movement speed exceeds max
            double maxSpeed = 1.5;
            if (newMotion.lengthSqr() > maxSpeed * maxSpeed) {
                newMotion = newMotion.normalize().scale(maxSpeed);
            }
            this.setDeltaMovement(newMotion);

            // Face away
            float yaw = (float) (Math.atan2(-away.x, away.z) * (180F / (float) Math.PI));
            this.setYRot(yaw);
            this.setYBodyRot(yaw);
            this.setYHeadRot(yaw);
            return;
        }

        // --- Attack only underwater, and if target exists ---
        LivingEntity target = this.getTarget();
        if (target != null && target.isAlive()) {
            // The speed boost applies whenever a live target exists, even when the shark is out of
            // water and the chase below is skipped.
            this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(3.2);
            if (this.isUnderWater()) {
                // Look at target
                this.lookAt(target, 30F, 30F);

                Vec3 direction = target.position().subtract(this.position()).normalize();

                // Snap yaw for crisp attack strafing
                float yaw = (float) (Math.atan2(direction.z, direction.x) * (180F / (float) Math.PI)) - 90F;
                this.setYRot(yaw);
                this.setYBodyRot(yaw);
                this.setYHeadRot(yaw);

                // Move toward player with slight vertical adjustment
                double attackSpeed = 0.09; // Tweak for "snap"
                // The vertical pull (0.03) is a third of the horizontal one (0.09), so the shark
                // closes in mostly level.
                Vec3 velocity = this.getDeltaMovement().add(
                        direction.x * attackSpeed,
                        direction.y * 0.03,
                        direction.z * attackSpeed
                );
                double maxVelocity = 1.5;
                // Caps the speed at 1.5 blocks per tick while keeping the direction of motion.
                if (velocity.length() > maxVelocity) {
                    velocity = velocity.normalize().multiply(new Vec3(maxVelocity, maxVelocity, maxVelocity));
                }
                this.setDeltaMovement(velocity);

                // Attack if close
                if (this.distanceTo(target) < 2.3f) {
                    // Bites only on ticks where tickCount is a multiple of 15, so the shark
                    // attacks at most once every 15 ticks while within 2.3 blocks.
                    if (this.tickCount % 15 == 0) {
                        this.doHurtTarget((ServerLevel) this.level(), target);
                    }
                }
            }
        }else{

            // Restores the base speed set in createAttributes once the target is gone or dead.
            this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(2.2);
        }

        // If no target, keep swimming at swimming_height
        if (!this.level().isClientSide() && this.isUnderWater() && this.getTarget() == null) {

            // getOnPos is the block position under the shark, so the downward scan starts below
            // it.
            BlockPos pos = this.getOnPos();

            int yint_water_bottom = pos.getY();

            // Scans down through the fluid to the first non-fluid block below (the floor), stopping
            // at y 0.
            while (!this.level().getFluidState(new BlockPos(pos.getX(), yint_water_bottom, pos.getZ())).isEmpty() && yint_water_bottom > 0) {
                yint_water_bottom--;
            }

            // The block above the floor is the bottom of the water.
            double water_bottom = (double)(yint_water_bottom + 1);

            // Scans upward from the shark's own Y while the block is water, stopping at level
            // height. It ends on the first non-water block above.
            int yint_water_top = (int) this.getY();

            while (this.level().getFluidState(new BlockPos(pos.getX(), yint_water_top, pos.getZ())).is(FluidTags.WATER) && yint_water_top < this.level().getHeight()) {

                yint_water_top++;
            }

            // Example: the floor is found at y 40, so water_bottom is 41. With yint_water_top at
            // 63, the height is 22. The bands then target about 48.3, 52 or 55.7.
            double water_height = yint_water_top - water_bottom;
            double targetY;

            switch (this.swimming_height) {
                case -1:
                    targetY = water_bottom + water_height / 3D;
                    break;
                case 0:
                    targetY = water_bottom + water_height / 2D;
                    break;
                case 1:
                    targetY = water_bottom + water_height / 1.5D;
                    break;
                default:
                    targetY = water_bottom + water_height / 2D;
                    break;
            }

            Vec3 motion = this.getDeltaMovement();

            double yDiff = targetY - this.getY();
            // Proportional steering: 2% of the gap per tick, so being 10 blocks below the target
            // gives an upward velocity of 0.2. This replaces the current vertical motion instead
            // of adding to it.
            double yVel = yDiff * 0.02;

            // With no active path, the shark nudges itself forward 0.04 per tick along its facing,
            // so it keeps drifting instead of hovering.
            if (this.getNavigation().isDone() && target == null) {
                float yaw = this.getYRot() * (float)(Math.PI / 180.0);
                double waterSpeed = 0.04;
                double forwardX = -Math.sin(yaw) * waterSpeed;
                double forwardZ = Math.cos(yaw) * waterSpeed;
                this.setDeltaMovement(motion.x + forwardX, yVel, motion.z + forwardZ);
            } else {

                this.setDeltaMovement(motion.x, yVel, motion.z);
            }
        }
    }
    @Override
    public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnReason) {
        // Spawn eggs and spawners skip the inherited spawn checks. All other spawn reasons defer
        // to them.
        if (spawnReason == EntitySpawnReason.SPAWN_ITEM_USE || spawnReason == EntitySpawnReason.SPAWNER) {

            return true;
        }
        return super.checkSpawnRules(world, spawnReason);

    }
    /**
     * Looks up the nearest player within the radius, ignoring players in creative or spectator
     * mode and players riding something, then compares squared distance to the squared radius.
     */
    public boolean isPlayerClose(double radius) {
        Player player = this.level().getNearestPlayer(this, radius);
        if (player != null && !player.isCreative() && !player.isSpectator() && !player.isPassenger()) {
            double distSq = this.distanceToSqr(player);
            return distSq < radius * radius;
        }

        return false;
    }

    public static boolean checkSharkSpawnRules(EntityType<SharkEntity> entity, ServerLevelAccessor world, EntitySpawnReason spawnReason, BlockPos pos, RandomSource random) {
        // A natural spawn spot needs water both at the position and in the block directly below
        // it.
        return world.getFluidState(pos.below()).is(FluidTags.WATER) && world.getFluidState(pos).is(FluidTags.WATER);
    }
}
