// Stand-in for the game's CrossbowItem (not the real game): held 25 ticks it loads an arrow into its charged projectiles; used while charged it fires them.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.Level;

public class CrossbowItem extends Item {
    private static final int CHARGE_TICKS = 25;

    public CrossbowItem(Properties properties) { super(properties); }

    public static boolean isCharged(ItemStack stack) {
        return !stack.getOrDefault(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY).isEmpty();
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isCharged(stack)) {
            if (!level.isClientSide()) {
                for (ItemStack ammo : stack.getOrDefault(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY).getItems()) {
                    // A firework rocket would leave as a plain arrow here, whereas the game fires
                    // a rocket entity.
                    ArrowItem arrowItem = ammo.getItem() instanceof ArrowItem a ? a : (ArrowItem) Items.ARROW;
                    AbstractArrow arrow = arrowItem.createArrow(level, ammo, player, stack);
                    arrow.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 3.15F, 1.0F);
                    level.addFreshEntity(arrow);
                }
                stack.hurtAndBreak(1, player, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
            }
            stack.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
            return InteractionResultHolder.consume(stack);
        }
        if (player.getProjectile(stack).isEmpty()) return InteractionResultHolder.fail(stack);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player) || isCharged(stack)) return;
        // Charge time stays at 25 ticks here, whereas the game shortens it with Quick Charge.
        if (getUseDuration(stack, entity) - timeLeft < CHARGE_TICKS) return;
        ItemStack ammo = player.getProjectile(stack);
        if (ammo.isEmpty()) return;
        // One projectile loads here; the game loads three with Multishot and plays loading sounds.
        ItemStack loaded = player.getAbilities().instabuild ? ammo.copyWithCount(1) : ammo.split(1);
        stack.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(loaded));
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return CHARGE_TICKS + 3; }
}
