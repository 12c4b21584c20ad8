// Stand-in for Minecraft's Bucketable: a mob a player can scoop up with a water bucket.
package net.minecraft.world.entity;

import java.util.Optional;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public interface Bucketable {
    boolean fromBucket();
    void setFromBucket(boolean fromBucket);
    /** The filled bucket this mob turns into. */
    ItemStack getBucketItemStack();

    /**
     * With a water bucket in the hand: the mob becomes its bucket item, which
     * replaces one water bucket (creative players keep theirs and get the new one too), and the mob
     * is removed. Empty for any other item.
     */
    static <T extends LivingEntity & Bucketable> Optional<InteractionResult> bucketMobPickup(Player player, InteractionHand hand, T entity) {
        ItemStack held = player.getItemInHand(hand);
        if (!held.is(Items.WATER_BUCKET) || !entity.isAlive()) return Optional.empty();
        // Unlike Minecraft, this stub plays no pickup sound and puts no mob data into the bucket.
        ItemStack bucket = entity.getBucketItemStack();
        if (player.getAbilities().instabuild) {
            player.getInventory().add(bucket);
        } else {
            held.shrink(1);
            if (held.isEmpty()) player.setItemInHand(hand, bucket);
            else if (!player.getInventory().add(bucket)) player.drop(bucket, false, Prediction.SERVER_ONLY);
        }
        entity.discard();
        return Optional.of(InteractionResult.SUCCESS);
    }
}
