// Stand-in for TaCZ's IClientPlayerGunOperator (not the real TaCZ): the client player's gun actions (only shoot here).
package com.tacz.guns.api.client.gameplay;

import net.minecraft.client.player.LocalPlayer;

public interface IClientPlayerGunOperator {
    static IClientPlayerGunOperator fromLocalPlayer(LocalPlayer player) {
        return player.taczData::shoot;
    }

    void shoot();
}
