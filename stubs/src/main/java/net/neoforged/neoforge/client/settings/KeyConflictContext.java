// Stand-in for NeoForge's KeyConflictContext (not the real NeoForge): the usual key contexts (IN_GAME: keys meant for play with no screen open).
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    IN_GAME
}
