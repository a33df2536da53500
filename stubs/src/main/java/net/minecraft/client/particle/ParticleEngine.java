// Stand-in for the game's ParticleEngine (not the real game): keeps created particles and ticks them out.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
    protected ClientLevel level;
    /** Live particles (stand-in record, ticked each client tick). */
    public final List<Particle> particles = new ArrayList<>();

    public void setLevel(ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Particle p = new Particle(level, x, y, z, xd, yd, zd);
        p.options = options;
        particles.add(p);
        return p;
    }

    public void tick() {
        for (Particle p : List.copyOf(particles)) {
            p.tick();
            if (!p.isAlive()) particles.remove(p);
        }
    }
}
