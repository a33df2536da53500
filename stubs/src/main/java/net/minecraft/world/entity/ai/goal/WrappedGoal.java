// Stand-in for the game's WrappedGoal (not the real game): a goal with its priority in a selector.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final Goal goal;

    public WrappedGoal(int priority, Goal goal) {
        this.goal = goal;
    }

    public Goal getGoal() { return goal; }
}
