// Stand-in for Minecraft's client: holds the open screen (GUI size fixed at 854x480).
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Opens the screen (sized and initialised), or closes the current one with null. */
    public void setScreen(Screen screen) {
        // The old screen gets no removed() call here, unlike Minecraft.
        this.screen = screen;
        if (screen != null) screen.init(854, 480);
    }
}
