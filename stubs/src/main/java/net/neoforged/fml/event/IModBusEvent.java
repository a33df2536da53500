// Stand-in for NeoForge's IModBusEvent (not the real NeoForge): marks events posted on the mod bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
