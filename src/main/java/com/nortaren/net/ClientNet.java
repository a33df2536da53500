/*
 * main-thread client handlers that Net's payload registrations call through enqueueWork: one opens
 * a new DoctorScreen, the other loads a received sync tag into ClientData.DATA.
 */
package com.nortaren.net;

import com.nortaren.client.ClientData;
import com.nortaren.client.DoctorScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;

public final class ClientNet {
    private ClientNet() {}

    public static void openDoctor() {
        Minecraft.getInstance().setScreen(new DoctorScreen());
    }

    public static void handleSync(SyncPayload payload) {
        ClientData.DATA.deserializeNBT(RegistryAccess.EMPTY, payload.tag());
    }
}
