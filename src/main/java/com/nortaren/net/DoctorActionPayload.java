/*
 * client-to-server request carrying one int action code; Net's handler passes it to
 * SandevistanLogic.doctorAction, but only when the sender is a ServerPlayer.
 */
package com.nortaren.net;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record DoctorActionPayload(int action) implements CustomPacketPayload {
    public static final Type<DoctorActionPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("sandevistan", "doctor_action"));
    /**
     * the code is sent as a VarInt, and its meaning is left entirely to doctorAction.
     */
    public static final StreamCodec<ByteBuf, DoctorActionPayload> CODEC = ByteBufCodecs.VAR_INT.map(
            DoctorActionPayload::new, DoctorActionPayload::action);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
