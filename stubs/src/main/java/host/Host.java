// Stand-in for the game's launcher and NeoForge's mod loader (not the real game): loads the mod, builds a single-player world and runs typed lines.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class Host {
    private static Host current;

    public final IEventBus modBus = BusBuilder.builder().build();
    public final String modId;
    public final RegisterSpawnPlacementsEvent spawnPlacements = new RegisterSpawnPlacementsEvent();
    public final RegisterClientExtensionsEvent clientExtensions = new RegisterClientExtensionsEvent();
    public final Minecraft mc;
    public final MinecraftServer server;
    public ServerPlayer player;
    private int printed;
    private int joins;

    /** The one loaded game of this JVM (the registries can be filled only once). */
    public static Host get() {
        if (current == null) current = new Host();
        return current;
    }

    private Host() {
        try {
            // The loader: the mod's jar (or class folder) is the class-path root holding its mods.toml.
            List<Class<?>> classes = scan(Mod.class, EventBusSubscriber.class);
            String id = null;
            for (Class<?> c : classes) {
                Mod m = c.getAnnotation(Mod.class);
                if (m != null) {
                    id = m.value();
                    // Only a public constructor taking exactly one IEventBus is used; NeoForge's
                    // loader also accepts a ModContainer or Dist among the parameters, so a mod
                    // class declaring those fails here with NoSuchMethodException.
                    c.getConstructor(IEventBus.class).newInstance(modBus);
                }
            }
            modId = id;
            // Single player is the client dist, so client-only subscribers join too.
            for (Class<?> c : classes) {
                EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
                if (s == null || !Arrays.asList(s.value()).contains(Dist.CLIENT)) continue;
                (s.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("could not load the mod", e);
        }
        RegisterEvent.postAll(modBus);
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
        modBus.post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        modBus.post(spawnPlacements);
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());

        mc = new Minecraft();
        // The options then hold only the mod's key mappings, whereas the game appends mod keys to
        // its own vanilla ones.
        mc.options.keyMappings = modBus.post(new RegisterKeyMappingsEvent()).keys.toArray(new KeyMapping[0]);
        KeyMapping.resetMapping();
        modBus.post(new RegisterGuiLayersEvent()).layers.forEach(e -> mc.gui.layers.add(e.getValue()));
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions()).layers
                .forEach((loc, def) -> mc.getEntityModels().register(loc, def.get()));
        registerRenderers(modBus.post(new EntityRenderersEvent.RegisterRenderers()));
        mc.getEntityRenderDispatcher().onResourceManagerReload(mc.getResourceManager());
        modBus.post(new EntityRenderersEvent.AddLayers(mc.getEntityRenderDispatcher().getSkinMap()));
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(clientExtensions);
        modBus.post(new RegisterColorHandlersEvent.Item()).colors.forEach((item, color) -> mc.getItemColors().register(color, item));
        modBus.post(new FMLClientSetupEvent());

        server = new MinecraftServer();
        mc.setSingleplayerServer(server);
        ServerLifecycleHooks.handleServerAboutToStart(server);
        // Commands are registered once here, whereas the game posts RegisterCommandsEvent again
        // whenever it rebuilds its command dispatcher, such as on a data pack reload.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        join(new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8)), "Dev"));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.renderers.forEach((type, provider) -> EntityRenderers.register((EntityType) type, provider));
    }

    /** The player leaves, and a new player joins 1000 blocks further east (so tests start afresh). */
    public void rejoin() {
        mc.disconnect();
        server.getPlayerList().remove(player);
        int n = ++joins;
        join(new GameProfile(UUID.nameUUIDFromBytes(("Dev" + n).getBytes(StandardCharsets.UTF_8)), "Dev" + n));
        player.moveTo(1000 * n + 0.5, 64, 0.5);
        mc.player.moveTo(player.getX(), player.getY(), player.getZ());
        printed = 0;
    }

    /** The player joins the world: the client's level and player first, then the server's. */
    private void join(GameProfile profile) {
        ClientLevel cl = new ClientLevel(server.registryAccess());
        mc.setLevel(cl);
        LocalPlayer lp = new LocalPlayer(mc, cl, profile);
        cl.addFreshEntity(lp);
        mc.player = lp;
        mc.gameMode = new MultiPlayerGameMode(mc);
        player = new ServerPlayer(server, server.overworld(), profile);
        server.getPlayerList().placeNewPlayer(player);
    }

    /** One game tick on both sides. */
    public void tick() {
        server.tickServer(() -> true);
        mc.tick();
    }

    /** One second of play: 20 ticks, each with its frame. */
    public void second() {
        for (int i = 0; i < 20; i++) {
            tick();
            mc.renderFrame();
        }
    }

    /** Runs a command line (without the slash) as the player. */
    public void command(String line) {
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
    }

    /** How many entries the mod put in a registry. */
    public int count(Registry<?> registry) {
        return (int) registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).count();
    }

    /** A message as text: literal text, or a translation key with its arguments. */
    public static String text(Component c) {
        StringBuilder out = new StringBuilder();
        if (c.getContents() instanceof TranslatableContents t) {
            out.append(t.getKey());
            for (Object a : t.getArgs()) out.append(' ').append(a instanceof Component ac ? text(ac) : String.valueOf(a));
        } else {
            out.append(c.getContents().text());
        }
        for (Component s : c.getSiblings()) out.append(text(s));
        return out.toString();
    }

    private void printMessages() {
        List<Component> got = player.received;
        for (; printed < got.size(); printed++) {
            String s = text(got.get(printed));
            if (!s.isBlank()) System.out.println(s);
        }
    }

    /** The mod's classes that carry one of the given annotations. */
    public static List<Class<?>> scan(Class<?>... annotations) throws ReflectiveOperationException {
        List<Class<?>> out = new ArrayList<>();
        try {
            URL toml = Host.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
            URI root = toml.toURI().resolve("..");
            FileSystem jar = root.getScheme().equals("jar") ? FileSystems.newFileSystem(toml.toURI(), Map.of()) : null;
            Path base = jar != null ? jar.getPath("/") : Path.of(root);
            List<Path> files;
            try (Stream<Path> walk = Files.walk(base)) {
                files = walk.filter(p -> p.toString().endsWith(".class")).toList();
            }
            for (Path p : files) {
                // As the loader does, the class bytes are read for the annotations before anything is loaded.
                String bytes = new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1);
                // Matching is a plain byte search for the annotation's type descriptor rather than
                // a parse of the class file, so a class that merely refers to the annotation type
                // also passes; both callers check the annotation again after loading.
                if (Arrays.stream(annotations).noneMatch(a -> bytes.contains("L" + a.getName().replace('.', '/') + ";"))) continue;
                String name = base.relativize(p).toString().replace('\\', '/').replace('/', '.');
                out.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Host.class.getClassLoader()));
            }
        } catch (java.io.IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("could not read the mod's classes", e);
        }
        return out;
    }

    /** The start: loads the mod, then each line of standard input is a command (if it starts with '/') and one second of play. */
    public static void main(String[] args) throws java.io.IOException {
        Host h = get();
        System.out.println("Loaded " + h.modId + ": " + h.count(BuiltInRegistries.ITEM) + " items, "
                + h.count(BuiltInRegistries.BLOCK) + " blocks, " + h.count(BuiltInRegistries.BLOCK_ENTITY_TYPE)
                + " block entities, " + h.count(BuiltInRegistries.MENU) + " menus, " + h.count(BuiltInRegistries.ENTITY_TYPE)
                + " entities, " + h.count(BuiltInRegistries.SOUND_EVENT) + " sounds, "
                + (PayloadRegistrar.TO_CLIENT.size() + PayloadRegistrar.TO_SERVER.size()) + " payloads");
        h.printMessages();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("/")) h.command(line.substring(1));
            h.second();
            h.printMessages();
        }
    }
}
