// Stand-in for the game's ItemDisplayContext (not the real game): where an item is being drawn.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GUI
}
