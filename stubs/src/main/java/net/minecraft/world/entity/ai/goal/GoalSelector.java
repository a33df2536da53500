// Stand-in for the game's GoalSelector (not the real game): holds a mob's goals by priority so they can be read back; ticks those that can run.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> availableGoals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    // Each goal that can run ticks once (no start/stop bookkeeping or flag conflicts here).
    public void tick() {
        for (WrappedGoal w : new ArrayList<>(availableGoals)) if (w.getGoal().canUse()) w.getGoal().tick();
    }

    public List<WrappedGoal> getAvailableGoals() {
        return Collections.unmodifiableList(availableGoals);
    }
}
