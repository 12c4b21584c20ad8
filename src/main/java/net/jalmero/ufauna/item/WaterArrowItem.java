/*
 * Arrow ammo whose projectile is a WaterArrowEntity: createArrow builds one owned by the shooter
 * and places it at the shooter before the game launches it.
 */
package net.jalmero.ufauna.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.jalmero.ufauna.entity.custom.WaterArrowEntity;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public class WaterArrowItem extends ArrowItem {
    public WaterArrowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public @NonNull AbstractArrow createArrow(
            @NonNull Level level,
            @NonNull ItemStack itemStack,
            @NonNull LivingEntity owner,
            @Nullable ItemStack firedFromWeapon
    ) {
        WaterArrowEntity arrow = new WaterArrowEntity(level, owner);
        // Start at the owner's horizontal position, 0.1 below eye height, so the arrow leaves from
        // just under the face; the item stack and weapon arguments do not change the result.
        arrow.setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        return arrow;
    }
}
