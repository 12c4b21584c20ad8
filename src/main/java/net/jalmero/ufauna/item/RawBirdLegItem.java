/*
 * Handles finishing a raw bird leg. Normal consumption runs first, then on the server there is a
 * one-in-four chance of poison. A bone is always returned: it goes into a player's inventory, is
 * dropped at the player when the inventory is full, or is spawned at the location of a non-player
 * eater. The superclass result is returned unchanged.
 */
package net.jalmero.ufauna.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.NonNull;

public class RawBirdLegItem extends Item  {
    public RawBirdLegItem(Properties properties) {
        super(properties);
    }

    @Override
    public @NonNull ItemStack finishUsingItem(@NonNull ItemStack itemStack, @NonNull Level level, @NonNull LivingEntity entity) {
        ItemStack result = super.finishUsingItem(itemStack, level, entity);
        if (!level.isClientSide()) {
            // nextFloat returns a value in [0, 1), so values below 0.25 cover a quarter of that
            // range, a 25% chance.
            if (level.getRandom().nextFloat() < 0.25f) {
                // The effect lasts 100 ticks, five seconds at the usual 20 ticks per second, and
                // amplifier 0 means Poison I.
                entity.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
            }
            ItemStack bone = new ItemStack(Items.BONE);
            if (entity instanceof Player player) {
                if (!player.getInventory().add(bone)) player.drop(bone, false, Prediction.SERVER_ONLY);
            } else {
                // The cast relies on the server-side check above.
                entity.spawnAtLocation((ServerLevel) level, bone);
            }
        }
        return result;
    }
}
