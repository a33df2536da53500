// Stand-in for the game's HumanoidArm (not the real game): the arm (only the right one is used here).
package net.minecraft.world.entity;

public enum HumanoidArm {
    RIGHT
}
