// Stand-in for the game's TooltipFlag (not the real game): tooltip options (only the normal one here, nothing is read from it).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new Default();

    record Default() implements TooltipFlag {}
}
