/*
 * Client-only mod-bus listener that links the mod's entities to how they are drawn. layers
 * registers the definitions for the dog and drone models, and the renderer factories later look
 * those definitions up by calling ctx.bakeLayer. renderers replaces the vanilla trident renderer
 * with TridentSkins.Renderer and draws the TNT rocket as a thrown item. The zombie, creeper and
 * skeleton robots get vanilla renderers with textures from this mod, and the security robot is
 * built on the player model. The dog and drone use their own models, and the electric bolt is not
 * drawn at all.
 */
package com.nortaren.client;

import com.nortaren.registry.ModRegistries;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Renderizadores dos robôs: modelos vanilla com texturas próprias
 * (textures/entity/robo_*.png) e modelos dedicados para o cão e o drone.
 */
@EventBusSubscriber(modid = "sandevistan", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class RobotRenderers {

    /**
     * The class holds only static event handlers, so it is never instantiated.
     */
    private RobotRenderers() {}

    /**
     * Resolves a short name to a texture under the sandevistan namespace; robo_cao gives
     * textures/entity/robo_cao.png.
     */
    private static ResourceLocation tex(String name) {
        return ResourceLocation.fromNamespaceAndPath("sandevistan", "textures/entity/" + name + ".png");
    }

    /** Camadas próprias dos modelos dedicados (dog/drone). */
    static final ModelLayerLocation DOG =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("sandevistan", "robo_cao"), "main");
    /**
     * Both layers use the main sublayer, and the same constants must be passed to bakeLayer below,
     * because baking looks up the definition registered in layers.
     */
    static final ModelLayerLocation DRONE =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("sandevistan", "robo_drone"), "main");

    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions e) {
        // Each create method is passed as the supplier of that layer's LayerDefinition.
        e.registerLayerDefinition(DOG, DogModel::create);
        e.registerLayerDefinition(DRONE, DroneModel::create);
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
        // Tridente com skins próprias; foguete de TNT renderizado como item.
        e.registerEntityRenderer(EntityType.TRIDENT, TridentSkins.Renderer::new);
        // Registering for the vanilla TRIDENT type changes the renderer for every trident entity.
        e.registerEntityRenderer(ModRegistries.TNT_ROCKET.get(), ThrownItemRenderer::new);

        // Each robot renderer overrides only getTextureLocation, so it keeps the vanilla model and
        // animation and changes only the skin.
        e.registerEntityRenderer(ModRegistries.ROBO_ZUMBI.get(),
                ctx -> new net.minecraft.client.renderer.entity.ZombieRenderer(ctx) {
                    @Override public ResourceLocation getTextureLocation(net.minecraft.world.entity.monster.Zombie en) {
                        return tex("robo_zumbi");
                    }
                });
        e.registerEntityRenderer(ModRegistries.ROBO_CREEPER.get(),
                ctx -> new net.minecraft.client.renderer.entity.CreeperRenderer(ctx) {
                    @Override public ResourceLocation getTextureLocation(
                            net.minecraft.world.entity.monster.Creeper en) {
                        return tex("robo_creeper");
                    }
                });
        // Built as a HumanoidMobRenderer typed to RoboSkeleton around the baked vanilla SKELETON
        // layer, with a shadow radius of 0.5.
        e.registerEntityRenderer(ModRegistries.ROBO_ESQUELETO.get(),
                ctx -> new net.minecraft.client.renderer.entity.HumanoidMobRenderer<
                        com.nortaren.robot.RoboSkeleton,
                        net.minecraft.client.model.SkeletonModel<com.nortaren.robot.RoboSkeleton>>(ctx,
                        new net.minecraft.client.model.SkeletonModel<>(
                                ctx.bakeLayer(net.minecraft.client.model.geom.ModelLayers.SKELETON)), 0.5f) {
                    @Override public ResourceLocation getTextureLocation(com.nortaren.robot.RoboSkeleton en) {
                        return tex("robo_esqueleto");
                    }
                });
        // Segurança: humanoide com modelo de player e 25% maior.
        e.registerEntityRenderer(ModRegistries.ROBO_SEGURANCA.get(),
                ctx -> new net.minecraft.client.renderer.entity.HumanoidMobRenderer<
                        com.nortaren.robot.RoboSecurity,
                        net.minecraft.client.model.HumanoidModel<com.nortaren.robot.RoboSecurity>>(ctx,
                        new net.minecraft.client.model.HumanoidModel<>(
                                ctx.bakeLayer(net.minecraft.client.model.geom.ModelLayers.PLAYER)), 0.7f) {
                    @Override public ResourceLocation getTextureLocation(com.nortaren.robot.RoboSecurity en) {
                        return tex("robo_seguranca");
                    }
                    // scale is applied to the pose before the model is drawn, so the body is 1.25
                    // times its normal size on every axis; the 0.7 shadow radius is set separately
                    // in the constructor.
                    @Override protected void scale(com.nortaren.robot.RoboSecurity en,
                                                   com.mojang.blaze3d.vertex.PoseStack poseStack, float partialTickTime) {
                        poseStack.scale(1.25f, 1.25f, 1.25f);
                    }
                });
        // The dog bakes the DOG layer into a DogModel and has a shadow radius of 0.4.
        e.registerEntityRenderer(ModRegistries.ROBO_CAO.get(),
                ctx -> new net.minecraft.client.renderer.entity.MobRenderer<
                        com.nortaren.robot.RoboDog, DogModel>(ctx, new DogModel(ctx.bakeLayer(DOG)), 0.4f) {
                    @Override public ResourceLocation getTextureLocation(com.nortaren.robot.RoboDog en) {
                        return tex("robo_cao");
                    }
                    @Override protected void scale(com.nortaren.robot.RoboDog en,
                                                   com.mojang.blaze3d.vertex.PoseStack poseStack, float partialTickTime) {
                        // Shrinks the dog model to 0.8 on every axis before drawing.
                        poseStack.scale(0.8f, 0.8f, 0.8f);
                    }
                });
        e.registerEntityRenderer(ModRegistries.ROBO_DRONE.get(),
                ctx -> new net.minecraft.client.renderer.entity.MobRenderer<
                        com.nortaren.robot.RoboDrone, DroneModel>(ctx, new DroneModel(ctx.bakeLayer(DRONE)), 0.3f) {
                    // The drone has no scale override, so it is drawn at the model's own size,
                    // with a shadow radius of 0.3.
                    @Override public ResourceLocation getTextureLocation(com.nortaren.robot.RoboDrone en) {
                        return tex("robo_drone");
                    }
                });

        // Raio elétrico não é desenhado.
        e.registerEntityRenderer(ModRegistries.ELECTRIC_BOLT.get(),
                net.minecraft.client.renderer.entity.NoopRenderer::new);
    }
}
