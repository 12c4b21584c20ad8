// Stand-in for Minecraft's Container: numbered item slots (chests, mob inventories) that menus show.
package net.minecraft.world;

import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    boolean isEmpty();
    ItemStack getItem(int slot);
    /** Takes up to amount items out of the slot. */
    ItemStack removeItem(int slot, int amount);
    /** Takes the whole slot out. */
    ItemStack removeItemNoUpdate(int slot);
    void setItem(int slot, ItemStack stack);
    void setChanged();
    boolean stillValid(Player player);
    void clearContent();

    default int getMaxStackSize() { return 99; }
    default int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }
    default void startOpen(ContainerUser user) {}
    default void stopOpen(ContainerUser user) {}
}
