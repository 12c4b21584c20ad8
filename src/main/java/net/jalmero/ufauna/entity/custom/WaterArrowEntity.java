/*
 * An arrow that keeps flying under water, with light drag, weak sinking and no push from currents.
 * On the server, once it has travelled 32 blocks through water without sticking, it turns into a
 * dropped water-arrow item and removes itself.
 */
package net.jalmero.ufauna.entity.custom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.item.ModItems;

public class WaterArrowEntity extends Arrow {
    /**
     * Not written by any save code here.
     */
    private double distanceTraveledInWater = 0.0D;
    private static final double MAX_WATER_DISTANCE = 32.0D;

    public WaterArrowEntity(EntityType<? extends Arrow> entityType, Level level) {
        super(entityType, level);
    }

    public WaterArrowEntity(Level level, LivingEntity shooter) {
        super(ModEntities.WATER_ARROW, level);
        this.setOwner(shooter);
    }

    @Override
    public void tick() {
        // Captured before super.tick moves the arrow, so the measured distance covers just this
        // tick's flight.
        Vec3 prevPos = this.position();
        super.tick();

        if (this.isInWater() && !this.isInGround() && !this.level().isClientSide()) {
            // Only in-water, unstuck flight counts. At 3 blocks per tick, the eleventh tick
            // reaches 33 and converts it.
            double distThisTick = prevPos.distanceTo(this.position());
            this.distanceTraveledInWater += distThisTick;

            if (this.distanceTraveledInWater >= MAX_WATER_DISTANCE) {
                turnIntoItem();
            }
        }
    }

    private void turnIntoItem() {
        if (this.level() instanceof ServerLevel server) {
            ItemStack stack = this.getPickupItem();
            ItemEntity item = new ItemEntity(server, this.getX(), this.getY(), this.getZ(), stack);
            // The drop pops up with 0.25 of upward speed and the normal pickup delay before it
            // enters the world and the arrow is removed.
            item.setDeltaMovement(0, 0.25, 0);
            item.setDefaultPickUpDelay();
            server.addFreshEntity(item);

            this.discard();
        }
    }

    @Override
    protected float getWaterInertia() {
        // How quickly it slows down in water (0.97F is light drag)
        return 0.97F;
    }

    @Override
    protected double getDefaultGravity() {
        // In water it sinks at 0.012 per tick instead of the 0.05 used in air.
        if (this.isInWater()) {
            // Slow sinking while in water
            return 0.012;
        }
        // Normal gravity when not in water
        return 0.05D;
    }

    @Override
    public boolean isPushedByFluid() {
        return false;
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(ModItems.WATER_ARROW);
    }
}
