package net.jalmero.ufauna.item;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.NonNull;

/**
 * Cooked golden snail meat: cooked snail meat that, like other golden food, also gives
 * regeneration, for 100 ticks (5 seconds) at level 0.
 */
public class CookedGoldenSnailItem extends CookedSnailItem {
    public CookedGoldenSnailItem(Properties properties) {
        super(properties);
    }

    @Override
    public @NonNull ItemStack finishUsingItem(@NonNull ItemStack itemStack, @NonNull Level level, @NonNull LivingEntity entity) {
        ItemStack result = super.finishUsingItem(itemStack, level, entity);
        if (!level.isClientSide()) {
            entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 0));
        }
        return result;
    }
}
