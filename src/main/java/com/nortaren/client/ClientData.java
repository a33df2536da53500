package com.nortaren.client;

import com.nortaren.data.SandevistanData;

/**
 * Client-local copy of the local player's Sandevistan data. It is reset
 * on logout.
 */
public final class ClientData {
    private ClientData() {}

    /**
     * A single mutable instance; logout resets it in place by loading an empty tag.
     */
    public static final SandevistanData DATA = new SandevistanData();
}
