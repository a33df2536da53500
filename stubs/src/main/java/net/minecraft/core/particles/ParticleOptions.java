// Stand-in for the game's ParticleOptions (not the real game): a particle kind plus its parameters.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
