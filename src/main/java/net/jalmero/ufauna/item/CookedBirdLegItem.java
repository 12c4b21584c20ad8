/*
 * Hands back a bone when a cooked bird leg is finished. The normal consume logic runs first, then
 * on the server the bone goes into a player's inventory or is dropped at the player when that
 * fails. Any other entity that eats it spawns the bone at its own location.
 */
package net.jalmero.ufauna.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.NonNull;

public class CookedBirdLegItem extends Item {
    public CookedBirdLegItem(Properties properties) {
        super(properties);
    }

    @Override
    public @NonNull ItemStack finishUsingItem(@NonNull ItemStack itemStack, @NonNull Level level, @NonNull LivingEntity entity) {
        // The superclass result is kept and returned unchanged, so the bone is extra and does not
        // replace the consumed stack.
        ItemStack result = super.finishUsingItem(itemStack, level, entity);
        if (!level.isClientSide()) {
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
