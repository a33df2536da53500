package com.nortaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.registry.ModRegistries;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void modLoadsAndFillsItsRegisters() {
        Game.host();
        assertEquals(ModRegistries.CLINICA.get(), BuiltInRegistries.BLOCK.get(ModRegistries.CLINICA.getId()));
        assertTrue(Game.host().count(BuiltInRegistries.ITEM) > 200);
        assertTrue(BuiltInRegistries.MOB_EFFECT.containsKey(ModRegistries.GOOD_MIND.getId()));
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(com.nortaren.net.ActionPayload.TYPE.id()));
    }
}
