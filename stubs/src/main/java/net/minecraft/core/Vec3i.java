// Stand-in for Minecraft's Vec3i: an immutable integer x/y/z triple.
package net.minecraft.core;

/**
 * Unlike Minecraft's Vec3i, this is not Comparable and lacks offset helpers.
 */
public class Vec3i {
    protected int x, y, z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public double distSqr(Vec3i o) {
        double dx = x - o.getX(), dy = y - o.getY(), dz = z - o.getZ();
        return dx * dx + dy * dy + dz * dz;
    }

    @Override public boolean equals(Object o) {
        return o instanceof Vec3i v && v.getX() == getX() && v.getY() == getY() && v.getZ() == getZ();
    }
    @Override public int hashCode() { return (getY() + getZ() * 31) * 31 + getX(); }
    @Override public String toString() { return "[" + getX() + ", " + getY() + ", " + getZ() + "]"; }
}
