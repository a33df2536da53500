/*
 * Client-side setup for the mod's tools. It adds model properties that animate drawing and loading
 * for the custom bows and crossbows, tint colors for the steel, titanium and cyber tool sets, and
 * tooltip lines listing installed mods and stored enchantments. Colors listens on the mod bus
 * during client setup and color-handler registration. Tips listens on the game bus for every
 * tooltip and acts only on stacks ToolMods accepts.
 */
package com.nortaren.client;

import com.nortaren.data.Tx;
import com.nortaren.registry.ModRegistries;
import com.nortaren.tool.ToolMods;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ToolClient {
    private ToolClient() {}

    /** Bus de mod: propiedades de modelo de arcos y ballestas, y tintes de las herramientas */
    @EventBusSubscriber(modid = "sandevistan", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Colors {
        @SubscribeEvent
        public static void setup(FMLClientSetupEvent e) {
            // Property registration goes through enqueueWork, which runs it on the main thread
            // after the parallel setup phase.
            e.enqueueWork(() -> {
                ResourceLocation pull = ResourceLocation.withDefaultNamespace("pull");
                ResourceLocation pulling = ResourceLocation.withDefaultNamespace("pulling");
                ResourceLocation charged = ResourceLocation.withDefaultNamespace("charged");
                ResourceLocation firework = ResourceLocation.withDefaultNamespace("firework");
                // pull/pulling con la misma fórmula que el arco vanilla
                for (Item bow : new Item[]{ModRegistries.ARCO_ACO.get(), ModRegistries.ARCO_CIBER.get()}) {
                    ItemProperties.register(bow, pull, (stack, level, entity, seed) -> {
                        // Returns 0 unless this exact stack is the one being used, so other copies
                        // of the bow stay undrawn.
                        if (entity == null || entity.getUseItem() != stack) return 0f;
                        // For example, after 10 ticks f = 0.5 becomes (0.25 + 1) / 3 ≈ 0.42, and
                        // at 20 ticks it becomes (1 + 2) / 3 = 1, the cap.
                        float f = (stack.getUseDuration(entity) - entity.getUseItemRemainingTicks()) / 20f;
                        f = (f * f + f * 2f) / 3f;
                        return Math.min(1f, f);
                    });
                    ItemProperties.register(bow, pulling, (stack, level, entity, seed) ->
                            entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1f : 0f);
                }
                // Ballestas: pull llega a 1 a los 25 ticks de carga
                for (Item bow : new Item[]{ModRegistries.BESTA_ACO.get(), ModRegistries.BESTA_CIBER.get()}) {
                    ItemProperties.register(bow, pull, (stack, level, entity, seed) -> {
                        // A loaded crossbow reports no pull, so only the charged property applies;
                        // 10 ticks of loading give 10 / 25 = 0.4.
                        if (entity == null || CrossbowItem.isCharged(stack) || entity.getUseItem() != stack) return 0f;
                        return Math.min(1f, (stack.getUseDuration(entity) - entity.getUseItemRemainingTicks()) / 25f);
                    });
                    ItemProperties.register(bow, pulling, (stack, level, entity, seed) ->
                            entity != null && entity.isUsingItem() && entity.getUseItem() == stack
                                    && !CrossbowItem.isCharged(stack) ? 1f : 0f);
                    ItemProperties.register(bow, charged, (stack, level, entity, seed) ->
                            CrossbowItem.isCharged(stack) ? 1f : 0f);
                    // Selects the firework model when any loaded projectile is a firework rocket.
                    ItemProperties.register(bow, firework, (stack, level, entity, seed) -> {
                        ChargedProjectiles cp = stack.get(DataComponents.CHARGED_PROJECTILES);
                        return cp != null && cp.contains(Items.FIREWORK_ROCKET) ? 1f : 0f;
                    });
                }
            });
        }

        @SubscribeEvent
        public static void colors(RegisterColorHandlersEvent.Item e) {
            Item[] steel = new Item[ModRegistries.FERRAMENTAS_ACO.size()];
            // Resolves each registry entry to its item in list order, so the array indices match
            // the list positions used below.
            for (int i = 0; i < steel.length; i++) steel[i] = ModRegistries.FERRAMENTAS_ACO.get(i).get();
            // Solo la capa 0 lleva tinte; el índice 7 no se registra
            e.register((stack, tintIndex) -> tintIndex == 0 ? 0xFFA9BCD0 : 0xFFFFFFFF,
                    steel[0], steel[1], steel[2], steel[3], steel[4], steel[5], steel[6], steel[8], steel[9]);
            Item[] ti = new Item[ModRegistries.FERRAMENTAS_TITANIO.size()];
            for (int i = 0; i < ti.length; i++) ti[i] = ModRegistries.FERRAMENTAS_TITANIO.get(i).get();
            // Titanium tints every entry of its list.
            e.register((stack, tintIndex) -> tintIndex == 0 ? 0xFF9098B8 : 0xFFFFFFFF, ti);
            Item[] cy = new Item[ModRegistries.FERRAMENTAS_CIBER.size()];
            for (int i = 0; i < cy.length; i++) cy[i] = ModRegistries.FERRAMENTAS_CIBER.get(i).get();
            // El índice 7 no se registra
            e.register((stack, tintIndex) -> tintIndex == 0 ? 0xFF565B6E : 0xFFFFFFFF,
                    cy[0], cy[1], cy[2], cy[3], cy[4], cy[5], cy[6], cy[8]);
        }
    }

    @EventBusSubscriber(modid = "sandevistan", value = Dist.CLIENT)
    public static final class Tips {
        @SubscribeEvent
        public static void tip(ItemTooltipEvent e) {
            var st = e.getItemStack();
            if (!ToolMods.isModTool(st)) return;
            int used = 0;
            // Counts the slots holding a positive code; the line shows that count out of a fixed
            // 4.
            for (int m : ToolMods.getMods(st)) if (m > 0) used++;
            e.getToolTip().add(Tx.t(ChatFormatting.AQUA, "multi.slots", used, 4));
            for (int tier = 1; tier <= 9; tier++) {
                // Tiers 6 to 9 show ToolMods.maxTier and tiers 1 to 5 show ToolMods.power, and
                // only a positive value adds a line keyed tool.mod.<tier>.
                int power = tier >= 6 ? ToolMods.maxTier(st, tier) : ToolMods.power(st, tier);
                if (power > 0)
                    e.getToolTip().add(Tx.t(ChatFormatting.GREEN, "tool.mod." + tier, power));
            }
            // Encantamientos guardados como mod: nombre y nivel con las traducciones vanilla
            for (ToolMods.Mod m : ToolMods.getModsFull(st)) {
                if (!ToolMods.isEnchCode(m.code())) continue;
                ResourceLocation id = ResourceLocation.parse(m.enchant());
                // Builds the vanilla keys from the id: minecraft:sharpness at level 3 yields
                // enchantment.minecraft.sharpness, a space, then enchantment.level.3, with any '/'
                // in the path turned into '.'.
                e.getToolTip().add(Component.translatable("enchantment." + id.getNamespace() + "."
                                + id.getPath().replace('/', '.')).append(" ")
                        .append(Component.translatable("enchantment.level." + m.level()))
                        .withStyle(ChatFormatting.LIGHT_PURPLE));
            }
        }
    }
}
