/*
 * client-to-server request carrying one int index; Net's handler passes it to fill on the sender's
 * open BenchMenu, and drops it when another menu is open.
 */
package com.nortaren.net;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BenchFillPayload(int index) implements CustomPacketPayload {
    public static final Type<BenchFillPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("sandevistan", "bench_fill"));
    /**
     * the index travels as a VarInt, so values 0 to 127 take one byte and any negative value takes
     * five.
     */
    public static final StreamCodec<ByteBuf, BenchFillPayload> CODEC = ByteBufCodecs.VAR_INT.map(
            BenchFillPayload::new, BenchFillPayload::index);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
