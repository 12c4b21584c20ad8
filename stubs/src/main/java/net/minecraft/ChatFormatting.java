// Stand-in for Minecraft's ChatFormatting: the text colours the mod uses.
package net.minecraft;

public enum ChatFormatting { DARK_GREEN, GRAY, DARK_GRAY, BLUE, GREEN, RED, YELLOW, WHITE }
