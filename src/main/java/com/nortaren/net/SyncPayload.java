/*
 * Wraps one CompoundTag as a custom payload under the sandevistan:sync id; TYPE names it and CODEC
 * turns it to and from bytes.
 */
package com.nortaren.net;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** server -> owner: the player's whole SandevistanData as its NBT tag (ClientData.DATA loads it). */
public record SyncPayload(CompoundTag tag) implements CustomPacketPayload {
    public static final Type<SyncPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("sandevistan", "sync"));
    /**
     * map adapts the tag codec: decoding wraps the tag it reads with the constructor, and encoding
     * writes back what tag() returns.
     */
    public static final StreamCodec<ByteBuf, SyncPayload> CODEC = ByteBufCodecs.COMPOUND_TAG.map(
            SyncPayload::new, SyncPayload::tag);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
