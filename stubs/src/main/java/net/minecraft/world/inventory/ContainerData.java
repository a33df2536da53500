// Stand-in for the game's ContainerData (not the real game): a few ints a menu shows (synced to the client menu by broadcastChanges).
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
