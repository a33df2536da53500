package com.nortaren.net;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** client -> server: an action code from the HUD, the implants screen or a key (see SandevistanLogic.handleAction). */
public record ActionPayload(int action) implements CustomPacketPayload {
    public static final Type<ActionPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("sandevistan", "action"));
    public static final StreamCodec<ByteBuf, ActionPayload> CODEC = ByteBufCodecs.VAR_INT.map(
            ActionPayload::new, ActionPayload::action);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
