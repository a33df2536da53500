// Stand-in for the game's DifficultyInstance (not the real game): the difficulty at a place and time (nothing is read back here).
package net.minecraft.world;

public class DifficultyInstance {
    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {}
}
