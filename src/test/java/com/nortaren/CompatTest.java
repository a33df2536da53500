/*
 * Checks how JEI and EMI show the bench recipes, and how TaCZ guns behave in slow motion. The
 * recipe tests load each viewer host and compare its categories, catalysts or workstations, and
 * slot layouts with BenchRecipes.of(k) for the three benches, indexed in BENCHES order. The gun
 * tests run a client render loop in real time and call shoot directly. They then check bullet
 * direction, the shooter's carried motion, and ammo on both the server and client copies of the
 * gun.
 */
package com.nortaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.bench.BenchRecipes;
import com.nortaren.client.ClientData;
import com.nortaren.data.SandevistanData;
import com.nortaren.jei.SdvJeiPlugin;
import com.nortaren.net.ActionPayload;
import com.nortaren.net.LiveAimPayload;
import com.nortaren.registry.ModRegistries;
import com.tacz.guns.client.input.ShootKey;
import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.item.ModernKineticGunItem;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.SlotWidget;
import dev.emi.emi.api.widget.TextureWidget;
import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.standin.EmiHost;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.standin.JeiHost;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class CompatTest {
    /**
     * Category ids are these paths in the sandevistan namespace, in the order both viewers must
     * list them.
     */
    private static final List<String> BENCHES = List.of("assembly", "medicinal", "recycler");

    /**
     * Same order as BENCHES: index k pairs a category with its bench item.
     */
    private static List<Item> benchItems() {
        return List.of(ModRegistries.BANCADA_MONTAGEM_ITEM.get(), ModRegistries.BANCADA_MEDICINAL_ITEM.get(), ModRegistries.RECICLADOR_ITEM.get());
    }

    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("sandevistan", path); }

    private static int ammo(ItemStack gun) {
        // Reads the ammo int from the gun's custom data; a stack with no custom data falls back to
        // CustomData.EMPTY and so reads 0.
        return gun.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt(ModernKineticGunItem.AMMO);
    }

    private static List<EntityKineticBullet> bullets(ServerPlayer p) {
        // Counts bullets within 8 blocks of the player's box, so the tests rely on no other
        // bullets being near.
        return Game.level().getEntitiesOfClass(EntityKineticBullet.class, p.getBoundingBox().inflate(8));
    }

    @Test
    void jeiShowsTheThreeBenchesWithRecipesAndCatalysts() {
        Game.host();
        JeiHost jei = JeiHost.load();
        // Comparing against a List also checks the order in which the key set iterates.
        assertEquals(BENCHES.stream().map(CompatTest::id).toList(), List.copyOf(jei.categories.keySet()));
        for (int k = 0; k < 3; k++) {
            assertEquals(BenchRecipes.of(k), jei.recipes.get(id(BENCHES.get(k))));
            assertEquals(benchItems().get(k), jei.catalysts.get(id(BENCHES.get(k))).get(0).getItem());
        }
        // Picks the first assembly recipe that has an ingredient count above 1, so the checks
        // below can tell a slot's stack count apart from the icon's count of 1; orElseThrow fails
        // the test if no such recipe exists.
        BenchRecipes.Recipe r = BenchRecipes.of(0).stream().filter(x -> x.in().stream().anyMatch(q -> q.count() > 1)).findFirst().orElseThrow();
        List<JeiHost.Slot> slots = jei.layout(SdvJeiPlugin.ASSEMBLY, r);
        // One slot for each input, then one output slot last.
        assertEquals(r.in().size() + 1, slots.size());
        for (int i = 0; i < r.in().size(); i++) {
            assertEquals(RecipeIngredientRole.INPUT, slots.get(i).role);
            assertEquals(r.in().get(i).count(), slots.get(i).stacks.get(0).getCount());
            // The ingredient's icon stays at count 1 while its slot shows the full count.
            assertEquals(1, r.in().get(i).icon().getCount());
        }
        JeiHost.Slot out = slots.get(r.in().size());
        assertEquals(RecipeIngredientRole.OUTPUT, out.role);
        assertEquals(r.out(), out.stacks.get(0));
    }

    @Test
    void emiShowsTheThreeBenchesWithWorkstationsAndRecipes() {
        Game.host();
        EmiHost emi = EmiHost.load();
        assertEquals(BENCHES.stream().map(CompatTest::id).toList(), List.copyOf(emi.categories.keySet()));
        for (int k = 0; k < 3; k++) {
            ResourceLocation cat = id(BENCHES.get(k));
            assertEquals(benchItems().get(k), ((EmiStack) emi.workstations.get(cat).get(0)).getItemStack().getItem());
            List<EmiRecipe> rs = emi.recipes.get(cat);
            List<BenchRecipes.Recipe> want = BenchRecipes.of(k);
            assertEquals(want.size(), rs.size());
            // Recipe ids must be distinct within a category.
            assertEquals(rs.size(), rs.stream().map(EmiRecipe::getId).distinct().count());
            // The last EMI recipe is compared with the last BenchRecipes entry, so both lists must
            // keep the same order.
            EmiRecipe e = rs.get(rs.size() - 1);
            BenchRecipes.Recipe r = want.get(want.size() - 1);
            List<Widget> w = EmiHost.widgets(e);
            // The EMI layout is the inputs, then a texture widget, then the output slot, hence
            // input size plus 2.
            assertEquals(r.in().size() + 2, w.size());
            for (int i = 0; i < r.in().size(); i++)
                assertEquals(r.in().get(i).count(), ((SlotWidget) w.get(i)).getStack().getEmiStacks().get(0).getAmount());
            assertTrue(w.get(r.in().size()) instanceof TextureWidget);
            SlotWidget out = (SlotWidget) w.get(r.in().size() + 1);
            assertEquals(r.out().getItem(), out.getStack().getEmiStacks().get(0).getItemStack().getItem());
            // The output slot must link back to the recipe that owns it.
            assertEquals(e, out.getRecipe());
        }
    }

    @Test
    void inSlowMotionGunsFireOnRealTimeAlongTheLiveAim() throws InterruptedException {
        ServerPlayer p = Game.fresh();
        Minecraft mc = Game.host().mc;
        SandevistanData d = Game.data();
        // Sets the implant flags and stier 3 directly instead of installing anything.
        d.implanted = d.neural = true;
        d.stier = 3;
        Game.hold(new ItemStack(ModernKineticGunItem.ITEM));
        Game.ticks(1);
        PacketDistributor.sendToServer(new ActionPayload(0));
        // After action 0 the client sees the implant active and the level tick rate below the
        // normal 20.
        assertTrue(ClientData.DATA.active && mc.level.tickRateManager().tickrate() < 19.9f);
        mc.player.setYRot(90f);
        mc.player.setXRot(-20f);
        // Holding the shoot key across 8 frames 60 ms apart, about 480 ms of real time, must fire
        // at least two bullets while the tick rate is lowered.
        ShootKey.SHOOT_KEY.setDown(true);
        for (int i = 0; i < 8; i++) {
            mc.renderFrame();
            Thread.sleep(60);
        }
        ShootKey.SHOOT_KEY.setDown(false);
        List<EntityKineticBullet> shot = bullets(p);
        assertTrue(shot.size() >= 2, "bullets: " + shot.size());
        // directionFromRotation takes pitch, then yaw, matching the -20 and 90 set on the client
        // player; a dot product above 0.999 allows at most about 2.6 degrees of error.
        Vec3 live = Vec3.directionFromRotation(-20f, 90f);
        for (EntityKineticBullet b : shot) assertTrue(b.getDeltaMovement().normalize().dot(live) > 0.999);
        // The gun starts at 30 rounds and each bullet takes one, on both the server and client
        // stacks.
        assertEquals(30 - shot.size(), ammo(p.getMainHandItem()));
        assertEquals(30 - shot.size(), ammo(mc.player.getMainHandItem()));
    }

    @Test
    void slowMotionBulletsLoseTheShootersMotionAndIgnoreAFarAim() {
        ServerPlayer p = Game.fresh();
        SandevistanData d = Game.data();
        d.implanted = d.neural = true;
        d.stier = 3;
        ItemStack gun = new ItemStack(ModernKineticGunItem.ITEM);
        Game.hold(gun);
        p.setDeltaMovement(new Vec3(1, 0, 0));
        ModernKineticGunItem.ITEM.shoot(p, gun);
        Vec3 aim = Vec3.directionFromRotation(p.getXRot(), p.getYRot());
        // Outside slow motion, bullet velocity is the aim direction times 5 plus the shooter's (1,
        // 0, 0) motion.
        assertTrue(bullets(p).get(0).getDeltaMovement().subtract(aim.scale(5)).distanceTo(new Vec3(1, 0, 0)) < 1e-6);
        bullets(p).get(0).discard();

        PacketDistributor.sendToServer(new ActionPayload(0));
        // The live aim sent here points at a spot 30 blocks away; after activation the bullet must
        // keep the player's own aim at speed 5 and drop the (1, 0, 0) motion.
        PacketDistributor.sendToServer(new LiveAimPayload(90f, -20f, p.getX() + 30, p.getY(), p.getZ()));
        p.setDeltaMovement(new Vec3(1, 0, 0));
        ModernKineticGunItem.ITEM.shoot(p, gun);
        assertTrue(bullets(p).get(0).getDeltaMovement().distanceTo(aim.scale(5)) < 1e-6);
    }
}
