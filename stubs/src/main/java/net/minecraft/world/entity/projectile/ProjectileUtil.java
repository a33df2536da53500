// Stand-in for the game's ProjectileUtil (not the real game): finds what a moving entity or a ray hits first.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    /** The nearest entity (passing the filter, inside the search box) whose box the segment from→to crosses. */
    public static EntityHitResult getEntityHitResult(Level level, Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity hit = null;
        Vec3 hitAt = null;
        for (Entity e : level.getEntities(shooter, box, filter)) {
            AABB b = e.getBoundingBox().inflate(0.3);
            var clip = b.clip(from, to);
            if (clip.isEmpty()) continue;
            double d = from.distanceToSqr(clip.get());
            if (d < best) {
                best = d;
                hit = e;
                hitAt = clip.get();
            }
        }
        return hit == null ? null : new EntityHitResult(hit, hitAt);
    }

    /** What the projectile meets on this tick's move: a block first, then an entity before it. */
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 from = projectile.position();
        Vec3 to = from.add(projectile.getDeltaMovement());
        Level level = projectile.level();
        HitResult hit = level.clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (hit.getType() != HitResult.Type.MISS) to = hit.getLocation();
        AABB box = projectile.getBoundingBox().expandTowards(projectile.getDeltaMovement()).inflate(1.0);
        EntityHitResult entityHit = getEntityHitResult(level, projectile, from, to, box, filter);
        return entityHit != null ? entityHit : hit;
    }
}
