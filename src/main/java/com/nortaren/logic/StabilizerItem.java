/*
 * A tiered stabilizer item that is held for 30 ticks. When use finishes on the server, it applies
 * the tier's remedy through SandevistanLogic.takeRemedy and swaps one stabilizer for an empty
 * syringe. If the remedy does nothing, nothing is consumed, and creative players never lose the
 * item.
 */
package com.nortaren.logic;

import com.nortaren.data.Tx;
import com.nortaren.registry.ModRegistries;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/** Estabilizador de Cibernética (marco 1..4). Usar por ~1,5s aplica o remédio do marco e
 *  devolve uma seringa vazia. */
public class StabilizerItem extends Item implements MedTier {
    private final int tier;

    public StabilizerItem(Properties p, int tier) {
        super(p);
        this.tier = tier;
    }

    @Override
    public int tier() {
        return tier;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BRUSH;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 30 ticks, or 1.5 seconds at 20 ticks per second.
        return 30;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide && entity instanceof ServerPlayer p) {
            // A false result means there was nothing to treat, so the stack comes back untouched
            // with no sound.
            if (!SandevistanLogic.takeRemedy(p, tier)) {
                return stack; // nada a tratar: sem custo
            }
            level.playSound(null, p.blockPosition(), SoundEvents.BOTTLE_FILL, SoundSource.PLAYERS, 1f, 1.4f);
            // Creative players keep the stabilizer and get no syringe.
            if (!p.getAbilities().instabuild) {
                ItemStack syringe = new ItemStack(ModRegistries.SERINGA.get());
                stack.shrink(1);
                // When the last stabilizer is used up, the syringe is returned so that it replaces
                // the emptied stack in the hand.
                if (stack.isEmpty()) {
                    return syringe;
                }
                // Otherwise the syringe goes into the inventory, or is dropped at the player if
                // the inventory has no room.
                if (!p.getInventory().add(syringe)) {
                    p.drop(syringe, false);
                }
            }
        }
        return stack;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> out, TooltipFlag flag) {
        // REMEDY_MIND is indexed by tier - 1, so the tier starts at 1.
        out.add(Tx.t(ChatFormatting.GREEN, "tooltip.stabilizer.1",
                SandevistanLogic.REMEDY_MIND[tier - 1]));
        out.add(Tx.t(ChatFormatting.GRAY, "tooltip.stabilizer.2"));
    }
}
