// Stand-in for Minecraft's Style: the formatting of a text component (here only its colour).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(ChatFormatting color) { return new Style(color); }
}
