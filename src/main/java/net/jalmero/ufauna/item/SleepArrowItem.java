/*
 * Makes an arrow item whose fired projectile type is fixed at construction by a class number.
 * createArrow builds the matching entity for that number and places it just below the shooter's
 * eye height.
 */
package net.jalmero.ufauna.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.jalmero.ufauna.entity.custom.SleepArrowEntity;
import net.jalmero.ufauna.entity.custom.SleepArrowLongEntity;
import net.jalmero.ufauna.entity.custom.SleepArrowMediumEntity;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public class SleepArrowItem extends ArrowItem {
    /**
     * Here 1 selects the medium entity and 2 the long one. Any other value, such as 0, falls to
     * the default basic sleep arrow.
     */
    private int arrow_class;

    public SleepArrowItem(Properties properties, int in_arrow_class) {
        super(properties);
        arrow_class = in_arrow_class;
    }

    @Override
    public @NonNull AbstractArrow createArrow(@NonNull Level level, @NonNull ItemStack itemStack, @NonNull LivingEntity owner, @Nullable ItemStack firedFromWeapon) {
        AbstractArrow arrow;
        
        switch (arrow_class) {
            case 1 -> arrow = new SleepArrowMediumEntity(level, owner);
            case 2 -> arrow = new SleepArrowLongEntity(level, owner);
            default -> arrow = new SleepArrowEntity(level, owner);
        }

        // The arrow starts 0.1 below the owner's eye height, horizontally at the owner's position.
        arrow.setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        
        return arrow;
    }
}
