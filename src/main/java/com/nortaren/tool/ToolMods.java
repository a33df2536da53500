package com.nortaren.tool;

import com.nortaren.registry.ModRegistries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Arquitectura de mods para las series MULTI y CYBER.
 *
 * La herramienta guarda hasta 4 códigos en su CustomData ("sdv_mods", array de int):
 *   0 = ranura vacía
 *   tipo*10 + tier  -> stat simple (tier 1..3)
 *        tipos: 1 velocidad 2 poder 3 eficiencia 4 fortuna 5 resistencia 6 hielo 7 veneno 8 marchitador 9 trueno
 *   100+            -> encantamiento real; el id y el nivel del encantamiento van en CustomData
 *                      ("sdv_ench", lista paralela de 4 con "id|nivel")
 *
 * Reglas:
 *  - Cada módulo es para un tipo concreto de herramienta (máscara). Se mete en cualquier hueco
 *    libre (orden indiferente).
 *  - Encantamientos: máx. uno del mismo id y solo si es compatible con los aportes de los demás
 *    (vía registryAccess, así vale también para mods de encantos).
 *  - Solo si la herramienta se puede encantar con él (lo valida enchSupported).
 *  - Ranuras fijas del menú: 0 herramienta, 1..4 módulos.
 *
 * Los atributos y encantamientos derivados se RECALCULAN siempre desde los códigos (nunca acumulan).
 */
public final class ToolMods {
    private ToolMods() {}

    public static final int SLOTS = 4;
    /**
     * Codes are kept as an int array with one entry per module slot, in slot order.
     */
    private static final String KEY = "sdv_mods";     // int[4] códigos
    /**
     * This list is kept index-aligned with the code array. Non-enchant slots hold "", so entry k
     * always belongs to slot k.
     */
    private static final String KEY_E = "sdv_ench";   // lista de strings "id|nivel" paralela

    /** Códigos simples. */
    public static final int SPEED = 1, DAMAGE = 2, EFFICIENCY = 3, FORTUNE = 4,
            UNBREAK = 5, FREEZE = 6, VENOM = 7, WITHER = 8, THUNDER = 9;

    /** Máscara de tipo de herramienta. */
    public static final int MELEE = 1, MINING = 2, BOW = 4, CROSSBOW = 8, TRIDENT = 16;

    /** Rango reservado a encantamientos reales. */
    public static final int ENCH_CODE = 100;

    /** Una ranura: código + (si código>=100) encantamiento {@code enchant} y nivel {@code level}. */
    public record Mod(int code, String enchant, int level) {
        /**
         * Code 0 marks an empty slot. enchant and level are meaningful only for enchant codes.
         */
        public static final Mod NONE = new Mod(0, "", 0);
        /**
         * Any non-positive code, including a negative one from damaged data, counts as an empty
         * slot.
         */
        public boolean none() { return code <= 0; }
    }

    // ===== utilidades de código =====
    public static boolean isModTool(ItemStack st) {
        return !st.isEmpty() && (st.getItem() instanceof MultiToolItem || st.getItem() instanceof ModTools.Cyber);
    }
    /** Máscara del tipo de herramienta (arma, herramienta de minado, arco, ballesta, tridente). */
    public static int mask(Item it) {
        // MultiToolItem counts as both melee and mining, so it takes modules from both families.
        if (it instanceof MultiToolItem) return MELEE | MINING;
        // Tag checks need a stack, so a throwaway one is built from the item.
        ItemStack s = new ItemStack(it);
        if (s.is(ItemTags.SWORDS) || s.is(ItemTags.AXES)) return MELEE;
        if (s.is(ItemTags.PICKAXES) || s.is(ItemTags.SHOVELS) || s.is(ItemTags.HOES)) return MINING;
        if (it instanceof BowItem) return BOW;
        if (it instanceof CrossbowItem) return CROSSBOW;
        if (it instanceof TridentItem) return TRIDENT;
        return 0;
    }
    /**
     * Simple codes are tens = type and units = tier, so 23 is type 2 at tier 3. Codes 100 and up
     * give type 0, so they never count as a stat.
     */
    public static int type(int code) { return (code > 0 && code < ENCH_CODE) ? code / 10 : 0; }
    /**
     * No range check is made here. Callers filter by type() first, since an enchant code such as
     * 100 gives tier 0.
     */
    public static int tier(int code) { return code % 10; }
    public static boolean isEnchCode(int code) { return code >= ENCH_CODE; }
    /** Es un id de recurso real (no un nombre traducible tipo "Afilado")? Evita el crash
     *  de Identifier.parse con la 'e' de los módulos del catálogo Encanto. */
    private static final java.util.regex.Pattern ID =
            java.util.regex.Pattern.compile("[a-z0-9_.-]+:[a-z0-9_./-]+");

    // ===== módulos como ÍTEMS (para el inventario del Bloque de Actualización) =====
    /** Decodifica un módulo desde un item: de Encanto -> código 100 con id+nivel; de
     *  Mejoras -> código por tipo. Vacío/otro = NONE. */
    public static Mod modOf(ItemStack st) {
        if (st.isEmpty()) return Mod.NONE;
        if (st.is(ModRegistries.MOD_ENCANTO.get())) {
            CompoundTag tag = st.getOrDefault(net.minecraft.core.component.DataComponents.CUSTOM_DATA,
                    net.minecraft.world.item.component.CustomData.EMPTY).copyTag();
            // A missing "e" or "l" falls back to "" or 0, and both are then rejected below.
            String e = tag.getString("e"); int l = tag.getInt("l");
            // El id puede faltar o ser un NOMBRE (p.ej. "Afilado"). Exigir id de recurso real
            // y nivel>=1: si no, módulo inválido (evita crashear con Identifier.parse("Afilado")).
            return (ID.matcher(e).matches() && l >= 1) ? new Mod(ENCH_CODE, e, l) : Mod.NONE;
        }
        // The row in MODULOS gives the type and the column gives the tier, both starting at 1. Row
        // 1, column 2 gives code 23.
        for (int t = 0; t < ModRegistries.MODULOS.size(); t++)
            for (int k = 0; k < 3; k++)
                if (st.is(ModRegistries.MODULOS.get(t).get(k).get())) return new Mod((t + 1) * 10 + (k + 1), "", 0);
        return Mod.NONE;
    }
    /** El item correspondiente a un módulo (para ponerlo en los huecos del inventario). */
    public static ItemStack modItem(Mod m) {
        if (m == null || m.none()) return ItemStack.EMPTY;
        if (isEnchCode(m.code())) {
            ItemStack st = new ItemStack(ModRegistries.MOD_ENCANTO.get());
            net.minecraft.world.item.component.CustomData.update(net.minecraft.core.component.DataComponents.CUSTOM_DATA, st, t -> {
                t.putString("e", m.enchant()); t.putInt("l", m.level());
            });
            return st;
        }
        // This is the inverse of modOf: code 23 maps to row 1, column 2.
        int t = m.code() / 10, k = m.code() % 10;
        // Codes with no matching module item, such as type 0 or tier 0, give no item.
        if (t < 1 || t > ModRegistries.MODULOS.size() || k < 1 || k > 3) return ItemStack.EMPTY;
        return new ItemStack(ModRegistries.MODULOS.get(t - 1).get(k - 1).get());
    }

    /** Códigos guardados (sin decodificar encantamientos). */
    public static int[] getMods(ItemStack tool) {
        // A missing array reads as empty. Shorter arrays are padded with 0 (empty) and longer ones
        // are cut to SLOTS.
        int[] raw = tool.getOrDefault(net.minecraft.core.component.DataComponents.CUSTOM_DATA,
                net.minecraft.world.item.component.CustomData.EMPTY).copyTag().getIntArray(KEY);
        int[] out = new int[SLOTS]; System.arraycopy(raw, 0, out, 0, Math.min(raw.length, SLOTS));
        return out;
    }
    /** Ranuras completas: decodifica también el encantamiento de las ranuras 100+ (para las ventanas). */
    public static Mod[] getModsFull(ItemStack tool) {
        CompoundTag tag = tool.getOrDefault(net.minecraft.core.component.DataComponents.CUSTOM_DATA,
                net.minecraft.world.item.component.CustomData.EMPTY).copyTag();
        int[] codes = getMods(tool);
        // A missing list means every slot decodes without an enchantment.
        ListTag l = tag.getList(KEY_E, Tag.TAG_STRING);
        Mod[] out = new Mod[SLOTS];
        for (int k = 0; k < SLOTS; k++) {
            String raw = k < l.size() ? l.getString(k) : "";
            // The id pattern has no '|', so the last bar is the level separator. bar > 0 also
            // demands a non-empty id.
            int bar = raw.lastIndexOf('|');
            if (codes[k] >= ENCH_CODE && bar > 0) {
                // An unreadable level falls back to 1 instead of dropping the slot.
                int lv = 1; try { lv = Integer.parseInt(raw.substring(bar + 1)); } catch (NumberFormatException ignored) {}
                out[k] = new Mod(codes[k], raw.substring(0, bar), lv);
            } else out[k] = new Mod(codes[k], "", 0);
        }
        return out;
    }

    /** Poder total del tipo en la herramienta (suma de tiers). */
    public static int power(ItemStack tool, int type) {
        if (tool.isEmpty() || !isModTool(tool)) return 0;
        int n = 0;
        // Tiers of the same type add up: codes 21 and 23 give power 4.
        for (int m : getMods(tool)) if (type(m) == type) n += tier(m);
        return n;
    }
    /** Tier máximo del tipo entre todas las ranuras. */
    public static int maxTier(ItemStack tool, int type) {
        if (tool.isEmpty() || !isModTool(tool)) return 0;
        int n = 0;
        for (int m : getMods(tool)) if (type(m) == type) n = Math.max(n, tier(m));
        return n;
    }

    // ===== validación y compatibilidad (módulos como ÍTEMS) =====
    private static Holder<Enchantment> holderOf(RegistryAccess ra, ResourceKey<Enchantment> k) {
        // This throws if the key is absent from the enchantment registry.
        return ra.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(k);
    }
    private static ResourceKey<Enchantment> keyOf(String id) {
        // Identifier.parse throws on malformed text, so ids must already match the ID pattern, as
        // modOf ensures.
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id));
    }

    /** Encantamientos que aporta un módulo sobre una herramienta dada. */
    private static void enchantsOf(ItemStack tool, Mod m, Map<ResourceKey<Enchantment>, Integer> want) {
        // Enchant modules combine by max, so the same id keeps its higher level. Stat modules add
        // tiers: DAMAGE 2 and 3 on a sword give Sharpness 5.
        int mask = mask(tool.getItem()); int code = m.code(); int t = type(code), tr = tier(code);
        if (isEnchCode(code)) { want.merge(keyOf(m.enchant()), m.level(), Math::max); return; }
        switch (t) {
            case DAMAGE -> {
                // Melee and trident map to Sharpness and bow maps to Power. A crossbow gets no
                // enchantment from DAMAGE.
                if ((mask & (MELEE | TRIDENT)) != 0) want.merge(Enchantments.SHARPNESS, tr, Integer::sum);
                else if ((mask & BOW) != 0) want.merge(Enchantments.POWER, tr, Integer::sum);
            }
            case EFFICIENCY -> { if ((mask & MINING) != 0) want.merge(Enchantments.EFFICIENCY, tr, Integer::sum); }
            case FORTUNE -> { if ((mask & MINING) != 0) want.merge(Enchantments.FORTUNE, tr, Integer::sum); }
            case UNBREAK -> want.merge(Enchantments.UNBREAKING, tr, Integer::sum); // +durabilidad
            case SPEED -> { if ((mask & CROSSBOW) != 0) want.merge(Enchantments.QUICK_CHARGE, tr, Integer::sum); }
            default -> {} // los demás: sin encantamiento
        }
    }
    /** Tope del nivel de cada encantamiento aportado por los módulos. */
    private static int cap(ResourceKey<Enchantment> k) {
        // Unlisted enchantments, which come from enchant modules, are capped at 10.
        if (k == Enchantments.EFFICIENCY) return 8; if (k == Enchantments.SHARPNESS) return 10;
        if (k == Enchantments.POWER) return 8; if (k == Enchantments.FORTUNE) return 5;
        if (k == Enchantments.UNBREAKING) return 5; if (k == Enchantments.QUICK_CHARGE) return 4;
        return 10;
    }
    /** ¿Acepta la herramienta físicamente este encantamiento? (por clase, vía supportedItems). */
    private static boolean enchSupported(ItemStack tool, Holder<Enchantment> h) {
        int mask = mask(tool.getItem());
        if ((mask & MELEE) != 0 && h.value().isSupportedItem(new ItemStack(net.minecraft.world.item.Items.NETHERITE_SWORD))) return true;
        if ((mask & MELEE) != 0 && h.value().isSupportedItem(new ItemStack(net.minecraft.world.item.Items.NETHERITE_AXE))) return true;
        if ((mask & MINING) != 0 && h.value().isSupportedItem(new ItemStack(net.minecraft.world.item.Items.NETHERITE_PICKAXE))) return true;
        if ((mask & MINING) != 0 && h.value().isSupportedItem(new ItemStack(net.minecraft.world.item.Items.NETHERITE_SHOVEL))) return true;
        if ((mask & BOW) != 0 && h.value().isSupportedItem(new ItemStack(net.minecraft.world.item.Items.BOW))) return true;
        if ((mask & CROSSBOW) != 0 && h.value().isSupportedItem(new ItemStack(net.minecraft.world.item.Items.CROSSBOW))) return true;
        if ((mask & TRIDENT) != 0 && h.value().isSupportedItem(new ItemStack(net.minecraft.world.item.Items.TRIDENT))) return true;
        // As a last resort, an enchantment is accepted on any tool if it fits both sword and bow.
        return h.value().isSupportedItem(new ItemStack(net.minecraft.world.item.Items.NETHERITE_SWORD))
                && h.value().isSupportedItem(new ItemStack(net.minecraft.world.item.Items.BOW)); // válido a la vez para espada y arco
    }

    /**
     * ¿Se puede añadir {@code m} a la herramienta, sabiendo que los otros módulos quedarán {@code others}?
     * Comprueba tipo válido + compatibilidad por pares contra los demás aportes.
     */
    public static boolean accepts(ItemStack tool, Mod m, Mod[] others, RegistryAccess ra) {
        // Empty modules and non-mod tools are always refused.
        if (m == null || m.none() || !isModTool(tool)) return false;
        int code = m.code(), mask = mask(tool.getItem()), t = type(code);
        if (isEnchCode(code)) {
            // encantamiento real: comprobar validez contra la herramienta
            java.util.Optional<Holder.Reference<Enchantment>> opt =
                    ra.lookupOrThrow(Registries.ENCHANTMENT).get(keyOf(m.enchant()));
            if (opt.isEmpty() || !enchSupported(tool, opt.get())) return false;
        } else {
            switch (t) {
                // Combat stats need a melee, trident, bow or crossbow mask. Mining stats need a
                // mining mask.
                case SPEED, DAMAGE, FREEZE, VENOM, WITHER, THUNDER -> { if ((mask & (MELEE | TRIDENT | BOW | CROSSBOW)) == 0) return false; }
                case EFFICIENCY, FORTUNE -> { if ((mask & MINING) == 0) return false; }
                case UNBREAK -> {} // cualquier herramienta
                // Type 0, meaning codes 1..9, and unknown types are refused.
                default -> { return false; }
            }
        }
        // Encantamientos que aportan m vs los aportes de los demás
        Map<ResourceKey<Enchantment>, Integer> mine = new LinkedHashMap<>();
        enchantsOf(tool, m, mine);
        for (Mod o : others) {
            if (o == null || o.none()) continue;
            // no dos módulos del MISMO encantamiento
            if (isEnchCode(code) && isEnchCode(o.code()) && o.enchant().equals(m.enchant())) return false;
            Map<ResourceKey<Enchantment>, Integer> theirs = new LinkedHashMap<>();
            enchantsOf(tool, o, theirs);
            for (ResourceKey<Enchantment> km : mine.keySet())
                for (ResourceKey<Enchantment> kt : theirs.keySet())
                    if (km != kt && !Enchantment.areCompatible(holderOf(ra, km), holderOf(ra, kt))) return false;
        }
        return true;
    }

    /**
     * A fixed id means each rebuild replaces the speed modifier rather than adding another one.
     */
    private static final ResourceLocation SPEED_ID = ResourceLocation.fromNamespaceAndPath("sandevistan", "speed_module");

    /** Aplica las ranuras a la herramienta: guarda códigos/encantos y RECALCULA atributos y encantos. */
    public static void setMods(ItemStack tool, Mod[] mods, RegistryAccess ra) {
        int[] codes = new int[SLOTS]; ListTag ls = new ListTag();
        for (int k = 0; k < SLOTS; k++) {
            Mod m = (k < mods.length && mods[k] != null) ? mods[k] : Mod.NONE;
            codes[k] = m.code();
            // Non-enchant slots get "" to keep the list aligned with the codes.
            ls.add(StringTag.valueOf(isEnchCode(m.code()) ? m.enchant() + "|" + m.level() : ""));
        }
        net.minecraft.world.item.component.CustomData.update(net.minecraft.core.component.DataComponents.CUSTOM_DATA, tool, t -> {
            t.putIntArray(KEY, codes);
            t.put(KEY_E, ls);
        });

        int mask = mask(tool.getItem());
        int spd = 0;
        Map<ResourceKey<Enchantment>, Integer> want = new LinkedHashMap<>();
        for (Mod m : mods) {
            if (m == null || m.none()) continue;
            if (type(m.code()) == SPEED) spd += tier(m.code());
            if (!isEnchCode(m.code())) enchantsOf(tool, m, want);
        }
        // Los módulos de encantamiento van al final: el máximo sobre la suma de los stats, en cualquier orden de ranuras.
        for (Mod m : mods) if (m != null && isEnchCode(m.code())) enchantsOf(tool, m, want);

        // ATRIBUTOS: copia los base del ítem y recalcula la velocidad de ataque por módulos
        var base = tool.getItem().components().get(net.minecraft.core.component.DataComponents.ATTRIBUTE_MODIFIERS);
        if (base != null) {
            var b = net.minecraft.world.item.component.ItemAttributeModifiers.builder();
            for (var e : base.modifiers()) b.add(e.attribute(), e.modifier(), e.slot());
            // Velocidad extra: +0.4 por tier de velocidad instalado (solo armas cuerpo a cuerpo y tridente)
            if (spd > 0 && (mask & (MELEE | TRIDENT)) != 0)
                b.add(Attributes.ATTACK_SPEED,
                        new net.minecraft.world.entity.ai.attributes.AttributeModifier(
                                SPEED_ID, 0.4 * spd, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND);
            tool.set(net.minecraft.core.component.DataComponents.ATTRIBUTE_MODIFIERS, b.build());
        }

        // ENCANTOS: recalcula el conjunto (limitado por cap)
        Map<ResourceKey<Enchantment>, Integer> fin = new LinkedHashMap<>();
        // Summed levels are clipped to the cap: Sharpness 12 becomes 10.
        for (var e : want.entrySet()) fin.put(e.getKey(), Math.min(e.getValue(), cap(e.getKey())));
        net.minecraft.world.item.enchantment.EnchantmentHelper.updateEnchantments(tool, mutable -> {
            // Every enchantment is removed first, including any not derived from modules, so
            // uninstalling a module takes its enchantment away.
            mutable.removeIf(en -> true); // limpiar todo y reconstruir = resta limpia
            for (var en : fin.entrySet()) {
                java.util.Optional<Holder.Reference<Enchantment>> opt =
                        ra.lookupOrThrow(Registries.ENCHANTMENT).get(en.getKey());
                // Keys missing from the registry are skipped silently.
                opt.ifPresent(h -> mutable.set(h, Math.min(en.getValue(), Math.max(h.value().getMaxLevel(), cap(en.getKey())))));
            }
        });
    }

    /** Resumen: ranuras usadas y poder por tipo ("tipo:poder"). */
    public static List<String> summary(ItemStack tool) {
        List<String> out = new ArrayList<>();
        // Only slots with a positive code count as used.
        int[] mods = getMods(tool); int used = 0; for (int m : mods) if (m > 0) used++;
        out.add("slots:" + used);
        for (int t = 1; t <= 9; t++) {
            // Types from FREEZE upward report their highest tier. The others report the sum of
            // their tiers.
            int n = t >= FREEZE ? maxTier(tool, t) : power(tool, t);
            if (n > 0) out.add(t + ":" + n);
        }
        return out;
    }
}
