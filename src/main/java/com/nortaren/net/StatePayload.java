/*
 * Carries a UUID and an integer code as a custom network payload, identified by a fixed type and
 * serialized through the stream codec.
 */
package com.nortaren.net;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record StatePayload(UUID uuid, int code) implements CustomPacketPayload {
    public static final Type<StatePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sandevistan", "state"));
    /**
     * Writes the UUID first and then the code as a variable-length int, and reading takes them
     * back in that same order to rebuild the record.
     */
    public static final StreamCodec<ByteBuf, StatePayload> CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, StatePayload::uuid,
            ByteBufCodecs.VAR_INT, StatePayload::code,
            StatePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
