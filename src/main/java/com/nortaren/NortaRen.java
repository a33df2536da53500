package com.nortaren;

import com.mojang.logging.LogUtils;
import com.nortaren.registry.ModRegistries;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

// Entry point do mod: registra todos os registries (attachments, sons, efeitos,
// blocos, POIs, profissões, menus, block entities, entidades, itens, abas) no bus do mod.
@Mod(NortaRen.MODID)
public class NortaRen {

    public static final String MODID = "sandevistan";

    private static final Logger LOGGER = LogUtils.getLogger();

    // acesso estático ao logger do mod para avisos
    public static void warn(String msg) {
        LOGGER.warn(msg);
    }

    /**
     * The loader passes in the mod bus. Each register call attaches one deferred register to it,
     * so a registry's entries exist only if it is attached here, during construction, before the
     * registry events fire.
     */
    public NortaRen(IEventBus modBus) {
        ModRegistries.ATTACHMENTS.register(modBus);
        ModRegistries.SOUNDS.register(modBus);
        ModRegistries.EFFECTS.register(modBus);
        ModRegistries.BLOCKS.register(modBus);
        ModRegistries.POIS.register(modBus);
        ModRegistries.PROFESSIONS.register(modBus);
        ModRegistries.MENUS.register(modBus);
        ModRegistries.BLOCK_ENTITIES.register(modBus);
        ModRegistries.ENTITIES.register(modBus);
        ModRegistries.ITEMS.register(modBus);
        ModRegistries.TABS.register(modBus);
    }
}
