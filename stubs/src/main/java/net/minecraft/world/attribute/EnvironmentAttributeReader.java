// Stand-in for Minecraft's EnvironmentAttributeReader: reads attribute values by position; the level sets a source per attribute.
package net.minecraft.world.attribute;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.BlockPos;

public class EnvironmentAttributeReader {
    private final Map<EnvironmentAttribute<?>, Function<BlockPos, ?>> sources = new HashMap<>();

    /** Makes getValue(attribute, pos) answer source.apply(pos). */
    public <T> void set(EnvironmentAttribute<T> attribute, Function<BlockPos, T> source) { sources.put(attribute, source); }

    @SuppressWarnings("unchecked")
    public <T> T getValue(EnvironmentAttribute<T> attribute, BlockPos pos) {
        Function<BlockPos, ?> source = sources.get(attribute);
        if (source == null) throw new IllegalStateException("No source for environment attribute " + attribute);
        return (T) source.apply(pos);
    }
}
