// Stand-in for the game's DataFixTypes (not the real game): no data fixing here; only the type SavedData.Factory names.
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
