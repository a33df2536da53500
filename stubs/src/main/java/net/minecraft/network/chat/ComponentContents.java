// Stand-in for the game's ComponentContents (not the real game): the own text of a component (literal or translatable).
package net.minecraft.network.chat;

public interface ComponentContents {
    /** The plain text this part shows (a translatable part shows its key: no language is loaded). */
    String text();
}
