// Stand-in for Minecraft's EnvironmentAttribute: a named value that depends on where in the world it is read.
package net.minecraft.world.attribute;

public final class EnvironmentAttribute<T> {
    private final String name;

    public EnvironmentAttribute(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
