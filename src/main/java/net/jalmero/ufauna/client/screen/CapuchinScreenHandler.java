/*
 * Lays out the slots of the capuchin backpack menu and moves stacks between them on shift-click.
 * Slots 0 to 3 belong to the backpack container and every later slot to the player's inventory;
 * quickMoveStack relies on that split at index 4.
 */
package net.jalmero.ufauna.client.screen;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The capuchin's four-slot backpack, above the player's inventory. The client builds it on an
 * empty container of the same size.
 */
public class CapuchinScreenHandler extends AbstractContainerMenu {
    private final Container container;

    public CapuchinScreenHandler(int syncId, Inventory playerInventory) {
        this(syncId, playerInventory, new SimpleContainer(4));
    }

    public CapuchinScreenHandler(int syncId, Inventory playerInventory, Container container) {
        super(ModScreenHandlers.CAPUCHIN_INVENTORY, syncId);
        this.container = container;
        for (int i = 0; i < 4; i++) {
            // Columns at x 53, 71, 89 and 107, spaced 18 apart, in one row at y 20.
            this.addSlot(new Slot(container, i, 53 + i * 18, 20));
        }
        this.addStandardInventorySlots(playerInventory, 8, 51);
    }

    /**
     * Shift-click moves a stack from the backpack into the player's inventory and back.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // From the backpack, the stack goes into the player slots, searched from the last one
        // backwards; from the player, it goes into backpack slots 0 to 3 in order.
        boolean moved = index < 4
                ? this.moveItemStackTo(stack, 4, this.slots.size(), true)
                : this.moveItemStackTo(stack, 0, 4, false);
        // EMPTY tells the caller nothing moved. Otherwise the unchanged copy is returned, and the
        // source slot is cleared, or marked changed when part of the stack did not fit.
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return this.container.stillValid(player);
    }
}
