/*
 * Covers the Komodo dragon. A glass bottle used on it yields one saliva and reports a consumed
 * action. A reloaded copy keeps its variant, and adding it back lays no extra egg. Venison dropped
 * on the ground leads two dragons to lay one egg, venison by hand does not put one in love, and
 * venison lying beside one is eaten rather than held. Egg counts are taken as baselines before
 * each step, so eggs already present do not count.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.block.ModBlocks;
import net.jalmero.ufauna.entity.custom.KomodoDragonEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class KomodoDragonTest extends ModTest {
    @Test
    void aGlassBottleOnAKomodoDragonFillsWithSalivaAndAReloadedDragonLaysNoSecondFirstEgg() {
        player.setCreative(true);
        KomodoDragonEntity dragon = spawn(ModItems.KOMODODRAGON_SPAWN_EGG, KomodoDragonEntity.class);
        tick(300);

        // consumesAction on the returned result is the check that the bottle use took effect.
        assertTrue(use(dragon, new ItemStack(Items.GLASS_BOTTLE)).consumesAction());

        assertEquals(1, inInventory(ModItems.KOMODODRAGON_SALIVA));
        // Eggs are counted first. The original is discarded and the reloaded copy added in its
        // place, so an egg from the copy within two ticks would raise the count and fail the
        // check.
        int eggs = find(ModBlocks.KOMODODRAGON_EGG).size();
        KomodoDragonEntity copy = reload(dragon);
        dragon.discard();
        level.addFreshEntity(copy);
        tick(2);
        assertEquals(eggs, find(ModBlocks.KOMODODRAGON_EGG).size());
        assertEquals(dragon.getVariant(), copy.getVariant());
    }

    @Test
    void komodoDragonsEatingDroppedVenisonLayAnEggButRefuseItByHand() {
        player.setCreative(true);
        KomodoDragonEntity a = spawn(ModItems.KOMODODRAGON_SPAWN_EGG, KomodoDragonEntity.class);
        KomodoDragonEntity b = spawn(ModItems.KOMODODRAGON_SPAWN_EGG, KomodoDragonEntity.class, GROUND.offset(2, 0, 0));
        tick(2);
        // The egg count two ticks after spawning is the baseline, so eggs present from spawning
        // are excluded.
        int eggs = find(ModBlocks.KOMODODRAGON_EGG).size();
        tick(60);
        dropAt(a, new ItemStack(ModItems.RAW_VENISON));
        dropAt(b, new ItemStack(ModItems.RAW_VENISON));
        // Checks every 10 ticks for up to 400 ticks until the egg count moves. It must rise by
        // exactly one, and both dragons must be out of love afterwards.
        for (int i = 0; i < 40 && find(ModBlocks.KOMODODRAGON_EGG).size() == eggs; i++) tick(10);

        assertEquals(eggs + 1, find(ModBlocks.KOMODODRAGON_EGG).size());
        assertFalse(a.isInLove() || b.isInLove());
        use(a, new ItemStack(ModItems.RAW_VENISON));
        assertFalse(a.isInLove());
    }

    @Test
    void venisonLyingBesideADragonIsEatenRatherThanPickedUp() {
        KomodoDragonEntity dragon = spawn(ModItems.KOMODODRAGON_SPAWN_EGG, KomodoDragonEntity.class);
        tick(2);
        // A stack of 2 venison lies 1.2 blocks east. The dragon must end in love with an empty
        // hand, having eaten from the ground rather than picking it up.
        level.addFreshEntity(new ItemEntity(level, dragon.getX() + 1.2, dragon.getY(), dragon.getZ(), new ItemStack(ModItems.RAW_VENISON, 2)));
        for (int i = 0; i < 40 && !dragon.isInLove(); i++) tick(1);

        assertTrue(dragon.isInLove());
        assertTrue(dragon.getMainHandItem().isEmpty());
    }
}
