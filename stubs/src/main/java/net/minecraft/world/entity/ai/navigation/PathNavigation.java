// Stand-in for the game's PathNavigation (not the real game): keeps the path a mob was sent along (it does not walk it).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
    protected Path path;

    public PathNavigation(Mob mob, Level level) {}

    /** A straight path to the target; accuracy is how near counts as arrived. */
    public Path createPath(BlockPos target, int accuracy) {
        return new Path(target.immutable());
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        return moveTo(createPath(BlockPos.containing(x, y, z), 1), speed);
    }

    public boolean moveTo(Path path, double speed) {
        this.path = path;
        return path != null;
    }

    public BlockPos getTargetPos() { return path == null ? null : path.getTarget(); }

    public void stop() { path = null; }
}
