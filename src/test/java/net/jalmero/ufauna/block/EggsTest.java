/*
 * Tests the crocodile and Komodo dragon egg blocks from laying to hatching. layEgg spawns mothers
 * until one lays an egg on its first tick. The tests then tick 6000 times and expect the block to
 * turn to air, with a baby standing on the egg's position. For crocodiles, the egg's VARIANT comes
 * from the biome. It survives breaking into an item, shows up in that item's tooltip, and is kept
 * when the item is placed again and hatches.
 */
package net.jalmero.ufauna.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.block.custom.CrocodileEgg;
import net.jalmero.ufauna.entity.custom.CrocodileEntity;
import net.jalmero.ufauna.entity.custom.KomodoDragonEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;

class EggsTest extends ModTest {
    /** Spawns mothers from the egg until one lays an egg on its first tick (a 3-in-4 chance); returns where. */
    private BlockPos layEgg(Item spawnEgg, Class<? extends Entity> type, Block eggBlock) {
        for (int i = 0; i < 50; i++) {
            Entity mother = spawn(spawnEgg, type);
            tick(1);
            // Each mother is removed after its tick, so later newest calls find the hatched baby
            // rather than an adult.
            mother.discard();
            if (!find(eggBlock).isEmpty()) return find(eggBlock).getFirst();
        }
        return null;
    }

    @Test
    void aMangroveCrocodilesEggHatchesAMangroveBabyWhenItsTickComes() {
        // The biome is set before any mother spawns, because the egg's variant is read from it.
        level.setDefaultBiome(Biomes.MANGROVE_SWAMP);
        BlockPos egg = layEgg(ModItems.CROCODILE_SPAWN_EGG, CrocodileEntity.class, ModBlocks.CROCODILE_EGG);
        assertNotNull(egg);
        int variant = level.getBlockState(egg).getValue(CrocodileEgg.VARIANT);
        // In a mangrove swamp only variants 1 and 4 are accepted. The tooltip check below reads 1
        // as mangrove_swamp and any other value as albino.
        assertTrue(variant == 1 || variant == 4, "variant " + variant);

        tick(6000);
        assertTrue(level.getBlockState(egg).isAir());
        CrocodileEntity baby = newest(CrocodileEntity.class);
        assertTrue(baby.isBaby());
        assertEquals(variant, baby.getVariant());
        // The baby appears exactly at the egg's block position.
        assertEquals(egg, baby.blockPosition());
    }

    @Test
    void aBrokenCrocodileEggKeepsItsVariantInTheItemShowsItAndPlacesItAgain() {
        level.setDefaultBiome(Biomes.MANGROVE_SWAMP);
        BlockPos egg = layEgg(ModItems.CROCODILE_SPAWN_EGG, CrocodileEntity.class, ModBlocks.CROCODILE_EGG);
        int variant = level.getBlockState(egg).getValue(CrocodileEgg.VARIANT);
        player.gameMode.destroyBlock(egg);
        ItemStack item = newest(ItemEntity.class).getItem();

        List<Component> lines = new ArrayList<>();
        // Collects the item's tooltip lines; the last one is expected to name the variant.
        item.getItem().appendHoverText(item, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, lines::add, TooltipFlag.NORMAL);
        // For variant 1 the expected text is "cubeanimals.variantmangrove_swamp"; for any other it
        // is "cubeanimals.variantalbino".
        assertEquals("cubeanimals.variant" + (variant == 1 ? "mangrove_swamp" : "albino"), lines.getLast().getString());

        // Using the item on (10, 63, 10) places the egg one block up, at (10, 64, 10).
        useOn(new BlockPos(10, 63, 10), item);
        assertEquals(variant, level.getBlockState(new BlockPos(10, 64, 10)).getValue(CrocodileEgg.VARIANT));
        tick(6000);
        assertEquals(variant, newest(CrocodileEntity.class).getVariant());
    }

    @Test
    void aKomodoDragonsEggHatchesABabyKomodoDragonWhenItsTickComes() {
        // Uses the default biome, since the Komodo dragon egg has no variant to check.
        BlockPos egg = layEgg(ModItems.KOMODODRAGON_SPAWN_EGG, KomodoDragonEntity.class, ModBlocks.KOMODODRAGON_EGG);
        assertNotNull(egg);
        tick(6000);
        assertTrue(level.getBlockState(egg).isAir());
        KomodoDragonEntity baby = newest(KomodoDragonEntity.class);
        assertTrue(baby.isBaby());
        assertEquals(egg, baby.blockPosition());
    }
}
