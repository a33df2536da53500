// Stand-in for NeoForge's PacketDistributor (not the real NeoForge): encodes each payload with its registered codec over a netty buffer, decodes it and runs the handler on the other side of this one JVM.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft mc = Minecraft.getInstance();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Payloads reach only a server running in this JVM, found through the local player, and
        // are dropped silently without one, where NeoForge sends them over the client's
        // connection.
        if (mc == null || mc.player == null || server == null) return;
        ServerPlayer sp = server.getPlayerList().getPlayer(mc.player.getUUID());
        if (sp == null) return;
        deliver(PayloadRegistrar.TO_SERVER, sp, payload);
        for (CustomPacketPayload p : payloads) deliver(PayloadRegistrar.TO_SERVER, sp, p);
    }

    // Only the one client exists: a payload for another player is dropped.
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null || !mc.player.getUUID().equals(player.getUUID())) return;
        deliver(PayloadRegistrar.TO_CLIENT, mc.player, payload);
        for (CustomPacketPayload p : payloads) deliver(PayloadRegistrar.TO_CLIENT, mc.player, p);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        for (ServerPlayer sp : server.getPlayerList().getPlayers()) sendToPlayer(sp, payload, payloads);
    }

    private static void deliver(Map<ResourceLocation, PayloadRegistrar.Entry<?>> registered, Player receiver, CustomPacketPayload payload) {
        PayloadRegistrar.Entry<?> entry = registered.get(payload.type().id());
        if (entry == null) throw new IllegalStateException("No handler registered for payload " + payload.type().id());
        run(entry, receiver, payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void run(PayloadRegistrar.Entry<T> entry, Player receiver, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.level().registryAccess());
        entry.codec().encode(buf, (T) payload);
        T copy = entry.codec().decode(buf);
        // The handler runs on the sender's thread before the send call returns, while in NeoForge
        // the receiving side handles it later.
        entry.handler().handle(copy, new Context(receiver));
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
