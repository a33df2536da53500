// Stand-in for NeoForge's ICapabilityProvider (not the real NeoForge): gives a capability for an object (item stack, block entity) and a context.
package net.neoforged.neoforge.capabilities;

public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
