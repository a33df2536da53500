// Stand-in for the game's Difficulty (not the real game): the four game difficulties.
package net.minecraft.world;

public enum Difficulty { PEACEFUL, EASY, NORMAL, HARD }
