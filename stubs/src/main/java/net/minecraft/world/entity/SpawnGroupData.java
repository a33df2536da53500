// Stand-in for the game's SpawnGroupData (not the real game): marker for data shared by a spawned group.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
