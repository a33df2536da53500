/*
 * An item for one sandevistan variant and tier that only sends a clinic hint when used. Its
 * tooltip is built from the variant's stats and from SandevistanData tables indexed by tier - 1,
 * so the tier must be at least 1.
 */
package com.nortaren.logic;

import com.nortaren.data.SandevistanData;
import com.nortaren.data.SandevistanVariant;
import com.nortaren.data.Tx;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Sandevistan (variante + marco 1..4 via tier). Usar só mostra a dica da clínica. */
public class SandevistanItem extends Item {
    private final int variant;
    /**
     * Used as tier - 1 into BAR_SECONDS and REFLEX_COOLDOWN, and it also picks the reflex or bar
     * tooltip text.
     */
    private final int tier;

    public SandevistanItem(Properties p, int variant, int tier) {
        super(p);
        this.variant = variant;
        this.tier = tier;
    }

    public int tier() {
        return tier;
    }

    public int variant() {
        return variant;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Só manda a dica da clínica
        if (!level.isClientSide && player instanceof ServerPlayer p) {
            p.sendSystemMessage(Tx.t(ChatFormatting.AQUA, "clinic.hint"));
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> out, TooltipFlag flag) {
        SandevistanVariant v = SandevistanVariant.of(variant);
        out.add(Tx.t(ChatFormatting.GREEN, "tooltip.1"));
        // The second value reads index max(2, tier - 1) times 3: tiers 1 to 3 all read index 2,
        // and tier 4 reads index 3. For example, tier 1 uses index 0 for the first value and index
        // 2 for the second.
        out.add(Tx.t(ChatFormatting.AQUA,
                tier <= 2 ? "tooltip.sand.reflex" : "tooltip.sand.bar",
                (int) SandevistanData.BAR_SECONDS[tier - 1],
                (int) (SandevistanData.BAR_SECONDS[Math.max(2, tier - 1)] * 3f)));
        // Only tiers 1 and 2 show a reflex cooldown line.
        if (tier <= 2) {
            out.add(Tx.t(ChatFormatting.GRAY, "tooltip.sand.cd",
                    (int) SandevistanData.REFLEX_COOLDOWN[tier - 1]));
        }
        // Variant 0 gets the fixed implant tips. Every other variant shows its slow and dodge
        // values, and variants 3 and 4 add one extra line each.
        if (variant == 0) {
            out.add(Tx.t(ChatFormatting.GRAY, "implant.tip.1"));
            out.add(Tx.t(ChatFormatting.GRAY, "implant.tip.2"));
            out.add(Tx.t(ChatFormatting.GRAY, "implant.tip.3"));
            out.add(Tx.t(ChatFormatting.RED, "implant.tip.4"));
        } else {
            out.add(Tx.t(ChatFormatting.GRAY, "variant.tip.slow", v.slow));
            // Dodge is stored as a fraction and shown as a rounded percent, so 0.25 reads 25.
            out.add(Tx.t(ChatFormatting.GRAY, "variant.tip.dodge", Math.round(v.dodge * 100)));
            if (variant == 3) {
                out.add(Tx.t(ChatFormatting.YELLOW, "variant.tip.zetatech"));
            }
            if (variant == 4) {
                out.add(Tx.t(ChatFormatting.GOLD, "variant.tip.qiant"));
            }
            out.add(Tx.t(ChatFormatting.RED, "implant.tip.4"));
        }
        out.add(Tx.t(ChatFormatting.GOLD, "tooltip.load", Math.round(SandevistanData.sandLoad(variant, tier))));
        out.add(Tx.t(ChatFormatting.AQUA, "tooltip.needneural"));
    }
}
