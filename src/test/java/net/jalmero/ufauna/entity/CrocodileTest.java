/*
 * Covers crocodile breeding and sleep. Two savanna crocodiles eating venison dropped on the ground
 * lay exactly one new egg block with a parent-linked variant, and a variant survives reload.
 * Venison given by hand puts none in love, and venison lying beside one is eaten rather than held.
 * A sleep arrow keeps a crocodile still and without a target until the sleep ends.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.block.ModBlocks;
import net.jalmero.ufauna.block.custom.CrocodileEgg;
import net.jalmero.ufauna.entity.custom.CrocodileEntity;
import net.jalmero.ufauna.entity.custom.SleepArrowEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class CrocodileTest extends ModTest {
    @Test
    void savannaCrocodilesEatingDroppedVenisonLayAnEggOfAParentsVariantButRefuseItByHand() {
        player.setCreative(true);
        level.setDefaultBiome(Biomes.SAVANNA);
        CrocodileEntity a = spawn(ModItems.CROCODILE_SPAWN_EGG, CrocodileEntity.class);
        CrocodileEntity b = spawn(ModItems.CROCODILE_SPAWN_EGG, CrocodileEntity.class, GROUND.offset(2, 0, 0));
        tick(2);
        // Eggs present two ticks after spawning are recorded, so laid keeps only blocks added
        // afterwards.
        List<BlockPos> before = find(ModBlocks.CROCODILE_EGG);
        tick(60);
        dropAt(a, new ItemStack(ModItems.RAW_VENISON));
        dropAt(b, new ItemStack(ModItems.RAW_VENISON));
        // Checks every 10 ticks for up to 400 ticks and stops as soon as the egg count changes.
        for (int i = 0; i < 40 && find(ModBlocks.CROCODILE_EGG).size() == before.size(); i++) tick(10);

        List<BlockPos> laid = find(ModBlocks.CROCODILE_EGG).stream().filter(p -> !before.contains(p)).toList();
        assertEquals(1, laid.size());
        int variant = level.getBlockState(laid.getFirst()).getValue(CrocodileEgg.VARIANT);
        // The savanna parent's variant must be 2 or 3, and the egg's variant must be a's, b's or
        // 4.
        assertTrue(List.of(2, 3).contains(a.getVariant()));
        assertTrue(List.of(a.getVariant(), b.getVariant(), 4).contains(variant));
        assertEquals(a.getVariant(), reload(a).getVariant());
        use(a, new ItemStack(ModItems.RAW_VENISON));
        assertFalse(a.isInLove());
    }

    @Test
    void venisonLyingBesideACrocodileIsEatenRatherThanPickedUp() {
        CrocodileEntity croc = spawn(ModItems.CROCODILE_SPAWN_EGG, CrocodileEntity.class);
        tick(2);
        // The venison lies 1.2 blocks east at the crocodile's height. Being in love within 40
        // ticks with an empty main hand shows it ate the venison instead of picking it up.
        level.addFreshEntity(new ItemEntity(level, croc.getX() + 1.2, croc.getY(), croc.getZ(), new ItemStack(ModItems.RAW_VENISON)));
        for (int i = 0; i < 40 && !croc.isInLove(); i++) tick(1);

        assertTrue(croc.isInLove());
        assertTrue(croc.getMainHandItem().isEmpty());
    }

    @Test
    void aCrocodileHitBySleepArrowSleepsStillAndWithoutATargetUntilItsSleepRunsOut() {
        player.setCreative(true);
        CrocodileEntity croc = spawn(ModItems.CROCODILE_SPAWN_EGG, CrocodileEntity.class);
        tick(100);
        // The arrow starts 3 blocks north, 0.3 above the feet, moving south at 1.5 per tick, so it
        // reaches the crocodile in about 2 ticks; the 5-tick wait leaves margin.
        SleepArrowEntity arrow = new SleepArrowEntity(level, player);
        arrow.setPos(croc.getX(), croc.getY() + 0.3, croc.getZ() - 3);
        arrow.setDeltaMovement(0, 0, 1.5);
        level.addFreshEntity(arrow);
        tick(5);
        assertTrue(croc.isSleeping());
        // Out of creative mode the player can be targeted, which gives weight to the check that
        // the target stays null for every one of the 1000 ticks and the position stays unchanged.
        player.setCreative(false);
        Vec3 at = croc.position();
        for (int i = 0; i < 1000; i++) {
            tick(1);
            assertNull(croc.getTarget(), "a sleeping crocodile keeps no target");
        }
        assertEquals(at, croc.position());

        // Three hundred more ticks, 1300 after the hit, must end the sleep.
        tick(300);
        assertFalse(croc.isSleeping());
    }
}
