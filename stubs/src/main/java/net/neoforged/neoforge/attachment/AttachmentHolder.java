// Stand-in for NeoForge's AttachmentHolder (not the real NeoForge): keeps attachment values by type (Entity extends it); saves serializable ones to NBT and copies them to a respawned player.
package net.neoforged.neoforge.attachment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    // Creates the default value on first read.
    @SuppressWarnings("unchecked")
    public final <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.defaultValueSupplier.get());
    }

    public final <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    // Serializable attachments by registry id; null when there are none.
    @SuppressWarnings("unchecked")
    public CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<AttachmentType<?>, Object> e : attachments.entrySet()) {
            if (!e.getKey().serializable) continue;
            ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(e.getKey());
            if (id == null) throw new IllegalStateException("Unregistered serializable attachment type");
            tag.put(id.toString(), ((INBTSerializable<Tag>) e.getValue()).serializeNBT(provider));
        }
        return tag.isEmpty() ? null : tag;
    }

    public void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type == null || !type.serializable) continue;
            attachments.put(type, read(type, provider, tag.get(key)));
        }
    }

    // Stand-in hook for the respawn path: copies copy-on-death attachments (all serializable ones when not a death) by an NBT round trip.
    public void copyAttachmentsFrom(AttachmentHolder from, HolderLookup.Provider provider, boolean isDeath) {
        for (Map.Entry<AttachmentType<?>, Object> e : from.attachments.entrySet()) {
            AttachmentType<?> type = e.getKey();
            if (!type.serializable || (isDeath && !type.copyOnDeath)) continue;
            @SuppressWarnings("unchecked")
            Tag saved = ((INBTSerializable<Tag>) e.getValue()).serializeNBT(provider);
            attachments.put(type, read(type, provider, saved));
        }
    }

    @SuppressWarnings("unchecked")
    private static Object read(AttachmentType<?> type, HolderLookup.Provider provider, Tag saved) {
        Object value = type.defaultValueSupplier.get();
        ((INBTSerializable<Tag>) value).deserializeNBT(provider, saved);
        return value;
    }
}
