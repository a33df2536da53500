// Stand-in for the game's Enchantments (not the real game): keys of vanilla enchantments and the few entries the data registry starts with.
package net.minecraft.world.item.enchantment;

import java.util.function.BiConsumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class Enchantments {
    private Enchantments() {}

    public static final ResourceKey<Enchantment> SHARPNESS = key("sharpness");
    public static final ResourceKey<Enchantment> EFFICIENCY = key("efficiency");
    public static final ResourceKey<Enchantment> FORTUNE = key("fortune");
    public static final ResourceKey<Enchantment> UNBREAKING = key("unbreaking");
    public static final ResourceKey<Enchantment> POWER = key("power");
    public static final ResourceKey<Enchantment> QUICK_CHARGE = key("quick_charge");

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
    }

    // Stand-in: fills the data-driven enchantment registry (the one RegistryAccess hands out).
    // Which items each fits and which exclude each other comes from the tag files under data/minecraft/tags.
    public static void bootstrap(BiConsumer<ResourceKey<Enchantment>, Enchantment> register) {
        register.accept(SHARPNESS, make("sharpness", "enchantable/sharp_weapon", 5, "exclusive_set/damage"));
        register.accept(key("smite"), make("smite", "enchantable/weapon", 5, "exclusive_set/damage"));
        register.accept(EFFICIENCY, make("efficiency", "enchantable/mining", 5, null));
        register.accept(FORTUNE, make("fortune", "enchantable/mining_loot", 3, "exclusive_set/mining"));
        register.accept(key("silk_touch"), make("silk_touch", "enchantable/mining_loot", 1, "exclusive_set/mining"));
        register.accept(UNBREAKING, make("unbreaking", "enchantable/durability", 3, null));
        register.accept(key("mending"), make("mending", "enchantable/durability", 1, null));
        register.accept(POWER, make("power", "enchantable/bow", 5, null));
        register.accept(QUICK_CHARGE, make("quick_charge", "enchantable/crossbow", 3, null));
    }

    /**
     * Builds only the description, item tag, max level and exclusive set, while the game's
     * definition also holds primary items, weight, costs, anvil cost, slots and effects.
     */
    private static Enchantment make(String name, String items, int maxLevel, String exclusive) {
        return new Enchantment(Component.translatable("enchantment.minecraft." + name),
                TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(items)), maxLevel,
                exclusive == null ? null : TagKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(exclusive)));
    }
}
