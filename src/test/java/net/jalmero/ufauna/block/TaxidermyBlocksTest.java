/*
 * Tests the taxidermy blocks: the taxidermy block opens its menu, and the oak plaque mounts red
 * deer antlers as an entity. On the plaque, an empty hand toggles the antlers' visibility.
 * Breaking the plaque removes the mounted entity and drops antlers whose custom data matches what
 * went in.
 */
package net.jalmero.ufauna.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.client.screen.TaxidermyMenu;
import net.jalmero.ufauna.entity.custom.ReddeerAntlersEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import org.junit.jupiter.api.Test;

class TaxidermyBlocksTest extends ModTest {
    private static final BlockPos PLACED = GROUND.above();

    /** Antlers as a red deer sheds them. */
    private static ItemStack antlers(int size, int variant) {
        CompoundTag data = new CompoundTag();
        data.putByte("Antlers", (byte) size);
        data.putInt("Variant", variant);
        ItemStack stack = new ItemStack(ModItems.REDDEER_ANTLERS);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        return stack;
    }

    @Test
    void usingTheTaxidermyBlockOpensTheTaxidermyMenuAlsoWithSomethingInHand() {
        useOn(GROUND, new ItemStack(ModBlocks.TAXIDERMY_BLOCK));
        // The menu opens even though the player holds a placeable block, and it stays valid for
        // that player.
        assertTrue(useOn(PLACED, new ItemStack(Items.OAK_PLANKS)).consumesAction());
        assertInstanceOf(TaxidermyMenu.class, player.containerMenu);
        assertTrue(player.containerMenu.stillValid(player));
    }

    @Test
    void antlersUsedOnAPlaqueAreMountedAnEmptyHandHidesAndShowsThemAndBreakingGivesThemBack() {
        useOn(GROUND, new ItemStack(ModBlocks.OAK_TAXIDERMY_PLAQUE));
        ItemStack held = antlers(5, 2);
        assertTrue(useOn(PLACED, held).consumesAction());
        // Mounting uses up the whole one-item stack.
        assertTrue(held.isEmpty());
        ReddeerAntlersEntity mounted = newest(ReddeerAntlersEntity.class);
        assertEquals(5, mounted.getAntlers());
        assertEquals(2, mounted.getVariant());
        // A plaque that already holds antlers refuses a second pair.
        assertFalse(useOn(PLACED, antlers(1, 0)).consumesAction());

        // Each empty-hand use flips visibility: the first hides the antlers, the second shows them
        // again.
        assertTrue(useOn(PLACED, ItemStack.EMPTY).consumesAction());
        assertTrue(mounted.isInvisible());
        useOn(PLACED, ItemStack.EMPTY);
        assertFalse(mounted.isInvisible());

        player.gameMode.destroyBlock(PLACED);
        assertFalse(mounted.isAlive());
        ItemStack back = all(ItemEntity.class).stream().map(ItemEntity::getItem).filter(s -> s.is(ModItems.REDDEER_ANTLERS)).findFirst().orElseThrow();
        // The dropped antlers carry the same custom data as a fresh size-5, variant-2 stack.
        assertEquals(antlers(5, 2).get(DataComponents.CUSTOM_DATA), back.get(DataComponents.CUSTOM_DATA));
    }
}
