// Stand-in for the game's TridentItem (not the real game): held at least 10 ticks, on release it is thrown as a trident entity.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.level.Level;

public class TridentItem extends Item {
    public TridentItem(Properties properties) { super(properties); }

    public static Tool createToolProperties() { return new Tool(List.of(), 1.0F, 2); }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // an almost broken trident can't be thrown
        if (stack.getDamageValue() >= stack.getMaxDamage() - 1) return InteractionResultHolder.fail(stack);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        if (getUseDuration(stack, entity) - timeLeft < 10) return;
        if (level.isClientSide()) return;
        // Riptide is ignored and no throw sound plays, while in the game a Riptide trident
        // launches the player instead of being thrown.
        stack.hurtAndBreak(1, player, player.getUsedItemHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
        ThrownTrident trident = new ThrownTrident(level, player, stack);
        trident.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 2.5F, 1.0F);
        if (player.getAbilities().instabuild) trident.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;
        level.addFreshEntity(trident);
        if (!player.getAbilities().instabuild) player.getInventory().removeItem(stack);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }
}
