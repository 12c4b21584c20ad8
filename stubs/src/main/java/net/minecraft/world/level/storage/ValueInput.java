// Stand-in for Minecraft's ValueInput: named values read back while loading.
package net.minecraft.world.level.storage;

import java.util.Optional;

public interface ValueInput {
    boolean contains(String key);
    boolean getBooleanOr(String key, boolean fallback);
    byte getByteOr(String key, byte fallback);
    int getIntOr(String key, int fallback);
    long getLongOr(String key, long fallback);
    float getFloatOr(String key, float fallback);
    double getDoubleOr(String key, double fallback);
    String getStringOr(String key, String fallback);
    Optional<Integer> getInt(String key);
    Optional<Long> getLong(String key);
    Optional<String> getString(String key);
    /** A copy of the whole tag stored under the key, if there is one. */
    Optional<net.minecraft.nbt.CompoundTag> getCompound(String key);
    /** The nested input under the key, if there is one. */
    Optional<ValueInput> child(String key);
}
