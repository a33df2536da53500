// Stand-in for the game's BlockEntityRenderDispatcher (not the real game): no block entity renderers are kept.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
