// Stand-in for Minecraft's ValueOutput: named values written while saving (an entity, a block entity...).
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putBoolean(String key, boolean value);
    void putByte(String key, byte value);
    void putInt(String key, int value);
    void putLong(String key, long value);
    void putFloat(String key, float value);
    void putDouble(String key, double value);
    void putString(String key, String value);
    /** A copy of a whole tag stored under the key (an item's custom data). */
    void putCompound(String key, net.minecraft.nbt.CompoundTag tag);
    /** A nested output stored under the key. */
    ValueOutput child(String key);
}
