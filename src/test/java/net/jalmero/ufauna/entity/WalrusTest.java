package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.WalrusEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class WalrusTest extends ModTest {
    @Test
    void walrusesBreedOnCodAndKeepTheirVariantThroughASave() {
        WalrusEntity pup = breed(ModItems.WALRUS_SPAWN_EGG, WalrusEntity.class, Items.COD);
        assertNotNull(pup);
        // The walruses run for 400 ticks before they are checked.
        tick(400);

        for (WalrusEntity walrus : all(WalrusEntity.class)) {
            // Every walrus, parents and pup, must be variant 0 or 1 and keep it through a reload.
            assertTrue(walrus.getVariant() == 0 || walrus.getVariant() == 1);
            assertEquals(walrus.getVariant(), reload(walrus).getVariant());
        }
    }

    @Test
    void hurtingOneWalrusTurnsItAndItsNeighboursOnTheAttacker() {
        WalrusEntity hurt = spawn(ModItems.WALRUS_SPAWN_EGG, WalrusEntity.class);
        // The neighbour stands 4 blocks along x and is never hit itself.
        WalrusEntity neighbour = spawn(ModItems.WALRUS_SPAWN_EGG, WalrusEntity.class, GROUND.offset(4, 0, 0));
        tick(20);

        hurt.hurtServer(level, level.damageSources().mobAttack(player), 1);
        // Within 2 ticks, both walruses must target the player.
        tick(2);

        assertEquals(player, hurt.getTarget());
        assertEquals(player, neighbour.getTarget());
    }
}
