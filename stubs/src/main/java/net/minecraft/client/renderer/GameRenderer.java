// Stand-in for the game's GameRenderer (not the real game): runs a frame (camera, level, hands, HUD, screen) into recording buffers.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    public final ItemInHandRenderer itemInHandRenderer;
    private float fovModifier = 1.0F;
    /** The GUI graphics of the last frame (stand-in record, for the host and tests). */
    public GuiGraphics lastGuiGraphics;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.itemInHandRenderer = new ItemInHandRenderer(minecraft, minecraft.getEntityRenderDispatcher());
    }

    public Camera getMainCamera() {
        return mainCamera;
    }

    /** Client tick: the field-of-view modifier follows the player (ComputeFovModifierEvent). */
    public void tick() {
        if (minecraft.player != null) {
            fovModifier = Math.max(0.1F, Math.min(1.5F, minecraft.player.getFieldOfViewModifier()));
        }
    }

    public double getFov(Camera camera, float partialTick, boolean useFovSetting) {
        return useFovSetting ? minecraft.options.fov().get() * fovModifier : 70.0;
    }

    public void render(DeltaTracker deltaTracker, boolean renderLevel) {
        if (renderLevel && minecraft.level != null && minecraft.player != null) renderLevel(deltaTracker);
        GuiGraphics graphics = new GuiGraphics(minecraft, minecraft.renderBuffers().bufferSource());
        double scale = minecraft.getWindow().getGuiScale();
        int mouseX = (int) (minecraft.mouseHandler.xpos() / scale);
        int mouseY = (int) (minecraft.mouseHandler.ypos() / scale);
        if (minecraft.level != null) minecraft.gui.render(graphics, deltaTracker);
        if (minecraft.screen != null) {
            minecraft.screen.render(graphics, mouseX, mouseY, deltaTracker.getGameTimeDeltaPartialTick(false));
        }
        graphics.flush();
        lastGuiGraphics = graphics;
    }

    public void renderLevel(DeltaTracker deltaTracker) {
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        mainCamera.setup(minecraft.player);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(
                mainCamera.getYRot(), mainCamera.getXRot(), 0.0F);
        NeoForge.EVENT_BUS.post(angles);
        mainCamera.setAnglesInternal(angles.getYaw(), angles.getPitch());
        mainCamera.setRoll(angles.getRoll());
        Matrix4f modelView = new Matrix4f()
                .rotateZ((float) Math.toRadians(mainCamera.getRoll()))
                .rotateX((float) Math.toRadians(mainCamera.getXRot()))
                .rotateY((float) Math.toRadians(mainCamera.getYRot() + 180.0F));
        minecraft.getEntityRenderDispatcher().camera = mainCamera;
        minecraft.levelRenderer.renderLevel(deltaTracker, mainCamera, this, modelView);
        itemInHandRenderer.renderHandsWithItems(partialTick, new com.mojang.blaze3d.vertex.PoseStack(),
                minecraft.renderBuffers().bufferSource(), minecraft.player, LightTexture.FULL_BRIGHT);
    }
}
