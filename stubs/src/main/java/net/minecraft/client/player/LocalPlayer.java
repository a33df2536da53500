// Stand-in for the game's LocalPlayer (not the real game): the client's own player (same UUID as the ServerPlayer, another object).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import com.tacz.guns.client.gameplay.LocalPlayerDataHolder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.common.NeoForge;

public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft minecraft;
    public Input input = new Input();
    // TaCZ stand-in: the gun state TaCZ's mixin adds to the client player.
    public final LocalPlayerDataHolder taczData = new LocalPlayerDataHolder(this);

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.minecraft = minecraft;
    }

    /** Reads the movement input (MovementInputUpdateEvent may change it), then the normal player tick. */
    @Override
    public void tick() {
        input.tick(false, 0.3F);
        NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
        super.tick();
    }

    /** Closes the server side's open menu too (one JVM), then the screen. */
    @Override
    public void closeContainer() {
        MinecraftServer server = minecraft.getSingleplayerServer();
        ServerPlayer sp = server == null ? null : server.getPlayerList().getPlayer(getUUID());
        if (sp != null && sp.containerMenu != sp.inventoryMenu) sp.doCloseContainer();
        clientSideCloseContainer();
    }

    public void clientSideCloseContainer() {
        super.closeContainer();
        minecraft.setScreen(null);
    }
}
