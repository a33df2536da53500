/*
 * Gives each player a SandevistanData capability that is saved and loaded through NBT, and copies
 * it to the new player entity in PlayerEvent.Clone. ModBus registers the capability type on the
 * MOD bus, while attach and clone listen on the Forge bus. CAP can only be used after that
 * registration has happened.
 */
package com.nortaren.data;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sandevistan")
public final class SandevistanCaps {
    public static final Capability<SandevistanData> CAP =
            CapabilityManager.get(new CapabilityToken<SandevistanData>() {});
    private static final ResourceLocation KEY = new ResourceLocation("sandevistan", "sandevistan");

    private SandevistanCaps() {}

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> e) {
        // Only players receive the provider, so getCapability(CAP) on any other entity yields an
        // empty LazyOptional.
        if (e.getObject() instanceof Player) e.addCapability(KEY, new Provider());
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone e) {
        // The original player's capabilities may already be invalidated here, so they are revived
        // to read them and invalidated again afterwards. Without reviveCaps the ifPresent below
        // could find nothing, and the data would be lost.
        e.getOriginal().reviveCaps();
        // Copies by round-tripping through serializeNBT, so the new entity gets its own data
        // object rather than sharing the old one.
        e.getOriginal().getCapability(CAP).ifPresent(old ->
                e.getEntity().getCapability(CAP).ifPresent(neu ->
                        neu.deserializeNBT(old.serializeNBT())));
        e.getOriginal().invalidateCaps();
    }

    private static final class Provider implements ICapabilitySerializable<CompoundTag> {
        private final SandevistanData data = new SandevistanData();
        private final LazyOptional<SandevistanData> opt = LazyOptional.of(() -> data);

        public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
            // Requests for any other capability get an empty optional. CAP always gets the same
            // lazy wrapper around this provider's single data object.
            return cap == CAP ? opt.cast() : LazyOptional.empty();
        }

        public CompoundTag serializeNBT() { return data.serializeNBT(); }

        public void deserializeNBT(CompoundTag nbt) { data.deserializeNBT(nbt); }
    }

    // Registers the capability on the MOD bus.
    @Mod.EventBusSubscriber(modid = "sandevistan", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModBus {
        @SubscribeEvent
        public static void register(RegisterCapabilitiesEvent e) {
            e.register(SandevistanData.class);
        }
    }
}
