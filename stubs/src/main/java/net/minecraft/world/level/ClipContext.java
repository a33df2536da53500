// Stand-in for the game's ClipContext (not the real game): a ray from one point to another for Level.clip.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
    }

    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }

    // Which blocks stop the ray: here every mode means "blocks with a collision box".
    public enum Block { COLLIDER }

    // Whether fluids stop the ray.
    public enum Fluid { NONE }
}
