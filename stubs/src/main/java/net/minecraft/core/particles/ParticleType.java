// Stand-in for Minecraft's ParticleType: a kind of particle (nothing is drawn in the stand-in).
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    private final String name;

    public ParticleType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
