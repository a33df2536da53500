// Stand-in for NeoForge's IKeyConflictContext (not the real NeoForge): the context a key mapping belongs to.
package net.neoforged.neoforge.client.settings;

public interface IKeyConflictContext {
}
