// Stand-in for the game's InteractionHand (not the real game): the hand used (only the main hand here).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
