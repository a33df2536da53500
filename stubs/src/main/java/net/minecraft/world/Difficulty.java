// Stand-in for the game's Difficulty (not the real game): the game difficulty (only the one in use).
package net.minecraft.world;

public enum Difficulty { NORMAL }
