// Stand-in for the game's Minecraft (not the real game): the client singleton the host creates, with its tick and frame entry points.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public MultiPlayerGameMode gameMode;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui;
    public final MouseHandler mouseHandler;
    public final KeyboardHandler keyboardHandler;
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final GameRenderer gameRenderer;
    public final LevelRenderer levelRenderer;
    private final Window window = new Window(1920, 1080, 3);
    private final SoundManager soundManager = new SoundManager();
    private final TextureManager textureManager = new TextureManager();
    private final ResourceManager resourceManager = new ResourceManager() {};
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ItemColors itemColors = new ItemColors();
    private MinecraftServer singleplayerServer;

    /** The host creates the one client; it becomes getInstance(). */
    public Minecraft() {
        instance = this;
        gui = new Gui(this);
        mouseHandler = new MouseHandler(this);
        keyboardHandler = new KeyboardHandler(this);
        entityRenderDispatcher = new EntityRenderDispatcher(font, entityModels);
        gameRenderer = new GameRenderer(this);
        levelRenderer = new LevelRenderer(this);
    }

    /** The client, or null when the host runs without one. */
    public static Minecraft getInstance() {
        return instance;
    }

    /** Shuts the client down: getInstance() answers null afterwards. */
    public void stop() {
        // The game leaves its instance set when it stops; here it is cleared.
        if (instance == this) instance = null;
    }

    public void setSingleplayerServer(MinecraftServer server) {
        this.singleplayerServer = server;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /** Enters a client level (the host then adds the LocalPlayer to it). */
    public void setLevel(ClientLevel level) {
        this.level = level;
        particleEngine.setLevel(level);
    }

    /** Leaves the world: LoggingOut, then level, player and screen are dropped. */
    public void disconnect() {
        if (level != null || player != null) NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        setScreen(null);
        level = null;
        player = null;
        gameMode = null;
        particleEngine.setLevel(null);
    }

    /**
     * A null screen just closes here, where the game would put up its title screen when no level
     * is loaded; NeoForge's screen opening and closing events are not posted.
     */
    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) {
            mouseHandler.releaseMouse();
            KeyMapping.releaseAll();
            next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        } else {
            mouseHandler.grabMouse();
        }
    }

    /** Single player pauses while a pausing screen is open. */
    public boolean isPaused() {
        // The game also needs a single player server that is not published; here any pausing
        // screen pauses.
        return screen != null && screen.isPauseScreen();
    }

    /** One client tick: ClientTickEvent.Pre, screen tick, the client level's entities, sounds, ClientTickEvent.Post. */
    public void tick() {
        // Unlike the game's tick, no key bindings are handled, so clicks stay queued until mod
        // code consumes them.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (screen != null) screen.tick();
        boolean paused = isPaused();
        if (level != null && !paused) {
            gameRenderer.tick();
            level.tickEntities();
            level.tick(() -> true);
            particleEngine.tick();
        }
        soundManager.tick(paused);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Host hook: draws one frame (RenderFrameEvent.Pre, the level, the HUD layers, then the screen). */
    public void renderFrame() {
        // Always a partial tick of 1, and RenderFrameEvent.Post is not posted, unlike NeoForge,
        // which posts it after each frame.
        DeltaTracker delta = DeltaTracker.ONE;
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre(delta));
        gameRenderer.render(delta, true);
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }
}
