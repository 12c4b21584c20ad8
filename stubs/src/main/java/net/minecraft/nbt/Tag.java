// Stand-in for Minecraft's Tag: a piece of save data that can be deep-copied.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
