// Stand-in for the game's MapColor (not the real game): a map colour (nothing is read from it here).
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor STONE = new MapColor();

    private MapColor() {}
}
