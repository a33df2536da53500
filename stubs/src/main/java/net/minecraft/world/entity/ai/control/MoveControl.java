// Stand-in for the game's MoveControl (not the real game): a mob's movement controller (no movement is simulated).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    public MoveControl(Mob mob) {}
}
