/*
 * Drives the tool items through real menus and actions: BenchTest opens and clicks the upgrade
 * table, the anvil and blocks, while the helpers here build module stacks, read enchantment levels
 * and find spawned projectiles. upgrade() is the shared path: open the table, put the tool in slot
 * 0, drop each module into slots 1 onward through fits(), then pick the upgraded tool up from slot
 * 0. Tests then check enchantments, attribute modifiers, on-hit effects, arrow damage, dig speeds
 * and block cooldowns on the results. Expected damage values are written as products so each
 * multiplier stays visible.
 */
package com.nortaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.client.TridentSkins;
import com.nortaren.registry.ModRegistries;
import com.nortaren.tool.UpgradeMenu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ToolTest {
    /**
     * Resolves the key against the running server's enchantment registry; getOrThrow throws if the
     * key is absent.
     */
    static Holder<Enchantment> ench(ResourceKey<Enchantment> k) {
        return Game.host().server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(k);
    }

    /**
     * A stack with no ENCHANTMENTS component reads as ItemEnchantments.EMPTY, so the level comes
     * out 0 instead of failing.
     */
    static int level(ItemStack st, ResourceKey<Enchantment> k) {
        return st.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(ench(k));
    }

    /**
     * Tier is 1-based: tier 3 reads index 2 of the module row.
     */
    static Item mod(List<? extends java.util.function.Supplier<Item>> row, int tier) { return row.get(tier - 1).get(); }

    /** An enchant module as the anvil makes it. */
    static ItemStack enchModule(String id, int lvl) {
        ItemStack st = new ItemStack(ModRegistries.MOD_ENCANTO.get());
        // Keys "e" and "l" hold the enchantment id and level, the same keys the anvil test reads
        // back from its output.
        CustomData.update(DataComponents.CUSTOM_DATA, st, t -> { t.putString("e", id); t.putInt("l", lvl); });
        return st;
    }

    /** Whether the upgrade table's module slot takes the module by hand (a refused one is put away). */
    static boolean fits(int slot, ItemStack module) {
        BenchTest.put(5, slot, module);
        // Checked right after placing: a refused module is not in the slot.
        boolean in = Game.player().containerMenu.getSlot(slot).hasItem();
        // Clears the cursor so a refused module does not ride along into the next click.
        Game.player().containerMenu.setCarried(ItemStack.EMPTY);
        return in;
    }

    /** The tool goes through the upgrade table with the modules and back to the hotbar. */
    static ItemStack upgrade(Item tool, Item... modules) {
        BenchTest.useOn(ModRegistries.MESA_UPGRADES.get());
        BenchTest.put(5, 0, new ItemStack(tool));
        // Modules go into slots 1, 2 and 3 in argument order; each one must fit or the test fails
        // here.
        for (int i = 0; i < modules.length; i++) assertTrue(fits(1 + i, new ItemStack(modules[i])));
        // Picking up slot 0 takes the tool with its modules applied; the carried stack is read
        // before the cursor is cleared.
        BenchTest.click(0, 0, ClickType.PICKUP);
        ItemStack out = Game.player().containerMenu.getCarried();
        Game.player().containerMenu.setCarried(ItemStack.EMPTY);
        Game.player().closeContainer();
        return out;
    }

    static <T extends Entity> T near(Class<T> cls) {
        List<T> all = Game.level().getEntitiesOfClass(cls, new AABB(Game.player().blockPosition()).inflate(4), e -> true);
        // Takes the last entry in the 4-block box around the player, or null when the box holds
        // none.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    static <T extends Mob> T spawn(EntityType<T> type) {
        T mob = type.create(Game.level());
        // Places the mob one block along +x from the player.
        mob.moveTo(Game.player().getX() + 1, Game.player().getY(), Game.player().getZ());
        Game.level().addFreshEntity(mob);
        return mob;
    }

    /** Draws the held bow or crossbow for n ticks and lets go. */
    static void draw(int ticks) {
        // Uses the held item, holds it for the given ticks, then releases it.
        Game.use();
        Game.ticks(ticks);
        Game.player().releaseUsingItem();
    }

    @Test
    void upgradeTableInstallsModulesOnACyberSword() {
        Game.fresh();
        assertInstanceOf(UpgradeMenu.class, BenchTest.useOn(ModRegistries.MESA_UPGRADES.get()));
        // The tier-3 damage module should give Sharpness 3, and the tier-2 speed module an
        // attribute modifier with path speed_module and amount 0.8.
        ItemStack sword = upgrade(ModRegistries.ESPADA_CIBER.get(), mod(ModRegistries.MOD_DANO, 3), mod(ModRegistries.MOD_VELOCIDADE, 2));
        assertTrue(sword.is(ModRegistries.ESPADA_CIBER.get()));
        assertEquals(3, level(sword, Enchantments.SHARPNESS));
        assertTrue(sword.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().stream()
                .anyMatch(e -> e.modifier().id().getPath().equals("speed_module") && Math.abs(e.modifier().amount() - 0.8) < 1e-9));
        // Installed modules leave the player's inventory.
        assertEquals(0, BenchTest.count(mod(ModRegistries.MOD_DANO, 3)), "installed modules are used up");

        BenchTest.useOn(ModRegistries.MESA_UPGRADES.get());
        BenchTest.put(5, 0, sword);
        // Reopening the table with the upgraded sword shows its installed damage module back in
        // slot 1.
        assertTrue(Game.player().containerMenu.getSlot(1).getItem().is(mod(ModRegistries.MOD_DANO, 3)));
        // Taking the module out strips its Sharpness from the sword in slot 0.
        BenchTest.click(1, 0, ClickType.PICKUP);
        Game.player().containerMenu.setCarried(ItemStack.EMPTY);
        assertEquals(0, level(Game.player().containerMenu.getSlot(0).getItem(), Enchantments.SHARPNESS));
        Game.player().closeContainer();

        for (int first = 1; first <= 2; first++) { // an enchant module keeps the higher level in either slot order
            BenchTest.useOn(ModRegistries.MESA_UPGRADES.get());
            BenchTest.put(5, 0, new ItemStack(ModRegistries.ESPADA_CIBER.get()));
            assertTrue(fits(first, enchModule("minecraft:sharpness", 4)));
            // 3 - first puts the damage module in the other slot: slot 2 when the enchant module
            // went to 1, and slot 1 when it went to 2.
            assertTrue(fits(3 - first, new ItemStack(mod(ModRegistries.MOD_DANO, 2))));
            // Sharpness 4 from the enchant module beats Sharpness 2 from the tier-2 damage module
            // whichever was placed first.
            assertEquals(4, level(Game.player().containerMenu.getSlot(0).getItem(), Enchantments.SHARPNESS));
            Game.player().closeContainer();
        }
    }

    @Test
    void moduleSlotsRefuseWhatDoesNotFitTheTool() {
        Game.fresh();
        BenchTest.useOn(ModRegistries.MESA_UPGRADES.get());
        // With slot 0 empty, no module is accepted.
        assertFalse(fits(1, new ItemStack(mod(ModRegistries.MOD_DANO, 1))), "no tool");
        BenchTest.put(5, 0, new ItemStack(ModRegistries.ESPADA_CIBER.get()));
        assertFalse(fits(1, new ItemStack(mod(ModRegistries.MOD_EFICIENCIA, 1))), "mining module on a sword");
        assertTrue(fits(1, new ItemStack(mod(ModRegistries.MOD_DANO, 1))));
        // Slot 1 already holds the damage module, so an enchant module that conflicts with its
        // Sharpness is refused.
        assertFalse(fits(2, enchModule("minecraft:smite", 1)), "smite excludes the damage module's sharpness");
        assertFalse(fits(2, enchModule("minecraft:power", 1)), "bow enchantment on a sword");
        // The "e" value must be a registry id; a plain word matches no enchantment.
        assertFalse(fits(2, enchModule("Afiado", 1)), "a name is no enchantment id");
        assertTrue(fits(2, enchModule("minecraft:unbreaking", 2)));
        // A second module for an enchantment already installed is refused even at a higher level,
        // and the sword keeps level 2.
        assertFalse(fits(3, enchModule("minecraft:unbreaking", 3)), "same enchantment twice");
        assertEquals(2, level(Game.player().containerMenu.getSlot(0).getItem(), Enchantments.UNBREAKING));
        Game.player().closeContainer();

        Game.fresh();
        BenchTest.useOn(ModRegistries.MESA_UPGRADES.get());
        BenchTest.put(5, 0, new ItemStack(ModRegistries.PICARETA_CIBER.get()));
        assertFalse(fits(1, new ItemStack(mod(ModRegistries.MOD_DANO, 1))), "combat module on a pickaxe");
        assertFalse(fits(1, new ItemStack(Items.COAL)));
        // Shift-clicking the pickaxe out of slot 0 empties the table for the shift-click run
        // below.
        BenchTest.click(0, 0, ClickType.QUICK_MOVE);
        for (Item it : new Item[] {ModRegistries.MULTITOOL.get(), mod(ModRegistries.MOD_EFICIENCIA, 2), Items.COAL}) {
            // Each item is placed at inventory index 9 and shift-clicked from menu slot 5, where
            // this menu shows that inventory slot.
            Game.player().getInventory().setItem(9, new ItemStack(it));
            BenchTest.click(5, 0, ClickType.QUICK_MOVE);
        }
        // The multitool lands in slot 0 and the tier-2 mining module in slot 1.
        assertTrue(Game.player().containerMenu.getSlot(1).getItem().is(mod(ModRegistries.MOD_EFICIENCIA, 2)));
        assertTrue(Game.player().getInventory().getItem(9).is(Items.COAL), "shift-click leaves what no slot takes");
        assertTrue(fits(2, new ItemStack(mod(ModRegistries.MOD_DANO, 1))), "the multitool takes mining and combat modules");
        // Efficiency 2 comes from the tier-2 mining module.
        assertEquals(2, level(Game.player().containerMenu.getSlot(0).getItem(), Enchantments.EFFICIENCY));
    }

    @Test
    void moduleEffectsOnHitAndOnBowsAndCrossbows() {
        Game.fresh();
        ServerPlayer p = Game.player();
        // Freezing, tier-2 venom and wither modules installed together on one sword.
        Game.hold(upgrade(ModRegistries.ESPADA_CIBER.get(), mod(ModRegistries.MOD_CONGELANTE, 1),
                mod(ModRegistries.MOD_VENENOSO, 2), mod(ModRegistries.MOD_WITHER, 1)));
        Mob zombie = spawn(EntityType.ZOMBIE), creeper = spawn(EntityType.CREEPER);
        p.attack(zombie);
        p.attack(creeper);
        // One hit both slows the zombie and leaves it fully frozen.
        assertNotNull(zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertTrue(zombie.isFullyFrozen());
        assertNull(zombie.getEffect(MobEffects.POISON), "undead take no venom");
        // Tier 2 venom gives Poison amplifier 1, since amplifiers start at 0.
        assertEquals(1, creeper.getEffect(MobEffects.POISON).getAmplifier());
        assertNotNull(creeper.getEffect(MobEffects.WITHER));

        Game.hold(upgrade(ModRegistries.ESPADA_CIBER.get(), mod(ModRegistries.MOD_TROVAO, 3)));
        // Thunder fires by chance, so before each of up to 400 attacks the zombie is healed and
        // its hit cooldown reset, until the player carries the sdv_thunder key.
        for (int i = 0; i < 400 && !p.getPersistentData().contains("sdv_thunder"); i++) {
            zombie.invulnerableTime = 0;
            zombie.setHealth(20);
            p.attack(zombie);
        }
        // The stored value is a game time later than the current one, and a lightning bolt is near
        // the player.
        assertTrue(p.getPersistentData().getLong("sdv_thunder") > Game.level().getGameTime());
        assertNotNull(near(LightningBolt.class));

        Game.fresh();
        Game.hold(upgrade(ModRegistries.BESTA_CIBER.get(), mod(ModRegistries.MOD_DANO, 3)));
        Game.give(Items.ARROW, 2);
        // Loads the crossbow over 26 ticks; the use after that fires it.
        draw(26);
        Game.use();
        // Base arrow damage 2.0 times 1.2 times 1.3 gives 3.12.
        assertEquals(2.0 * 1.2 * 1.3, near(AbstractArrow.class).getBaseDamage(), 1e-6);
        Game.hold(upgrade(ModRegistries.ARCO_CIBER.get(), mod(ModRegistries.MOD_VELOCIDADE, 3)));
        Game.use();
        Game.ticks(20);
        // Taking 72000 as the bow's use counter start, the counter must be more than 21 below it
        // after 20 ticks, so the speed module makes the draw count faster than one per tick.
        assertTrue(p.getUseItemRemainingTicks() < 72000 - 21, "speed modules shorten the draw");
    }

    @Test
    void anvilWritesAnEnchantedBookOntoAModule() {
        Game.fresh();
        ServerPlayer p = Game.player();
        // Opens an anvil menu bound to a position directly, without using a block.
        p.openMenu(new SimpleMenuProvider((id, inv, pl) -> new AnvilMenu(id, inv, ContainerLevelAccess.create(Game.level(), Game.at(2, 0, 0))),
                Component.literal("anvil")));
        // Five levels pay the cost; the anvil takes 3, leaving 2.
        p.experienceLevel = 5;
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        EnchantmentHelper.updateEnchantments(book, m -> m.set(ench(Enchantments.SHARPNESS), 3));
        BenchTest.put(3, 0, new ItemStack(ModRegistries.MOD_ENCANTO.get()));
        BenchTest.put(3, 1, book);
        // Taking output slot 2 uses up both inputs and writes the book's id and level into the
        // module's custom data.
        BenchTest.click(2, 0, ClickType.PICKUP);
        CompoundTag t = p.containerMenu.getCarried().get(DataComponents.CUSTOM_DATA).copyTag();
        assertEquals("minecraft:sharpness", t.getString("e"));
        assertEquals(3, t.getInt("l"));
        assertEquals(2, p.experienceLevel);
        assertFalse(p.containerMenu.getSlot(0).hasItem() || p.containerMenu.getSlot(1).hasItem());
    }

    @Test
    void multitoolStripsMakesPathsAndMinesFast() {
        Game.fresh();
        ServerPlayer p = Game.player();
        // Set because dig speed is cut for a player who is not on the ground.
        p.setOnGround(true);
        Game.hold(new ItemStack(ModRegistries.MULTITOOL.get()));
        BlockPos pos = Game.at(2, 0, 0);
        BenchTest.useOn(Blocks.OAK_LOG);
        assertTrue(Game.level().getBlockState(pos).is(Blocks.STRIPPED_OAK_LOG));
        BenchTest.useOn(Blocks.GRASS_BLOCK);
        assertTrue(Game.level().getBlockState(pos).is(Blocks.DIRT_PATH));
        // Stripping and making a path cost one durability each, so two uses give damage 2.
        assertEquals(2, p.getMainHandItem().getDamageValue());
        // The multitool mines stone at 9 and obsidian at 4.
        assertEquals(9f, p.getDigSpeed(Blocks.STONE.defaultBlockState(), pos), 1e-4);
        assertEquals(4f, p.getDigSpeed(Blocks.OBSIDIAN.defaultBlockState(), pos), 1e-4);
        Game.hold(new ItemStack(ModRegistries.PICARETA_ACO.get()));
        // PICARETA_ACO mines stone at 6.5, PICARETA_TITANIO mines obsidian at 8 and is the correct
        // tool for its drops, and PICARETA_CIBER matches the multitool's 9 on stone.
        assertEquals(6.5f, p.getDigSpeed(Blocks.STONE.defaultBlockState(), pos), 1e-4);
        Game.hold(new ItemStack(ModRegistries.PICARETA_TITANIO.get()));
        assertEquals(8f, p.getDigSpeed(Blocks.OBSIDIAN.defaultBlockState(), pos), 1e-4);
        assertTrue(p.getMainHandItem().isCorrectToolForDrops(Blocks.OBSIDIAN.defaultBlockState()));
        Game.hold(new ItemStack(ModRegistries.PICARETA_CIBER.get()));
        assertEquals(9f, p.getDigSpeed(Blocks.STONE.defaultBlockState(), pos), 1e-4);
    }

    @Test
    void steelAndCyberBowsArrowsAndTridentSkins() {
        Game.fresh();
        Game.hold(new ItemStack(ModRegistries.ARCO_ACO.get()));
        Game.give(Items.ARROW, 1);
        draw(20);
        // A plain arrow from ARCO_ACO drawn for 20 ticks has base damage 2.2, above the vanilla
        // 2.0.
        assertEquals(2.2, near(AbstractArrow.class).getBaseDamage(), 1e-6);

        Game.fresh();
        Game.hold(new ItemStack(ModRegistries.ARCO_CIBER.get()));
        Game.give(ModRegistries.FLECHA_ACO.get(), 1);
        draw(20);
        AbstractArrow a = near(AbstractArrow.class);
        // FLECHA_ACO from ARCO_CIBER: 2.0 × 1.25 × 1.2 = 3.0 base damage, and it pierces one
        // target.
        assertEquals(2.0 * 1.25 * 1.2, a.getBaseDamage(), 1e-6);
        assertEquals(1, a.getPierceLevel());

        Game.fresh();
        Game.hold(new ItemStack(ModRegistries.TRIDENTE_ACO.get()));
        // Twelve ticks of draw are past the 10 a trident needs, so it is thrown; the skin kind
        // recorded for its UUID is 1.
        draw(12);
        assertEquals(1, TridentSkins.KIND.get(near(ThrownTrident.class).getUUID()));
    }

    @Test
    void latexExtractorTapsEachStrippedLogThenWaits() {
        Game.fresh();
        Game.hold(new ItemStack(ModRegistries.EXTRATOR_LATEX.get()));
        BenchTest.useOn(Blocks.OAK_LOG);
        // A log that is not stripped gives no latex.
        assertEquals(0, BenchTest.count(ModRegistries.LATEX.get()), "only stripped logs");
        BenchTest.useOn(Blocks.STRIPPED_OAK_LOG);
        assertEquals(2, BenchTest.count(ModRegistries.LATEX.get()));
        assertEquals(1, Game.player().getMainHandItem().getDamageValue());
        // Called once to empty the messages so the next assert sees only the wait message.
        Game.messages();
        BenchTest.useOn(Blocks.STRIPPED_OAK_LOG);
        assertEquals(List.of("sandevistan.latex.wait"), Game.messages());
        // A second stripped log at another spot is not on cooldown, bringing the total to 4.
        BenchTest.useOn(Blocks.STRIPPED_OAK_LOG, Game.at(3, 0, 0));
        assertEquals(4, BenchTest.count(ModRegistries.LATEX.get()), "the cooldown is per block");
    }
}
