// Stand-in for NeoForge's RegisterClientExtensionsEvent (not the real NeoForge): mod-bus event collecting client item extensions by item.
package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    // Registered extensions by item, read back by IClientItemExtensions.of.
    static final Map<Item, IClientItemExtensions> ITEMS = new LinkedHashMap<>();

    public void registerItem(IClientItemExtensions extensions, ItemLike... items) {
        for (ItemLike item : items) ITEMS.put(item.asItem(), extensions);
    }
}
