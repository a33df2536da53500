/*
 * server-to-client signal with no fields; when it arrives, Net's handler calls
 * ClientNet.openDoctor, which sets a new DoctorScreen on the client thread.
 */
package com.nortaren.net;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenDoctorPayload() implements CustomPacketPayload {
    public static final Type<OpenDoctorPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("sandevistan", "open_doctor"));
    /**
     * a unit codec sends nothing, and decoding always returns this one instance.
     */
    public static final StreamCodec<ByteBuf, OpenDoctorPayload> CODEC = StreamCodec.unit(
            new OpenDoctorPayload());
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
