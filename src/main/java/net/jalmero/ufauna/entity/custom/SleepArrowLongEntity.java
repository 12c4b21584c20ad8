/*
 * A sleep arrow variant identical in flow to the short one, but it sets 6000 ticks of sleep (five
 * minutes at 20 ticks per second) on a sleep-capable animal it hits. Tigers are also forced into
 * sleep, and pickup yields the long sleep-arrow item.
 */
package net.jalmero.ufauna.entity.custom;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.item.ModItems;

import org.jspecify.annotations.NonNull;

public class SleepArrowLongEntity extends Arrow {

    public SleepArrowLongEntity(EntityType<? extends Arrow> entityType, Level world) {
        super(entityType, world);
    }

    /**
     * Used when a shooter fires the arrow; it binds the long sleep-arrow entity type and records
     * the shooter as owner.
     */
    public SleepArrowLongEntity(Level world, LivingEntity owner) {
        super(ModEntities.SLEEP_ARROW_LONG, world);
        this.setOwner(owner);
    }

    protected @NonNull ItemStack getDefaultPickupItem() {
        return new ItemStack(ModItems.SLEEP_ARROW_LONG);
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    protected void onHitEntity(@NonNull EntityHitResult entityHitResult) {
        // The base arrow hit runs first. Sleep is applied afterward and only on the server.
        super.onHitEntity(entityHitResult);
        Entity entity = entityHitResult.getEntity();

        if (!this.level().isClientSide()) {

            // Only entities that are both an Animal and Sleepable are put to sleep; anything else
            // just takes the normal hit.
            if(entity instanceof Animal animal && animal instanceof Sleepable se){

                se.setSleepTime(6000);
                se.setSleeping(true);

                // Tigers also get the forced-sleep flag in addition to the sleep time.
                if (se instanceof TigerEntity tiger) {
                    tiger.setSleepForced(true);
                }
            }
        }
    }
}
