// Stand-in for NeoForge's RegisterColorHandlersEvent (not the real NeoForge): mod-bus event collecting item tint handlers by item.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    public static class Item extends RegisterColorHandlersEvent {
        // Registered tint handlers by item, read back by the host.
        public final Map<net.minecraft.world.item.Item, ItemColor> colors = new LinkedHashMap<>();

        public void register(ItemColor itemColor, ItemLike... items) {
            for (ItemLike item : items) colors.put(item.asItem(), itemColor);
        }
    }
}
