/*
 * Tests the taxidermy menu's recipe handling. openWith places and opens a taxidermy block and
 * fills input slots 0 to 2. Slot 3 then shows the result. The tests check matching in any order,
 * what taking the result uses up, and that inputs are returned when the menu closes.
 */
package net.jalmero.ufauna.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.block.ModBlocks;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class TaxidermyMenuTest extends ModTest {
    /** The player places a taxidermy block, uses it and puts the stacks into the three input slots. */
    private TaxidermyMenu openWith(ItemStack... inputs) {
        useOn(GROUND, new ItemStack(ModBlocks.TAXIDERMY_BLOCK));
        useOn(GROUND.above(), ItemStack.EMPTY);
        TaxidermyMenu menu = (TaxidermyMenu) player.containerMenu;
        for (int i = 0; i < 3; i++) menu.getSlot(i).setByPlayer(inputs[i]);
        return menu;
    }

    @Test
    void theRecipesInputsInAnyOrderMakeAnOakPlaqueAndTakingItUsesOneOfEachAndShowsTheNext() {
        // Leather comes first and the planks after it, so matching does not depend on slot order.
        TaxidermyMenu menu = openWith(new ItemStack(Items.LEATHER, 2), new ItemStack(Items.OAK_PLANKS, 2), new ItemStack(Items.OAK_PLANKS, 2));
        assertTrue(menu.getSlot(3).getItem().is(ModBlocks.OAK_TAXIDERMY_PLAQUE.asItem()));

        // Shift-clicking the output slot moves the plaque into the player's inventory.
        menu.quickMoveStack(player, 3);

        assertEquals(1, inInventory(ModBlocks.OAK_TAXIDERMY_PLAQUE.asItem()));
        // Each input drops from 2 to 1.
        assertEquals(1, menu.getSlot(0).getItem().getCount());
        assertEquals(1, menu.getSlot(1).getItem().getCount());
        assertEquals(1, menu.getSlot(2).getItem().getCount());
        // One of each input is left, which is enough for another plaque, so the result shows
        // again.
        assertTrue(menu.getSlot(3).getItem().is(ModBlocks.OAK_TAXIDERMY_PLAQUE.asItem()));
    }

    @Test
    void aSetMatchingNoRecipeShowsNothingAndClosingGivesTheInputsBack() {
        // Two leather and one plank match no recipe, so slot 3 stays empty.
        TaxidermyMenu menu = openWith(new ItemStack(Items.LEATHER), new ItemStack(Items.LEATHER), new ItemStack(Items.OAK_PLANKS));
        assertTrue(menu.getSlot(3).getItem().isEmpty());

        player.closeContainer();
        // Closing returns all three inputs: two leather and one plank.
        assertEquals(2, inInventory(Items.LEATHER));
        assertEquals(1, inInventory(Items.OAK_PLANKS));
    }
}
