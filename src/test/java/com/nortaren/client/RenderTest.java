/*
 * Checks what the client renders. It counts the vertices per texture that Ui.verts reads from the
 * game's buffer source after Ui.frame, and it reads item properties, colours and tooltips. State
 * codes sent through Ui.state choose which gear layers a player shows. Robot entities and tridents
 * are spawned in front of the local player so the next frame draws them. A trident thrown from
 * each of the two mod trident items must be recorded in TridentSkins.KIND under its UUID and drawn
 * with a dynamic texture for its kind.
 */
package com.nortaren.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.Game;
import com.nortaren.registry.ModRegistries;
import com.nortaren.tool.ToolMods;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ChargedProjectiles;
import org.junit.jupiter.api.Test;

class RenderTest {
    /**
     * Creates an entity of the given type on the client level, dx blocks along X and 4 along Z
     * from the local player at the same height, then adds it so the next frame can draw it. The
     * entity is returned so callers can adjust it, as the trident loop does with setUUID.
     */
    static <T extends Entity> T seen(EntityType<T> type, double dx) {
        T e = type.create(Ui.mc().level);
        e.moveTo(Ui.mc().player.getX() + dx, Ui.mc().player.getY(), Ui.mc().player.getZ() + 4);
        Ui.mc().level.addFreshEntity(e);
        return e;
    }

    /**
     * Reads a property in the default namespace, such as "pulling", by calling its function with
     * seed 0. The player may be null, as in the crossbow checks.
     */
    static float prop(ItemStack st, String name, LocalPlayer p) {
        return ItemProperties.getProperty(st, ResourceLocation.withDefaultNamespace(name)).call(st, Ui.mc().level, p, 0);
    }

    @Test
    void playerLayersBackPlateGearFirstPersonMantisAndItemMesh() {
        Ui.fresh();
        // This is the local player's own code. With bit 25 set beside bit 0, the frame must draw
        // one quad (4 vertices) of mantis_r.
        Ui.state(Ui.mc().player.getUUID(), 1 | 1 << 25);
        Ui.frame();
        assertEquals(4, Ui.verts("textures/gear/mantis_r.png"));

        AbstractClientPlayer o = Ui.other();
        // With only the lowest bit set, the other player shows the back plate but no jetpack.
        Ui.state(o.getUUID(), 1);
        Ui.frame();
        assertEquals(4, Ui.verts("textures/entity/sandevistan_back.png"));
        assertEquals(0, Ui.verts("textures/gear/jetpack.png"));
        // With more bits set, the test expects these counts. A six-faced box of quads has 24
        // vertices, so 24 * 6 means six gear boxes, and the solar panel and arc reactor are one
        // box each.
        Ui.state(o.getUUID(), 1 | 1 << 20 | 1 << 21 | 1 << 23 | 1 << 24 | 1 << 26);
        Ui.frame();
        assertEquals(4, Ui.verts("textures/gear/jetpack.png"));
        assertEquals(4, Ui.verts("textures/gear/mantis_l.png"));
        assertEquals(24 * 6, Ui.verts("textures/entity/gear.png"));
        assertEquals(24, Ui.verts("textures/entity/solar_panel.png"));
        assertEquals(24, Ui.verts("textures/entity/arc_reactor.png"));

        // A new buffer source, separate from the game's, so only the GUI item render below is
        // counted. It must hold one 4-vertex quad under entityCutoutNoCull.
        var buf = new MultiBufferSource.BufferSource();
        ItemStack jet = new ItemStack(ModRegistries.JETPACKS.get(0).get());
        new GuiGraphics(Ui.mc(), buf).renderItem(jet, 0, 0);
        assertEquals(4, buf.vertexCount(RenderType.entityCutoutNoCull(
                ResourceLocation.fromNamespaceAndPath("sandevistan", "textures/gear/jetpack.png"))));
    }

    @Test
    void robotRenderersAndTridentSkins() {
        Ui.fresh();
        seen(ModRegistries.ROBO_CAO.get(), 0);
        seen(ModRegistries.ROBO_DRONE.get(), 2);
        Ui.frame();
        assertTrue(Ui.verts("textures/entity/robo_cao.png") > 0);
        assertTrue(Ui.verts("textures/entity/robo_drone.png") > 0);

        // Kind 1 throws TRIDENTE_ACO and kind 2 throws TRIDENTE_CIBER. Each is held, used for 12
        // ticks and then released on the server.
        for (int kind = 1; kind <= 2; kind++) {
            Game.hold(new ItemStack(kind == 1 ? ModRegistries.TRIDENTE_ACO.get() : ModRegistries.TRIDENTE_CIBER.get()));
            Game.use();
            Game.ticks(12);
            Game.player().releaseUsingItem();
            List<ThrownTrident> thrown = Game.level().getEntitiesOfClass(ThrownTrident.class,
                    Game.player().getBoundingBox().inflate(64), t -> !TridentSkins.KIND.isEmpty());
            // The last entity in the list is taken, because the kind 1 trident may still lie
            // inside the 64-block box during the kind 2 round.
            ThrownTrident t = thrown.get(thrown.size() - 1);
            assertEquals(kind, TridentSkins.KIND.get(t.getUUID()));
            // A client trident, placed 2 * kind blocks to the side, is given the thrown trident's
            // UUID so that its rendering uses that kind's KIND entry.
            seen(EntityType.TRIDENT, -2 * kind).setUUID(t.getUUID());
            Ui.frame();
            assertTrue(Ui.verts("dyn/trident_" + kind) > 0);
            var img = ((DynamicTexture) Ui.mc().getTextureManager().getTexture(
                    ResourceLocation.fromNamespaceAndPath("sandevistan", "dyn/trident_" + kind))).getPixels();
            // Scans column by column for the first pixel with nonzero alpha and reads its low
            // byte. A low byte of 0 does not stop the scan. Kind 1 must be bright (at least 200)
            // and kind 2 dark (at most 21).
            int shade = 0;
            for (int x = 0; x < img.getWidth() && shade == 0; x++)
                for (int y = 0; y < img.getHeight() && shade == 0; y++)
                    if (img.getPixelRGBA(x, y) >>> 24 != 0) shade = img.getPixelRGBA(x, y) & 0xFF;
            assertTrue(kind == 1 ? shade >= 200 : shade <= 21);
        }
    }

    @Test
    void toolItemPropertiesTintsAndModuleTooltips() {
        Ui.fresh();
        LocalPlayer p = Ui.mc().player;
        ItemStack bow = new ItemStack(ModRegistries.ARCO_ACO.get());
        p.setItemInHand(InteractionHand.MAIN_HAND, bow);
        // Before use, "pulling" is 0. After 10 ticks of use it is 1, and "pull" must be (0.25 + 1)
        // / 3, about 0.417, within 0.01.
        assertEquals(0f, prop(bow, "pulling", p));
        p.startUsingItem(InteractionHand.MAIN_HAND);
        Game.ticks(10);
        assertEquals(1f, prop(bow, "pulling", p));
        assertEquals((0.25f + 1f) / 3f, prop(bow, "pull", p), 0.01f);
        ItemStack cross = new ItemStack(ModRegistries.BESTA_ACO.get());
        // Setting CHARGED_PROJECTILES to one firework rocket turns both "charged" and "firework"
        // from 0 to 1.
        assertEquals(0f, prop(cross, "charged", null));
        cross.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(new ItemStack(Items.FIREWORK_ROCKET)));
        assertEquals(1f, prop(cross, "charged", null));
        assertEquals(1f, prop(cross, "firework", null));

        ItemStack pick = new ItemStack(ModRegistries.FERRAMENTAS_ACO.get(1).get());
        // Tool index 1 has an opaque tint on layer 0 and white on layer 1. Index 7 gives -1 on
        // layer 0, which is the same int as 0xFFFFFFFF.
        assertEquals(0xFFA9BCD0, Ui.mc().getItemColors().getColor(pick, 0));
        assertEquals(0xFFFFFFFF, Ui.mc().getItemColors().getColor(pick, 1));
        assertEquals(-1, Ui.mc().getItemColors().getColor(new ItemStack(ModRegistries.FERRAMENTAS_ACO.get(7).get()), 0));

        ItemStack tool = new ItemStack(ModRegistries.MULTITOOL.get());
        // Three modules: ids 22 and 21 with empty text, and id 100 carrying sharpness level 2.
        // Host::text turns each tooltip line into its key followed by its arguments.
        ToolMods.setMods(tool, new ToolMods.Mod[] {new ToolMods.Mod(22, "", 0), new ToolMods.Mod(21, "", 0),
                new ToolMods.Mod(100, "minecraft:sharpness", 2)}, Game.level().registryAccess());
        List<String> tip = tool.getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL)
                .stream().map(host.Host::text).toList();
        assertTrue(tip.contains("sandevistan.multi.slots 3 4"));
        assertTrue(tip.contains("sandevistan.tool.mod.2 3"));
        assertTrue(tip.contains("enchantment.minecraft.sharpness enchantment.level.2"));
    }
}
