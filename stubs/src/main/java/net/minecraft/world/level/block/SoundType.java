// Stand-in for the game's SoundType (not the real game): a block's sound group (nothing is read from it here).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F);
    public static final SoundType STONE = new SoundType(1.0F, 1.0F);
    public static final SoundType METAL = new SoundType(1.0F, 1.5F);

    public SoundType(float volume, float pitch) {}
}
