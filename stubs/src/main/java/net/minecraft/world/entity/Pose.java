// Stand-in for the game's Pose (not the real game): an entity's body pose.
package net.minecraft.world.entity;

public enum Pose {
    STANDING, CROUCHING, DYING
}
