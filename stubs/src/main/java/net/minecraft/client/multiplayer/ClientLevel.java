// Stand-in for Minecraft's ClientLevel: a client-side level that keeps the particles added to it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import org.joml.Vector3d;

public class ClientLevel extends Level {
    /** One added particle: its options, position and velocity. */
    public record Particle(ParticleOptions options, Vector3d pos, Vector3d velocity) {}

    private final List<Particle> particles = new ArrayList<>();

    public ClientLevel(long seed) {
        super(Level.OVERWORLD, true, seed);
    }


    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(particle, new Vector3d(x, y, z), new Vector3d(dx, dy, dz)));
    }
}
