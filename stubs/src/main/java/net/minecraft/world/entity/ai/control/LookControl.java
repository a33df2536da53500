// Stand-in for the game's LookControl (not the real game): where a mob is told to look (not simulated, nothing reads it back).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    public LookControl(Mob mob) {}

    public void setLookAt(Entity entity, float deltaYaw, float deltaPitch) {}
}
