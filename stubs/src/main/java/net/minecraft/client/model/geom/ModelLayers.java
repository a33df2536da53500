// Stand-in for the game's ModelLayers (not the real game): the vanilla layer keys the mod and the stand-in renderers use.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation CREEPER = main("creeper");
    public static final ModelLayerLocation PLAYER = main("player");
    public static final ModelLayerLocation PLAYER_SLIM = main("player_slim");
    public static final ModelLayerLocation SKELETON = main("skeleton");
    public static final ModelLayerLocation TRIDENT = main("trident");
    public static final ModelLayerLocation ZOMBIE = main("zombie");

    private static ModelLayerLocation main(String path) {
        return new ModelLayerLocation(ResourceLocation.withDefaultNamespace(path), "main");
    }
}
