/*
 * registers five server-to-client and four client-to-server payloads and routes each one to its
 * handler. Every handler defers its work with enqueueWork, so game state is touched on the main
 * thread and not on the network thread. Server-bound handlers act on ctx.player() and ignore the
 * message when the sender is not of the type they need. sync serializes a player's SandevistanData
 * and sends it to that player only; on arrival, ClientNet.handleSync loads it into the client
 * copy.
 */
package com.nortaren.net;

import com.nortaren.bench.BenchMenu;
import com.nortaren.client.ClientState;
import com.nortaren.client.IntroVideo;
import com.nortaren.client.TridentSkins;
import com.nortaren.data.SandevistanData;
import com.nortaren.logic.LiveAim;
import com.nortaren.logic.SandevistanLogic;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "sandevistan", bus = EventBusSubscriber.Bus.MOD)
public final class Net {

    private Net() {}

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // both sides register these payloads under the version string "1", so the two peers must
        // agree on it for the payloads to be accepted.
        PayloadRegistrar reg = event.registrar("1");

        reg.playToClient(SyncPayload.TYPE, SyncPayload.CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> ClientNet.handleSync(payload)));

        // codes are stored per uuid, so one client can hold state for players other than itself.
        reg.playToClient(StatePayload.TYPE, StatePayload.CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> ClientState.set(payload.uuid(), payload.code())));

        reg.playToClient(OpenDoctorPayload.TYPE, OpenDoctorPayload.CODEC,
                (payload, ctx) -> ctx.enqueueWork(ClientNet::openDoctor));

        reg.playToClient(IntroPayload.TYPE, IntroPayload.CODEC,
                (payload, ctx) -> ctx.enqueueWork(IntroVideo::start));

        // the skin kind is recorded in TridentSkins.KIND under the payload's uuid.
        reg.playToClient(TridentSkinPayload.TYPE, TridentSkinPayload.CODEC,
                (payload, ctx) -> ctx.enqueueWork(
                        () -> TridentSkins.KIND.put(payload.uuid(), payload.kind())));

        reg.playToServer(DoctorActionPayload.TYPE, DoctorActionPayload.CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    // the action value reaches doctorAction exactly as received.
                    if (ctx.player() instanceof ServerPlayer sp) SandevistanLogic.doctorAction(sp, payload.action());
                }));

        reg.playToServer(BenchFillPayload.TYPE, BenchFillPayload.CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    // fill runs only while the sender's open container is a BenchMenu, so a packet
                    // that arrives after the menu has closed does nothing.
                    if (ctx.player().containerMenu instanceof BenchMenu m)
                        m.fill(ctx.player(), payload.index());
                }));

        reg.playToServer(LiveAimPayload.TYPE, LiveAimPayload.CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    // this keeps the sender's latest reported aim and position, which are used to
                    // re-aim TaCZ bullets during slowmo.
                    if (ctx.player() instanceof ServerPlayer sp)
                        LiveAim.put(sp, payload.yaw(), payload.pitch(),
                                payload.x(), payload.y(), payload.z());
                }));

        reg.playToServer(ActionPayload.TYPE, ActionPayload.CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    if (ctx.player() instanceof ServerPlayer sp)
                        SandevistanLogic.handleAction(sp, payload.action());
                }));
    }

    /**
     * call this after changing a player's server-side data so the client copy matches; the server
     * serializes with the level's registry access, while the client decodes with
     * RegistryAccess.EMPTY.
     */
    public static void sync(ServerPlayer sp) {
        SandevistanData d = SandevistanData.get(sp);
        PacketDistributor.sendToPlayer(sp,
                new SyncPayload(d.serializeNBT(sp.level().registryAccess())));
    }
}
