/*
 * Defines tool tiers and factory methods for the steel and titanium tools, plus cyber tool classes
 * that refuse all enchanting. Each tier feeds both the item constructor and a helper that turns
 * the tier's damage bonus and a per-tool base into attack modifiers. Steel bows, crossbows and
 * tridents are built from durability alone, and a tier-backed mace and an arrow with stronger,
 * piercing projectiles extend vanilla items. Each factory call builds a new Item instance.
 */
package com.nortaren.tool;

import com.nortaren.registry.ModRegistries;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public final class ModTools {
    private ModTools(){}

    /**
     * Immutable tier value; the repair item is kept as a supplier and read only when
     * getRepairIngredient runs, so building a tier does not touch the registry.
     */
    public static final class ModTier implements Tier {
        private final int uses; private final float speed; private final float damage;
        private final int ench; private final TagKey<Block> incorrect; private final java.util.function.Supplier<Item> repair;
        /**
         * Short form repairs with the LINGOTE_ACO registry item; of the tiers here only TITANIUM
         * passes its own repair item.
         */
        ModTier(int u,float s,float d,int e,TagKey<Block> i){ this(u,s,d,e,i,() -> ModRegistries.LINGOTE_ACO.get()); }
        ModTier(int u,float s,float d,int e,TagKey<Block> i,java.util.function.Supplier<Item> r){ repair=r; uses=u; speed=s; damage=d; ench=e; incorrect=i; }
        public int getUses(){ return uses; }
        public float getSpeed(){ return speed; }
        public float getAttackDamageBonus(){ return damage; }
        public TagKey<Block> getIncorrectBlocksForDrops(){ return incorrect; }
        public int getEnchantmentValue(){ return ench; }
        public Ingredient getRepairIngredient(){ return Ingredient.of(repair.get()); }
    }

    /**
     * Arguments are uses, mining speed, attack bonus, enchantability and the tag of blocks that
     * give no drops; TITANIUM has 1561 uses, speed 8, a +3 damage bonus, and no drops from blocks
     * a diamond tool cannot harvest.
     */
    public static final ModTier TITANIUM = new ModTier(1561, 8.0f, 3.0f, 10, BlockTags.INCORRECT_FOR_DIAMOND_TOOL, () -> ModRegistries.TITANIO.get());
    public static final ModTier STEEL    = new ModTier(450,  6.5f, 2.5f, 12, BlockTags.INCORRECT_FOR_IRON_TOOL);
    /**
     * STEEL_MACE differs from STEEL only in its 600 uses; CYBER_MACE matches CYBER field for field
     * but is a separate instance.
     */
    public static final ModTier STEEL_MACE = new ModTier(600, 6.5f, 2.5f, 12, BlockTags.INCORRECT_FOR_IRON_TOOL);
    public static final ModTier CYBER = new ModTier(2031, 9.0f, 4.0f, 15, BlockTags.INCORRECT_FOR_NETHERITE_TOOL);
    public static final ModTier CYBER_MACE = new ModTier(2031, 9.0f, 4.0f, 15, BlockTags.INCORRECT_FOR_NETHERITE_TOOL);

    /**
     * createAttributes adds the tier bonus to the given base, so a TITANIUM sword gets a damage
     * modifier of 3 + 3 = 6 and a speed modifier of -2.4.
     */
    private static Item.Properties sword(Tier t){ return new Item.Properties().attributes(SwordItem.createAttributes(t, 3, -2.4f)); }
    private static Item.Properties pick(Tier t){ return new Item.Properties().attributes(DiggerItem.createAttributes(t, 1, -2.8f)); }
    private static Item.Properties axe(Tier t){ return new Item.Properties().attributes(DiggerItem.createAttributes(t, 6, -3.1f)); }
    private static Item.Properties shovel(Tier t){ return new Item.Properties().attributes(DiggerItem.createAttributes(t, 1.5f, -3.0f)); }
    /**
     * A negative base cancels most of the tier bonus: a STEEL hoe gets -2 + 2.5 = 0.5 damage, and
     * -1 speed lets it swing fast.
     */
    private static Item.Properties hoe(Tier t){ return new Item.Properties().attributes(DiggerItem.createAttributes(t, -2, -1f)); }
    /**
     * Mace uses the digger helper with the largest base here, 7, and the slowest speed, -3.2.
     */
    private static Item.Properties mace(Tier t){ return new Item.Properties().attributes(DiggerItem.createAttributes(t, 7, -3.2f)); }
    /**
     * Tridents have no tier, so durability and a fixed attack damage modifier are set directly,
     * and they get the vanilla trident's tool rules.
     */
    private static Item.Properties trident(int d, double dmg){
        return new Item.Properties().durability(d).rarity(Rarity.UNCOMMON)
                .attributes(net.minecraft.world.item.component.ItemAttributeModifiers.builder()
                        .add(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE,
                                new net.minecraft.world.entity.ai.attributes.AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, dmg,
                                        net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_VALUE),
                                net.minecraft.world.entity.EquipmentSlotGroup.MAINHAND)
                        .add(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_SPEED,
                                new net.minecraft.world.entity.ai.attributes.AttributeModifier(Item.BASE_ATTACK_SPEED_ID, -2.9,
                                        net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_VALUE),
                                net.minecraft.world.entity.EquipmentSlotGroup.MAINHAND)
                        .build())
                .component(net.minecraft.core.component.DataComponents.TOOL, TridentItem.createToolProperties());
    }

    public static Item titaniumSword(){ return new SwordItem(TITANIUM, sword(TITANIUM)); }
    public static Item titaniumPick(){ return new PickaxeItem(TITANIUM, pick(TITANIUM)); }
    public static Item titaniumAxe(){ return new AxeItem(TITANIUM, axe(TITANIUM)); }
    public static Item titaniumShovel(){ return new ShovelItem(TITANIUM, shovel(TITANIUM)); }
    public static Item titaniumHoe(){ return new HoeItem(TITANIUM, hoe(TITANIUM)); }
    public static Item steelSword(){ return new SwordItem(STEEL, sword(STEEL)); }
    public static Item steelPick(){ return new PickaxeItem(STEEL, pick(STEEL)); }
    public static Item steelAxe(){ return new AxeItem(STEEL, axe(STEEL)); }
    public static Item steelShovel(){ return new ShovelItem(STEEL, shovel(STEEL)); }
    public static Item steelHoe(){ return new HoeItem(STEEL, hoe(STEEL)); }
    /**
     * Bow and crossbow take only a durability; their damage comes from the arrows they fire.
     */
    public static Item steelBow(){ return new BowItem(new Item.Properties().durability(440)); }
    public static Item steelCrossbow(){ return new CrossbowItem(new Item.Properties().durability(540)); }
    public static Item steelTrident(){ return new TridentItem(trident(400, 7.8)); }
    public static Item steelMace(){ return new Mace(STEEL_MACE); }

    public static class SteelArrow extends ArrowItem {
        public SteelArrow(Properties p){ super(p); }
        @Override
        public net.minecraft.world.entity.projectile.AbstractArrow createArrow(net.minecraft.world.level.Level l, ItemStack s, net.minecraft.world.entity.LivingEntity sh, ItemStack w){
            net.minecraft.world.entity.projectile.AbstractArrow a = super.createArrow(l,s,sh,w);
            // Base damage is scaled by 1.25, so 2.0 becomes 2.5.
            a.setBaseDamage(a.getBaseDamage()*1.25);
            try {
                // setPierceLevel is reached by reflection; if it cannot be found or invoked the
                // exception is swallowed and the arrow keeps only the damage boost.
                java.lang.reflect.Method m = net.minecraft.world.entity.projectile.AbstractArrow.class.getDeclaredMethod("setPierceLevel", byte.class);
                m.setAccessible(true); m.invoke(a, (byte)1);
            } catch (ReflectiveOperationException | RuntimeException ignored){}
            return a;
        }
    }

    /**
     * Mace is an AxeItem, so it inherits axe mining and block interactions while using the heavier
     * mace attributes.
     */
    public static class Mace extends AxeItem {
        public Mace(ModTier t){ super(t, ModTools.mace(t)); }
    }

    /**
     * Marker shared by every cyber class below, available for instanceof checks.
     */
    public interface Cyber {}
    /**
     * Returns false for any enchantment; each cyber class returns it from supportsEnchantment.
     */
    private static boolean no(net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> e){ return false; }

    /**
     * Together, isEnchantable and supportsEnchantment returning false block both table enchanting
     * and each individual enchantment; every cyber class repeats this pair.
     */
    public static class CySword extends SwordItem implements Cyber {
        public CySword(){ super(CYBER, sword(CYBER)); }
        public boolean isEnchantable(ItemStack s){ return false; }
        public boolean supportsEnchantment(ItemStack s, net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> e){ return no(e); }
    }
    public static class CyPick extends PickaxeItem implements Cyber {
        public CyPick(){ super(CYBER, pick(CYBER)); }
        public boolean isEnchantable(ItemStack s){ return false; }
        public boolean supportsEnchantment(ItemStack s, net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> e){ return no(e); }
    }
    public static class CyAxe extends AxeItem implements Cyber {
        public CyAxe(){ super(CYBER, axe(CYBER)); }
        public boolean isEnchantable(ItemStack s){ return false; }
        public boolean supportsEnchantment(ItemStack s, net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> e){ return no(e); }
    }
    public static class CyShovel extends ShovelItem implements Cyber {
        public CyShovel(){ super(CYBER, shovel(CYBER)); }
        public boolean isEnchantable(ItemStack s){ return false; }
        public boolean supportsEnchantment(ItemStack s, net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> e){ return no(e); }
    }
    public static class CyHoe extends HoeItem implements Cyber {
        public CyHoe(){ super(CYBER, hoe(CYBER)); }
        public boolean isEnchantable(ItemStack s){ return false; }
        public boolean supportsEnchantment(ItemStack s, net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> e){ return no(e); }
    }
    public static class CyBow extends BowItem implements Cyber {
        /**
         * CyBow and CyCrossbow take no tier and share a durability of 900.
         */
        public CyBow(){ super(new Properties().durability(900)); }
        public boolean isEnchantable(ItemStack s){ return false; }
        public boolean supportsEnchantment(ItemStack s, net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> e){ return no(e); }
    }
    public static class CyCrossbow extends CrossbowItem implements Cyber {
        public CyCrossbow(){ super(new Properties().durability(900)); }
        public boolean isEnchantable(ItemStack s){ return false; }
        public boolean supportsEnchantment(ItemStack s, net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> e){ return no(e); }
    }
    public static class CyTrident extends TridentItem implements Cyber {
        /**
         * Same trident helper as steel, with 900 durability and an 8.4 damage modifier.
         */
        public CyTrident(){ super(trident(900, 8.4)); }
        public boolean isEnchantable(ItemStack s){ return false; }
        public boolean supportsEnchantment(ItemStack s, net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> e){ return no(e); }
    }
    /**
     * Extends Mace, so it keeps axe behaviour on the CYBER_MACE tier while refusing enchantments.
     */
    public static class CyMace extends Mace implements Cyber {
        public CyMace(){ super(CYBER_MACE); }
        public boolean isEnchantable(ItemStack s){ return false; }
        public boolean supportsEnchantment(ItemStack s, net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> e){ return no(e); }
    }
}
