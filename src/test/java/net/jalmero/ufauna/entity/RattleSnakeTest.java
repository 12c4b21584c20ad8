/*
 * Checks rattlesnake behaviour: collecting venom with a glass bottle, breeding on rabbit with the
 * variant passed down, and coiling in place while a player is close. The tests read results from
 * entity state, stack counts and the player's inventory after ModTest's helpers run.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.RattleSnakeEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class RattleSnakeTest extends ModTest {
    @Test
    void aGlassBottleOnARattlesnakeFillsWithVenomButAnEmptyHandGetsNothing() {
        RattleSnakeEntity snake = spawn(ModItems.RATTLESNAKE_SPAWN_EGG, RattleSnakeEntity.class);
        tick(300);
        // A stack of two bottles makes the one-bottle decrease measurable, where a single bottle
        // would simply become empty.
        ItemStack bottles = new ItemStack(Items.GLASS_BOTTLE, 2);

        assertTrue(use(snake, bottles).consumesAction());

        assertEquals(1, bottles.getCount());
        // Exactly one venom item must reach the inventory for one bottle spent.
        assertEquals(1, inInventory(ModItems.RATTLESNAKE_VENOM));
        // A second use with an empty hand must return PASS.
        assertEquals(InteractionResult.PASS, use(snake, ItemStack.EMPTY));
    }

    @Test
    void twoRattlesnakesFedRabbitHaveABabyWithAParentsVariantThatLastsThroughASave() {
        player.setCreative(true);
        RattleSnakeEntity baby = breed(ModItems.RATTLESNAKE_SPAWN_EGG, RattleSnakeEntity.class, Items.RABBIT);

        assertNotNull(baby);
        // The baby's variant must match at least one adult, and babies are excluded from the
        // match.
        assertTrue(all(RattleSnakeEntity.class).stream().anyMatch(p -> !p.isBaby() && p.getVariant() == baby.getVariant()));
        assertEquals(baby.getVariant(), reload(baby).getVariant());
    }

    @Test
    void aRattlesnakeCoilsAndHoldsStillWhileAPlayerIsNearAndUncoilsWhenAlone() {
        player.setCreative(true);
        RattleSnakeEntity snake = spawn(ModItems.RATTLESNAKE_SPAWN_EGG, RattleSnakeEntity.class);
        // Two ticks is enough for the snake to coil with the creative player nearby.
        tick(2);
        assertTrue(snake.isCoiledUp());
        // The server-side bounding box width must equal the coiled width of 0.9.
        assertEquals(0.9F, snake.getBbWidth(), "the server's hitbox is the coiled one");
        Vec3 at = snake.position();
        tick(200);
        // Only x and z are compared, within 1e-6, so vertical settling does not count as movement
        // over the 200 ticks.
        assertEquals(at.x, snake.getX(), 1e-6);
        assertEquals(at.z, snake.getZ(), 1e-6);

        // Moving the player about 20 blocks away along z must uncoil the snake within a single
        // tick.
        player.setPos(0.5, 64, 20.5);
        tick(1);
        assertFalse(snake.isCoiledUp());
    }
}
