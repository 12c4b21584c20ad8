package net.jalmero.ufauna.item;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.NonNull;

/**
 * Raw meat: eating it gives, on the server, a 25% chance of poison for 100 ticks (5 seconds) at
 * level 0, as the raw bird leg does.
 */
public class RawMeatItem extends Item {
    public RawMeatItem(Properties properties) {
        super(properties);
    }

    @Override
    public @NonNull ItemStack finishUsingItem(@NonNull ItemStack itemStack, @NonNull Level level, @NonNull LivingEntity entity) {
        // The eating runs first, so the poison roll happens only after the stack has been used.
        ItemStack result = super.finishUsingItem(itemStack, level, entity);
        // Rolled only on the server, so the effect is added once. The client never rolls its own
        // copy.
        if (!level.isClientSide() && level.getRandom().nextFloat() < 0.25f) {
            entity.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
        }
        return result;
    }
}
