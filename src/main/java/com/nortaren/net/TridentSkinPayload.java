/*
 * carries a uuid and an int kind from server to client, where Net's handler records the kind under
 * that uuid in TridentSkins.KIND for client code to look up.
 */
package com.nortaren.net;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

// server -> client: a trident skin kind, keyed by uuid.
public record TridentSkinPayload(UUID uuid, int kind) implements CustomPacketPayload {
    public static final Type<TridentSkinPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("sandevistan", "trident_skin"));
    /**
     * the uuid is written as two 8-byte longs, most significant first, followed by kind as a
     * VarInt; the codec is declared for RegistryFriendlyByteBuf.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TridentSkinPayload> CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, TridentSkinPayload::uuid,
            ByteBufCodecs.VAR_INT, TridentSkinPayload::kind,
            TridentSkinPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
