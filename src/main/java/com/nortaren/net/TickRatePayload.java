package com.nortaren.net;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Network message carrying a tick rate as a single float.
 */
public record TickRatePayload(float rate) {
    /**
     * The wire format is one 4-byte float, and decode must read it back the same way.
     */
    public void encode(FriendlyByteBuf buf) { buf.writeFloat(rate); }
    public static TickRatePayload decode(FriendlyByteBuf buf) { return new TickRatePayload(buf.readFloat()); }
}
