// Stand-in for Minecraft's InclusiveRange: a closed [min, max] range.
package net.minecraft.util;

public record InclusiveRange<T extends Comparable<T>>(T minInclusive, T maxInclusive) {
    public InclusiveRange {
        if (minInclusive.compareTo(maxInclusive) > 0) throw new IllegalArgumentException("min_inclusive must be less than or equal to max_inclusive");
    }
}
