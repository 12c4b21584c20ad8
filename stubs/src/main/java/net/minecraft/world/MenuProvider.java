// Stand-in for Minecraft's MenuProvider: something a player can open a menu on (its title and its menu).
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
}
