// Stand-in for the game's PathNavigation (not the real game): keeps the path and speed a mob was sent along (it does not walk it).
package net.minecraft.world.entity.ai.navigation;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected Path path;
    protected double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /** A straight path to the target; accuracy is how near counts as arrived. */
    public Path createPath(BlockPos target, int accuracy) {
        return new Path(List.of(), target.immutable(), true);
    }
    public Path createPath(Entity entity, int accuracy) {
        return createPath(entity.blockPosition(), accuracy);
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        return moveTo(createPath(BlockPos.containing(x, y, z), 1), speed);
    }

    public boolean moveTo(Entity entity, double speed) {
        return moveTo(createPath(entity, 1), speed);
    }

    public boolean moveTo(Path path, double speed) {
        this.path = path;
        this.speedModifier = speed;
        return path != null;
    }

    public Path getPath() { return path; }

    public BlockPos getTargetPos() { return path == null ? null : path.getTarget(); }

    public double getSpeedModifier() { return speedModifier; }

    public boolean isDone() { return path == null; }

    public boolean isInProgress() { return path != null; }

    public void stop() { path = null; }
}
