// Stand-in for the game's MultiPlayerGameMode (not the real game): client actions run on the ServerPlayer with the same UUID.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private ServerPlayer serverPlayer(Player player) {
        MinecraftServer server = minecraft.getSingleplayerServer();
        return server == null ? null : server.getPlayerList().getPlayer(player.getUUID());
    }

    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hitResult) {
        ServerPlayer sp = serverPlayer(player);
        if (sp == null) return InteractionResult.PASS;
        return sp.gameMode.useItemOn(sp, sp.serverLevel(), sp.getItemInHand(hand), hand, hitResult);
    }

    /** The server player attacks the server's copy of the target (found by UUID). */
    public void attack(Player player, Entity target) {
        ServerPlayer sp = serverPlayer(player);
        if (sp == null) return;
        Entity onServer = target.level().isClientSide ? sp.serverLevel().getEntity(target.getUUID()) : target;
        if (onServer != null) sp.attack(onServer);
        player.resetAttackStrengthTicker();
    }

    /**
     * A slot click runs on the server's menu of the ServerPlayer with the same UUID (whose changes
     * reach the client's menu); without a matching server menu it runs on the client's menu.
     */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        ServerPlayer sp = serverPlayer(player);
        if (sp != null && sp.containerMenu.containerId == containerId) {
            sp.containerMenu.clicked(slotId, button, type, sp);
            sp.containerMenu.broadcastChanges();
        } else if (player.containerMenu.containerId == containerId) {
            player.containerMenu.clicked(slotId, button, type, player);
        }
    }
}
