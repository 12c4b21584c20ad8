// Stand-in for Minecraft's WeightedList: entries with integer weights, picked at random by weight.
package net.minecraft.util.random;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.util.RandomSource;

public final class WeightedList<E> {
    private record Entry<E>(E value, int weight) {}

    private final List<Entry<E>> entries;
    private final int totalWeight;

    private WeightedList(List<Entry<E>> entries) {
        this.entries = List.copyOf(entries);
        this.totalWeight = entries.stream().mapToInt(Entry::weight).sum();
    }

    public static <E> Builder<E> builder() { return new Builder<>(); }

    public boolean isEmpty() { return entries.isEmpty(); }

    /** An entry chosen with probability weight / total weight; empty if there is nothing to pick. */
    public Optional<E> getRandom(RandomSource random) {
        if (totalWeight <= 0) return Optional.empty();
        int r = random.nextInt(totalWeight);
        for (Entry<E> e : entries) {
            r -= e.weight();
            if (r < 0) return Optional.of(e.value());
        }
        return Optional.empty();
    }

    // Stand-in for Minecraft's WeightedList.Builder.
    public static final class Builder<E> {
        private final List<Entry<E>> entries = new ArrayList<>();

        public Builder<E> add(E value, int weight) {
            if (weight < 0) throw new IllegalArgumentException("Weight should be >= 0");
            if (weight > 0) entries.add(new Entry<>(value, weight));
            return this;
        }

        public WeightedList<E> build() { return new WeightedList<>(entries); }
    }
}
