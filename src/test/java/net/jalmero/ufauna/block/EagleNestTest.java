/*
 * Tests the eagle nest block: placing an egg, cracking, hatching, taking the egg back, and what
 * breaking the nest drops with and without Silk Touch. Each test first places a nest by using it
 * on GROUND, so the nest stands at NEST. Drops are read from the item entities present in the
 * level.
 */
package net.jalmero.ufauna.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.block.custom.EagleNest;
import net.jalmero.ufauna.entity.custom.EagleEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class EagleNestTest extends ModTest {
    /**
     * Using a block item on GROUND places it on top, one block up.
     */
    private static final BlockPos NEST = GROUND.above();

    private BlockState nest() {
        return level.getBlockState(NEST);
    }

    /**
     * The item type of every dropped item entity, used to see what breaking the nest produced.
     */
    private List<Item> drops() {
        return all(ItemEntity.class).stream().map(e -> e.getItem().getItem()).toList();
    }

    @Test
    void anEggAPlayerPutsInHisNestCracksAfter200TicksAndHatchesABabyEagle6000Later() {
        useOn(GROUND, new ItemStack(ModBlocks.EAGLE_NEST));
        // A stack of two makes it visible that placing uses exactly one egg.
        ItemStack eggs = new ItemStack(ModItems.EAGLE_EGG, 2);
        assertTrue(useOn(NEST, eggs).consumesAction());
        assertEquals(1, eggs.getCount());
        assertTrue(nest().getValue(EagleNest.HAS_EGG));

        tick(200);
        assertTrue(nest().getValue(EagleNest.CRACKED));
        // 200 + 6000 = 6200 ticks after placing, the egg has hatched.
        tick(6000);
        assertFalse(nest().getValue(EagleNest.HAS_EGG));
        EagleEntity baby = newest(EagleEntity.class);
        assertTrue(baby.isBaby());
        assertTrue(baby.hasNest);
        // The baby's nest X is the block center, the block's x plus 0.5.
        assertEquals(NEST.getX() + .5, baby.nestX);
        // Hatching also drops an experience orb worth 3.
        assertEquals(3, newest(ExperienceOrb.class).getValue());
    }

    @Test
    void anEmptyHandTakesTheEggBackAndBreakingDropsEggAndUnbindsItsEagles() {
        useOn(GROUND, new ItemStack(ModBlocks.EAGLE_NEST));
        useOn(NEST, new ItemStack(ModItems.EAGLE_EGG));
        // An empty hand takes the egg back into the inventory, where exactly one is counted.
        assertTrue(useOn(NEST, ItemStack.EMPTY).consumesAction());
        assertFalse(nest().getValue(EagleNest.HAS_EGG));
        assertEquals(1, inInventory(ModItems.EAGLE_EGG));

        useOn(NEST, new ItemStack(ModItems.EAGLE_EGG));
        // 6400 ticks is past the 6200 needed to hatch, so an eagle bound to the nest exists.
        tick(6400);
        EagleEntity eagle = newest(EagleEntity.class);
        // A fresh egg gives the nest something to drop when it breaks.
        useOn(NEST, new ItemStack(ModItems.EAGLE_EGG));
        player.gameMode.destroyBlock(NEST);
        assertFalse(eagle.hasNest);
        assertTrue(drops().contains(ModItems.EAGLE_EGG));
        // Without Silk Touch the nest block itself does not drop.
        assertFalse(drops().contains(ModBlocks.EAGLE_NEST.asItem()));
    }

    @Test
    void aSilkTouchToolTakesTheNestItself() {
        useOn(GROUND, new ItemStack(ModBlocks.EAGLE_NEST));
        ItemStack tool = new ItemStack(Items.DIAMOND_AXE);
        // Builds an enchantment component holding Silk Touch at level 1 and attaches it to the
        // axe.
        ItemEnchantments.Mutable silk = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        silk.set(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SILK_TOUCH), 1);
        tool.set(DataComponents.ENCHANTMENTS, silk.toImmutable());
        player.setItemInHand(InteractionHand.MAIN_HAND, tool);

        player.gameMode.destroyBlock(NEST);
        // The nest item must be the only drop.
        assertEquals(List.of(ModBlocks.EAGLE_NEST.asItem()), drops());
    }
}
