/*
 * Covers eagle nesting. Two eagles fed salmon end up sharing one nest block that holds an egg,
 * both store its coordinates, both carry a positive age, and a reloaded eagle still has the nest.
 * An eagle that has bred then picks up salmon a player drops and lets go of it at its nest.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.block.custom.EagleNest;
import net.jalmero.ufauna.entity.custom.EagleEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class EagleTest extends ModTest {
    @Test
    void twoEaglesFedSalmonLayAnEggInTheNestTheyShareAndRememberIt() {
        player.setCreative(true);
        EagleEntity a = spawn(ModItems.EAGLE_SPAWN_EGG, EagleEntity.class);
        EagleEntity b = spawn(ModItems.EAGLE_SPAWN_EGG, EagleEntity.class, GROUND.offset(2, 0, 0));
        use(a, new ItemStack(Items.SALMON));
        use(b, new ItemStack(Items.SALMON));
        // Waits until neither eagle is in love, or 400 ticks, then two more ticks before reading
        // the nest block.
        for (int i = 0; i < 400 && (a.isInLove() || b.isInLove()); i++) tick(1);
        tick(2);

        // The nest is found through a's stored nestX/Y/Z. That block must be an EagleNest with
        // HAS_EGG, and b's stored position must be the same block.
        BlockPos nest = BlockPos.containing(a.nestX, a.nestY, a.nestZ);
        BlockState state = level.getBlockState(nest);
        assertTrue(state.getBlock() instanceof EagleNest && state.getValue(EagleNest.HAS_EGG));
        assertEquals(nest, BlockPos.containing(b.nestX, b.nestY, b.nestZ));
        // A positive age on both parents is the breeding cooldown that follows a successful breed.
        assertTrue(a.getAge() > 0 && b.getAge() > 0);
        EagleEntity copy = reload(a);
        assertTrue(copy.hasNest);
        assertEquals(nest, BlockPos.containing(copy.nestX, copy.nestY, copy.nestZ));
    }

    @Test
    void anEagleTakesUpDroppedSalmonAndLetsGoOfItAtItsNest() {
        player.setCreative(true);
        EagleEntity eagle = spawn(ModItems.EAGLE_SPAWN_EGG, EagleEntity.class);
        EagleEntity mate = spawn(ModItems.EAGLE_SPAWN_EGG, EagleEntity.class, GROUND.offset(2, 0, 0));
        use(eagle, new ItemStack(Items.SALMON));
        use(mate, new ItemStack(Items.SALMON));
        // Only the eagle's love state gates the wait; the mate is there so the eagle can breed and
        // get a nest.
        for (int i = 0; i < 400 && eagle.isInLove(); i++) tick(1);

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // The hand is emptied, and the player stands six blocks south of the eagle with yaw 0,
        // which faces south, so the salmon is thrown away from the eagle.
        player.setPos(eagle.getX(), 64, eagle.getZ() + 6);
        player.setYRot(0);
        player.drop(new ItemStack(Items.SALMON), false, Prediction.SERVER_ONLY);
        // Allows up to 2000 ticks to pick the salmon up, then up to 1200 to let it go. The hand
        // must end empty with isInNest(3) true.
        for (int i = 0; i < 2000 && !eagle.isHoldingSalmon(); i++) tick(1);
        assertTrue(eagle.isHoldingSalmon());
        for (int i = 0; i < 1200 && eagle.isHoldingSalmon(); i++) tick(1);
        assertTrue(eagle.getMainHandItem().isEmpty());
        assertTrue(eagle.isInNest(3));
    }
}
