package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.SnailEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class SnailTest extends ModTest {
    @Test
    void aBabyFedAnIronNuggetGrowsUpAsTheIronVariantAndKeepsItThroughASave() {
        SnailEntity snail = spawn(ModItems.SNAIL_SPAWN_EGG, SnailEntity.class);
        snail.setBaby(true);
        tick(200);

        use(snail, new ItemStack(Items.IRON_NUGGET));

        assertFalse(snail.isBaby());
        assertEquals(1, snail.getVariant());
        assertEquals(1, reload(snail).getVariant());
    }

    @Test
    void theSpawnEggOnASnailClonesItsVariant() {
        SnailEntity snail = spawn(ModItems.SNAIL_SPAWN_EGG, SnailEntity.class);
        snail.setVariant(3);

        assertTrue(use(snail, new ItemStack(ModItems.SNAIL_SPAWN_EGG)).consumesAction());

        assertEquals(2, all(SnailEntity.class).size());
        assertEquals(3, newest(SnailEntity.class).getVariant());
    }
}
