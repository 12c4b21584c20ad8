// Stand-in for Minecraft's ResultContainer: the single output slot of a crafting-like menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Holds one result stack but no record of the recipe that made it, which Minecraft's
 * ResultContainer keeps.
 */
public class ResultContainer implements Container {
    private ItemStack result = ItemStack.EMPTY;

    @Override public int getContainerSize() { return 1; }
    @Override public boolean isEmpty() { return result.isEmpty(); }
    @Override public ItemStack getItem(int slot) { return slot == 0 ? result : ItemStack.EMPTY; }
    /** Taking from the result takes all of it. */
    @Override public ItemStack removeItem(int slot, int amount) { return removeItemNoUpdate(slot); }
    @Override public ItemStack removeItemNoUpdate(int slot) {
        if (slot != 0) return ItemStack.EMPTY;
        ItemStack taken = result;
        result = ItemStack.EMPTY;
        return taken;
    }
    @Override public void setItem(int slot, ItemStack stack) { if (slot == 0) result = stack; }
    @Override public void setChanged() {}
    @Override public boolean stillValid(Player player) { return true; }
    @Override public void clearContent() { result = ItemStack.EMPTY; }
}
