/*
 * Checks that two crickets fed carrots give a baby, leaving three crickets in the world. It also
 * checks that a cricket placed at y 84 ends 100 ticks at full health and drops a cricket item when
 * killed.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.CricketEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class CricketTest extends ModTest {
    @Test
    void twoCricketsFedCarrotsHaveABabyCricket() {
        CricketEntity baby = breed(ModItems.CRICKET_SPAWN_EGG, CricketEntity.class, Items.CARROT);

        assertNotNull(baby);
        // Three is the two parents plus the baby.
        assertEquals(3, all(CricketEntity.class).size());
    }

    @Test
    void aCricketFallsTwentyBlocksUnhurtAndDropsACricketWhenKilled() {
        CricketEntity cricket = spawn(ModItems.CRICKET_SPAWN_EGG, CricketEntity.class);
        cricket.setPos(0.5, 84, 0.5);
        tick(100);

        assertEquals(cricket.getMaxHealth(), cricket.getHealth());
        // One hit of 100 generic damage kills it, after which a cricket item must be among the
        // item entities.
        cricket.hurtServer(level, level.damageSources().generic(), 100);
        assertTrue(all(ItemEntity.class).stream().anyMatch(i -> i.getItem().is(ModItems.CRICKET)));
    }
}
