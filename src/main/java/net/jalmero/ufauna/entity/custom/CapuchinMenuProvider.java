/*
 * Supplies the capuchin container's translated title and builds its menu, pairing the opening
 * player's inventory with the stored capuchin's inventory.
 */
package net.jalmero.ufauna.entity.custom;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.jalmero.ufauna.client.screen.CapuchinScreenHandler;

public class CapuchinMenuProvider implements MenuProvider {

    /**
     * The one capuchin whose inventory every menu from this provider shows; it is fixed when the
     * provider is constructed.
     */
    private final CapuchinEntity capuchin;

    public CapuchinMenuProvider(CapuchinEntity capuchin) {
        this.capuchin = capuchin;
    }

    @Override
    public Component getDisplayName() {
        //Language key for menu title
        return Component.translatable("container.cubeanimals.capuchin");
    }

    @Override
    public AbstractContainerMenu createMenu(int syncId, Inventory playerInventory, Player player) {
        // Each call builds a new handler, passing syncId through unchanged so this menu keeps the
        // id it was given.
        return new CapuchinScreenHandler(syncId, playerInventory, this.capuchin.getInventory());
    }


}
