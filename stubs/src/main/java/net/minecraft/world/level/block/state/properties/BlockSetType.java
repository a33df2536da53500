// Stand-in for the game's BlockSetType (not the real game): door material, says whether a hand opens it.
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(boolean canOpenByHand) {
    public static final BlockSetType IRON = new BlockSetType(false);
    public static final BlockSetType OAK = new BlockSetType(true);
}
