// Stand-in for the game's ClientboundBossEventPacket (not the real game): tells one client that a boss bar was added (name, progress), changed progress, or was removed.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.BossEvent;

public class ClientboundBossEventPacket implements Packet<ClientGamePacketListener> {
    public enum Kind { ADD, UPDATE_PROGRESS, REMOVE }

    private final Kind kind;
    private final Component name;
    private final float progress;

    private ClientboundBossEventPacket(Kind kind, Component name, float progress) {
        this.kind = kind;
        this.name = name;
        this.progress = progress;
    }

    public static ClientboundBossEventPacket createAddPacket(BossEvent event) {
        return new ClientboundBossEventPacket(Kind.ADD, event.getName(), event.getProgress());
    }

    public static ClientboundBossEventPacket createUpdateProgressPacket(BossEvent event) {
        return new ClientboundBossEventPacket(Kind.UPDATE_PROGRESS, event.getName(), event.getProgress());
    }

    /**
     * The id is ignored here, and no packet in this stub carries one, whereas the game's packet
     * names the boss bar by its UUID.
     */
    public static ClientboundBossEventPacket createRemovePacket(UUID id) {
        return new ClientboundBossEventPacket(Kind.REMOVE, null, 0.0F);
    }

    public Kind getKind() { return kind; }
    public Component getName() { return name; }
    public float getProgress() { return progress; }
}
