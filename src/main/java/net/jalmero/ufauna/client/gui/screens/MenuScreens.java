/*
 * Binds the capuchin inventory menu type to CapuchinScreen when the client fires
 * RegisterMenuScreensEvent, so opening that menu shows that screen.
 */
package net.jalmero.ufauna.client.gui.screens;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.jalmero.ufauna.client.screen.CapuchinScreen;
import net.jalmero.ufauna.client.screen.ModScreenHandlers;

public class MenuScreens {
    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModScreenHandlers.CAPUCHIN_INVENTORY.get(), CapuchinScreen::new);
    }
}
