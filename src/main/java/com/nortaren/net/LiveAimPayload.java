/*
 * client-to-server report of the player's current view angles and position; Net stores it with
 * LiveAim.put, and TaczServerCompat reads it back through LiveAim.fresh to re-aim bullets fired in
 * slowmo.
 */
package com.nortaren.net;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record LiveAimPayload(float yaw, float pitch, double x, double y, double z)
        implements CustomPacketPayload {
    public static final Type<LiveAimPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("sandevistan", "live_aim"));
    /**
     * fields are written in this order: two 4-byte floats, then three 8-byte doubles, 32 bytes in
     * all, so reordering the pairs changes the wire layout on both sides.
     */
    public static final StreamCodec<ByteBuf, LiveAimPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, LiveAimPayload::yaw,
            ByteBufCodecs.FLOAT, LiveAimPayload::pitch,
            ByteBufCodecs.DOUBLE, LiveAimPayload::x,
            ByteBufCodecs.DOUBLE, LiveAimPayload::y,
            ByteBufCodecs.DOUBLE, LiveAimPayload::z,
            LiveAimPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
