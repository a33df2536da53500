// Stand-in for the game's AbstractClientPlayer (not the real game): a player as the client sees it, with skin and FOV modifier.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.common.NeoForge;

public abstract class AbstractClientPlayer extends Player {
    private static final PlayerSkin STEVE = new PlayerSkin(
            ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"), PlayerSkin.Model.WIDE);
    private static final PlayerSkin ALEX = new PlayerSkin(
            ResourceLocation.withDefaultNamespace("textures/entity/player/slim/alex.png"), PlayerSkin.Model.SLIM);

    public final ClientLevel clientLevel;

    public AbstractClientPlayer(ClientLevel clientLevel, GameProfile gameProfile) {
        super(clientLevel, BlockPos.ZERO, 0.0F, gameProfile);
        this.clientLevel = clientLevel;
    }

    /** The default skin picked from the UUID (even hash wide, odd slim). */
    public PlayerSkin getSkin() {
        return (getUUID().hashCode() & 1) == 0 ? STEVE : ALEX;
    }

    /** 1.0, or 1.1 while flying, then whatever ComputeFovModifierEvent handlers make of it. */
    public float getFieldOfViewModifier() {
        float modifier = getAbilities().flying ? 1.1F : 1.0F;
        ComputeFovModifierEvent event = new ComputeFovModifierEvent(this, modifier);
        NeoForge.EVENT_BUS.post(event);
        return event.getNewFovModifier();
    }
}
