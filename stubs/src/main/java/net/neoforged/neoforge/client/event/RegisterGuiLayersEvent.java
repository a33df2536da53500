// Stand-in for NeoForge's RegisterGuiLayersEvent (not the real NeoForge): mod-bus event building the ordered list of HUD layers (vanilla ones plus the registered ones).
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    // Layers in draw order (first drawn first); vanilla layers draw nothing here. Read back by the host.
    public final List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> layers = new ArrayList<>();

    public RegisterGuiLayersEvent() {
        layers.add(Map.entry(VanillaGuiLayers.HOTBAR, (graphics, deltaTracker) -> { }));
    }

    public void registerBelow(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        layers.add(indexOf(other), Map.entry(id, layer));
    }

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        layers.add(Map.entry(id, layer));
    }

    private int indexOf(ResourceLocation id) {
        for (int i = 0; i < layers.size(); i++) if (layers.get(i).getKey().equals(id)) return i;
        throw new IllegalArgumentException("Unknown GUI layer " + id);
    }
}
