/*
 * Registers client-side hooks on the mod event bus at startup: the key mappings from ModKeys, the
 * overlay and HUD layers, screens for three menu types, and extra render layers on each player
 * renderer. The handlers share no state, and each runs when its registration event fires. Order
 * matters only among GUI layers: each registerAboveAll call lands above the layers registered
 * before it, so the intro, added last, covers the ability bar, the psychosis HUD and the HUD
 * panel.
 */
package com.nortaren.client;

import com.nortaren.bench.BenchScreen;
import com.nortaren.energy.EnergyScreen;
import com.nortaren.registry.ModRegistries;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Mod-bus client events: keybind registration, GUI layer registration, menu screens and
 * player-render-layer registration.
 */
@EventBusSubscriber(modid = "sandevistan", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {

    private ClientModEvents() {}

    @SubscribeEvent
    public static void keys(RegisterKeyMappingsEvent e) {
        // ClientGameEvents polls SCREEN and TOGGLE with consumeClick each tick. A mapping left out
        // of this list is not registered, so it does not appear in the controls screen.
        e.register(ModKeys.SCREEN);
        e.register(ModKeys.TOGGLE);
        e.register(ModKeys.EYE);
        e.register(ModKeys.SELECT);
        e.register(ModKeys.USE);
    }

    @SubscribeEvent
    public static void guiLayers(RegisterGuiLayersEvent e) {
        // Vision overlay, drawn below the hotbar.
        e.registerBelow(VanillaGuiLayers.HOTBAR,
                ResourceLocation.fromNamespaceAndPath("sandevistan", "vision"),
                ClientOverlay::renderVision);
        // Psychosis tint, also below the hotbar.
        e.registerBelow(VanillaGuiLayers.HOTBAR,
                ResourceLocation.fromNamespaceAndPath("sandevistan", "psychosis"),
                PsychosisFx::renderTint);
        // Low-mind vignette and flash, also below the hotbar.
        e.registerBelow(VanillaGuiLayers.HOTBAR,
                ResourceLocation.fromNamespaceAndPath("sandevistan", "low_mind"),
                LowMindFx::render);
        // The HUD panel, on top of all layers.
        e.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("sandevistan", "hud"),
                ClientOverlay::renderHud);
        // Psychosis HUD elements, above the panel.
        e.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("sandevistan", "psychosis_hud"),
                PsychosisFx::renderHud);
        // Ability bar, then the intro video over everything.
        e.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("sandevistan", "ability_bar"),
                AbilityWheel::render);
        // Registered after the ability bar so the intro video draws over it and over every earlier
        // layer.
        e.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("sandevistan", "intro"),
                IntroVideo::render);
    }

    @SubscribeEvent
    public static void menuScreens(RegisterMenuScreensEvent e) {
        // Each menu type is paired with its screen constructor; when the server opens a menu of
        // that type, the client builds this screen for it.
        e.register(ModRegistries.BENCH_MENU.get(), BenchScreen::new);
        e.register(ModRegistries.ENERGY_MENU.get(), EnergyScreen::new);
        e.register(ModRegistries.UPGRADE_MENU.get(), UpgradeScreen::new);
    }

    @SubscribeEvent
    public static void playerLayers(EntityRenderersEvent.AddLayers e) {
        // Add the back layer to both the wide and slim player renderers.
        for (PlayerSkin.Model skin : e.getSkins()) {
            // getSkin is typed to any player EntityRenderer, so the instanceof check skips a
            // renderer that is not a PlayerRenderer instead of failing on a cast.
            EntityRenderer<? extends Player> renderer = e.getSkin(skin);
            if (renderer instanceof PlayerRenderer pr) {
                // The model layer baked for the tremor follows the skin type, so a slim renderer
                // gets the slim player model and a wide one gets the standard model.
                boolean slim = skin == PlayerSkin.Model.SLIM;
                PlayerGlitch.installTremor(pr, e.getEntityModels().bakeLayer(slim ? ModelLayers.PLAYER_SLIM : ModelLayers.PLAYER), slim);
                // Both layers are attached to the same renderer, after its existing layers, for
                // each skin type the loop visits.
                pr.addLayer(new BackLayer(pr));
                pr.addLayer(new GearLayer(pr));
            }
        }
    }
}
