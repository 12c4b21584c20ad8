// Stand-in for Minecraft's EnumProperty: a block-state property over some constants of an enum.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public final class EnumProperty<E extends Enum<E>> extends Property<E> {
    private final List<E> values;

    private EnumProperty(String name, Class<E> cls, List<E> values) {
        super(name, cls);
        this.values = List.copyOf(values);
    }

    @SafeVarargs
    public static <E extends Enum<E>> EnumProperty<E> create(String name, Class<E> cls, E... values) {
        return new EnumProperty<>(name, cls, values.length == 0 ? List.of(cls.getEnumConstants()) : List.of(values));
    }

    @Override public List<E> getPossibleValues() { return values; }
}
