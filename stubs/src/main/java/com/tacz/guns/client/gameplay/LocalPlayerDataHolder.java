// Stand-in for TaCZ's LocalPlayerDataHolder (not the real TaCZ): the client player's gun state (held on LocalPlayer as TaCZ's mixin adds it): the time of the last shot.
package com.tacz.guns.client.gameplay;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.item.ModernKineticGunItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class LocalPlayerDataHolder {
    private final LocalPlayer player;
    // Real time (ms) of the last shot sent, or -1.
    public long clientShootTimestamp = -1L;

    public LocalPlayerDataHolder(LocalPlayer player) {
        this.player = player;
    }

    // TaCZ releases here a state lock held while the server answers a request; in one JVM the server
    // answers at once, so no lock is ever held.
    public void tickStateLock() {
    }

    /** A shot if the gun in hand is ready on real time; the server's part runs at once (one JVM). */
    public void shoot() {
        if (IGun.getIGunOrNull(player.getMainHandItem()) == null) return;
        long now = System.currentTimeMillis();
        if (clientShootTimestamp >= 0 && now - clientShootTimestamp < 60_000L / ModernKineticGunItem.RPM) return;
        clientShootTimestamp = now;
        MinecraftServer server = Minecraft.getInstance().getSingleplayerServer();
        ServerPlayer sp = server == null ? null : server.getPlayerList().getPlayer(player.getUUID());
        if (sp == null) return;
        ItemStack gun = sp.getMainHandItem();
        if (gun.getItem() instanceof ModernKineticGunItem item) item.shoot(sp, gun);
        // The shot request is a task on the server, which then works through what it queued before its next tick.
        server.runAllTasks();
    }
}
