// Stand-in for the game's Explosion (not the real game): an explosion (nothing is read back from it here).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public class Explosion {
    public Explosion(Level level, Entity source, double x, double y, double z, float radius) {}
}
