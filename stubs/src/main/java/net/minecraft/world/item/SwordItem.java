// Stand-in for the game's SwordItem (not the real game): a tiered weapon that wears 1 per hit.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, Properties properties) {
        // The tool has no rules here, while the game's sword mines cobwebs fast and
        // sword-efficient blocks at 1.5.
        super(tier, properties.component(DataComponents.TOOL, new Tool(List.of(), 1.0F, 2)));
    }

    public static ItemAttributeModifiers createAttributes(Tier tier, int damage, float speed) {
        return DiggerItem.createAttributes(tier, damage, speed);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { return true; }

    @Override
    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);
    }
}
