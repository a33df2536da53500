// Stand-in for the game's IntProvider (not the real game): a source of ints within bounds.
package net.minecraft.util.valueproviders;

public abstract class IntProvider {
}
