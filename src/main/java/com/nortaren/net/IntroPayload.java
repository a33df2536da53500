/*
 * server-to-client signal with no fields; when it arrives, Net's handler starts IntroVideo on the
 * client thread.
 */
package com.nortaren.net;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record IntroPayload() implements CustomPacketPayload {
    public static final Type<IntroPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("sandevistan", "intro"));
    /**
     * a unit codec writes no bytes and decodes to this one shared instance.
     */
    public static final StreamCodec<ByteBuf, IntroPayload> CODEC = StreamCodec.unit(new IntroPayload());
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
