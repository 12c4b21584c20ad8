/*
 * Covers the marmot's held food. A dropped cookie is picked up and gone 101 ticks later, and from
 * a stack only one item is eaten per meal. Hardtack sometimes leaves a dropped reward, and cookies
 * breed marmots while hardtack used on an adult is not taken. The local dropAt places a single
 * item at the marmot's position.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.MarmotEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class MarmotTest extends ModTest {
    @Test
    void aMarmotPicksUpACookieAndEatsIt() {
        MarmotEntity marmot = spawn(ModItems.MARMOT_SPAWN_EGG, MarmotEntity.class);
        dropAt(marmot, Items.COOKIE);
        tick(2);
        assertTrue(marmot.isHoldingCookie());

        // Within 101 ticks of pickup the cookie must be eaten, with nothing held and no item
        // entity left.
        tick(101);

        assertTrue(marmot.getMainHandItem().isEmpty());
        assertFalse(marmot.isHoldingCookie());
        assertTrue(all(ItemEntity.class).isEmpty());

        // Two cookies are dropped; after 103 ticks one is eaten and one is still held.
        level.addFreshEntity(new ItemEntity(level, marmot.getX(), marmot.getY(), marmot.getZ(), new ItemStack(Items.COOKIE, 2)));
        tick(103);
        assertEquals(1, marmot.getMainHandItem().getCount(), "one cookie of a stack a meal");
    }

    @Test
    void hardtackSometimesLeavesAFindBehind() {
        MarmotEntity marmot = spawn(ModItems.MARMOT_SPAWN_EGG, MarmotEntity.class);
        // Up to 20 rounds of dropping, holding and eating hardtack stop at the first item entity
        // seen on the ground, the reward. The test fails only if none of the 20 rounds leaves one.
        for (int i = 0; i < 20 && all(ItemEntity.class).isEmpty(); i++) {
            dropAt(marmot, ModItems.HARDTACK);
            tick(2);
            assertTrue(marmot.isHoldingHardtack());
            tick(101);
        }
        assertFalse(all(ItemEntity.class).isEmpty(), "a reward was dropped");
    }

    @Test
    void marmotsBreedOnCookiesButNotOnHardtackAndKeepTheirVariant() {
        MarmotEntity calf = breed(ModItems.MARMOT_SPAWN_EGG, MarmotEntity.class, Items.COOKIE);
        assertNotNull(calf);
        assertEquals(calf.getVariant(), reload(calf).getVariant());

        MarmotEntity adult = all(MarmotEntity.class).stream().filter(m -> !m.isBaby()).findFirst().orElseThrow();
        ItemStack hardtack = new ItemStack(ModItems.HARDTACK);
        // The count still being 1 after the use means the adult did not consume the hardtack.
        use(adult, hardtack);
        assertEquals(1, hardtack.getCount());
    }

    private void dropAt(MarmotEntity marmot, Item item) {
        level.addFreshEntity(new ItemEntity(level, marmot.getX(), marmot.getY(), marmot.getZ(), new ItemStack(item)));
    }
}
