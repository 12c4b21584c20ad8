// Stand-in for Minecraft's ParticleOptions: what a particle spawn call names (a type plus its data).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
