// Stand-in for the game's Goal (not the real game): base of AI goals; goals are kept by their selector but never run here.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
