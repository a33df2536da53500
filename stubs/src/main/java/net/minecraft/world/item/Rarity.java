// Stand-in for the game's Rarity (not the real game): an item's rarity grade.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
