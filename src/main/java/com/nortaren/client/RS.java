package com.nortaren.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

/** Shared renderer helpers. */
final class RS {
    private RS() {
    }

    /** Recovers the client player behind an AvatarRenderState by entity id; null if there is none. */
    static AbstractClientPlayer player(AvatarRenderState st) {
        ClientLevel lv = Minecraft.getInstance().level;
        // Returns null when there is no level or when the id doesn't belong to a client player.
        return lv != null && lv.getEntity(st.id) instanceof AbstractClientPlayer p ? p : null;
    }
}
