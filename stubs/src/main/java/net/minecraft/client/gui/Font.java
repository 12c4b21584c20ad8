// Stand-in for Minecraft's Font: the GUI font handed to text draw calls (nothing is measured or drawn).
package net.minecraft.client.gui;

public class Font {
}
