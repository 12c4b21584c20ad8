// Stand-in for Minecraft's TagValueInput: a ValueInput that reads from a CompoundTag.
package net.minecraft.world.level.storage;

import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public class TagValueInput implements ValueInput {
    private final ProblemReporter problems;
    private final HolderLookup.Provider registries;
    private final CompoundTag tag;

    private TagValueInput(ProblemReporter problems, HolderLookup.Provider registries, CompoundTag tag) {
        this.problems = problems; this.registries = registries; this.tag = tag;
    }

    public static ValueInput create(ProblemReporter problems, HolderLookup.Provider registries, CompoundTag tag) {
        return new TagValueInput(problems, registries, tag);
    }

    @Override public boolean contains(String key) { return tag.contains(key); }
    @Override public boolean getBooleanOr(String key, boolean fallback) { return tag.getBooleanOr(key, fallback); }
    @Override public byte getByteOr(String key, byte fallback) { return tag.getByteOr(key, fallback); }
    @Override public int getIntOr(String key, int fallback) { return tag.getIntOr(key, fallback); }
    @Override public long getLongOr(String key, long fallback) { return tag.getLongOr(key, fallback); }
    @Override public float getFloatOr(String key, float fallback) { return tag.getFloatOr(key, fallback); }
    @Override public double getDoubleOr(String key, double fallback) { return tag.getDoubleOr(key, fallback); }
    @Override public String getStringOr(String key, String fallback) { return tag.getStringOr(key, fallback); }
    @Override public Optional<Integer> getInt(String key) { return tag.getInt(key); }
    @Override public Optional<Long> getLong(String key) { return tag.getLong(key); }
    @Override public Optional<String> getString(String key) { return tag.getString(key); }

    @Override public Optional<CompoundTag> getCompound(String key) { return tag.getCompound(key).map(CompoundTag::copy); }

    /**
     * Reuses this reporter for the child, whereas Minecraft scopes the nested input's reporter to
     * the key's path.
     */
    @Override public Optional<ValueInput> child(String key) {
        return tag.getCompound(key).map(c -> new TagValueInput(problems, registries, c));
    }
}
