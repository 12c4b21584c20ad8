/*
 * Checks piranha interactions inside a sand-floored pool that pool() builds. One test shows that a
 * water bucket captures a piranha while an empty hand does nothing, and the other shows a piranha
 * damaging a nearby player who is not in creative mode.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.PiranhaEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class PiranhaTest extends ModTest {
    @Test
    void aWaterBucketScoopsUpAPiranhaButAnEmptyHandDoesNot() {
        pool(8, 4, Blocks.SAND);
        PiranhaEntity piranha = spawn(ModItems.PIRANHA_SPAWN_EGG, PiranhaEntity.class);
        // Lets the piranha settle for 300 ticks before any interaction.
        tick(300);
        // An empty hand must return PASS and leave the fish alive, which separates a refused
        // interaction from a capture.
        assertEquals(InteractionResult.PASS, use(piranha, ItemStack.EMPTY));
        assertTrue(piranha.isAlive());

        assertTrue(use(piranha, new ItemStack(Items.WATER_BUCKET)).consumesAction());

        // The water bucket in the main hand is replaced by the filled piranha bucket, and the
        // entity is gone from the level.
        assertTrue(player.getMainHandItem().is(ModItems.BUCKET_OF_PIRANHA));
        assertTrue(all(PiranhaEntity.class).isEmpty());
    }

    @Test
    void piranhasBiteASurvivalPlayerSwimmingNearThem() {
        pool(8, 4, Blocks.SAND);
        spawn(ModItems.PIRANHA_SPAWN_EGG, PiranhaEntity.class);
        // This test leaves the player in survival mode, unlike tests that call setCreative, so
        // bites can reduce health.
        player.setPos(2.5, 61, 0.5);
        tick(200);

        // Any health loss within 200 ticks counts as a bite.
        assertTrue(player.getHealth() < player.getMaxHealth());
    }
}
