// Stand-in for the game's AbstractTexture (not the real game): a texture object kept by the TextureManager.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    @Override
    public void close() {}
}
