// Stand-in for NeoForge's NeoForgeRegistries (not the real NeoForge): NeoForge's own registries, added to the root registry.
package net.neoforged.neoforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;

public class NeoForgeRegistries {
    /**
     * This stub defines only the attachment-type registry, where NeoForge declares several more
     * registries in this class.
     */
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES =
            create(ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", "attachment_types")));

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        Registry.register((Registry) BuiltInRegistries.REGISTRY, (ResourceKey) key, registry);
        return registry;
    }
}
