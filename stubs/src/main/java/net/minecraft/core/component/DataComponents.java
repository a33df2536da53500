// Stand-in for the game's DataComponents (not the real game): the component types stacks use; damage, size limits and custom data are saved with a stack.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * None of these types is put into the data component type registry in this stub, unlike the game,
 * which registers each one there.
 */
public final class DataComponents {
    private DataComponents() {}

    // Stand-in: saved component types by name, for reading a stack back from NBT.
    public static final Map<String, DataComponentType<?>> SAVED = new LinkedHashMap<>();

    public static final DataComponentType<Integer> MAX_STACK_SIZE = intType("max_stack_size");
    public static final DataComponentType<Integer> MAX_DAMAGE = intType("max_damage");
    public static final DataComponentType<Integer> DAMAGE = intType("damage");
    /**
     * Named types like this one keep the default save, which gives null, so this stub leaves them
     * out when a stack is saved; the game saves custom name, rarity, enchantments, stored
     * enchantments, attribute modifiers, tool and charged projectiles with the stack through
     * codecs.
     */
    public static final DataComponentType<Component> CUSTOM_NAME = new Named<>("custom_name");
    public static final DataComponentType<Rarity> RARITY = new Named<>("rarity");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new Named<>("enchantments");
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = new Named<>("stored_enchantments");
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = new Named<>("attribute_modifiers");
    public static final DataComponentType<Tool> TOOL = new Named<>("tool");
    public static final DataComponentType<ChargedProjectiles> CHARGED_PROJECTILES = new Named<>("charged_projectiles");
    public static final DataComponentType<CustomData> CUSTOM_DATA = saved(new Named<>("custom_data") {
        @Override public Tag save(CustomData value) { return value.copyTag(); }
        @Override public CustomData load(Tag tag) { return CustomData.of((CompoundTag) tag); }
    });

    private static DataComponentType<Integer> intType(String name) {
        return saved(new Named<>(name) {
            @Override public Tag save(Integer value) { return IntTag.valueOf(value); }
            @Override public Integer load(Tag tag) { return ((NumericTag) tag).getAsInt(); }
        });
    }

    private static <T> DataComponentType<T> saved(Named<T> type) {
        SAVED.put("minecraft:" + type.name, type);
        return type;
    }

    static class Named<T> implements DataComponentType<T> {
        final String name;

        Named(String name) { this.name = name; }

        @Override public String toString() { return "minecraft:" + name; }
    }
}
