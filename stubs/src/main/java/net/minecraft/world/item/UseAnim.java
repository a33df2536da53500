// Stand-in for the game's UseAnim (not the real game): how a used item is held.
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    EAT,
    BRUSH
}
