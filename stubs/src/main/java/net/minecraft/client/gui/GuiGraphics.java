// Stand-in for the game's GuiGraphics (not the real game): records each draw call as a line of text, draws nothing.
package net.minecraft.client.gui;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;
    /** Every draw call in order, e.g. "fill 0 0 10 10 ff000000" or "text 4 8 Mind: 50". */
    public final List<String> drawn = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    public void flush() {
        bufferSource.endBatch();
    }

    /**
     * Records the rectangle as a text entry and draws nothing, unlike the game, which fills it on
     * screen; the colour is written as unpadded hex.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add("fill " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + Integer.toHexString(color));
    }

    /**
     * Does nothing here, whereas the game sets the shader colour used by later draws.
     */
    public void setColor(float r, float g, float b, float a) {}

    /**
     * Does nothing here, whereas the game clips later drawing to this rectangle.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {}

    public void disableScissor() {}

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        drawn.add("text " + x + " " + y + " " + text);
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return drawString(font, Font.plain(text), x, y, color, shadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, FormattedCharSequence text, int x, int y, int color) {
        drawCenteredString(font, Font.plain(text), x, y, color);
    }

    public void drawWordWrap(Font font, FormattedText text, int x, int y, int width, int color) {
        for (String line : font.wrap(text.getString(), width)) {
            drawString(font, line, x, y, color, false);
            y += font.lineHeight;
        }
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        drawn.add("blit " + x + " " + y + " " + width + " " + height + " " + texture);
    }

    /** Records the item; an item whose model has the parent builtin/entity is drawn by its extensions' renderer. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        drawn.add("item " + x + " " + y + " " + stack.getCount() + " " + stack.getHoverName().getString());
        if (!CUSTOM.computeIfAbsent(stack.getItem(), GuiGraphics::builtinEntity)) return;
        IClientItemExtensions.of(stack).getCustomRenderer().renderByItem(stack, ItemDisplayContext.GUI, pose, bufferSource,
                LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
    }

    private static final Map<Item, Boolean> CUSTOM = new HashMap<>();

    /** Reads the item's model (assets/ns/models/item/path.json on the class path): is its parent builtin/entity? */
    private static boolean builtinEntity(Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        String file = "assets/" + id.getNamespace() + "/models/item/" + id.getPath() + ".json";
        try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) return false;
            JsonObject model = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return model.has("parent") && ResourceLocation.parse(model.get("parent").getAsString())
                    .equals(ResourceLocation.withDefaultNamespace("builtin/entity"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        // Draws only the count, at x + 17, rather than right-aligned against the slot edge as in
        // the game; no durability bar or cooldown overlay is drawn.
        if (!stack.isEmpty() && stack.getCount() != 1) drawString(font, String.valueOf(stack.getCount()), x + 17, y + 9, 0xFFFFFF);
    }

    /** The item's tooltip lines, built as the game builds them (this fires ItemTooltipEvent). */
    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        renderComponentTooltip(font, stack.getTooltipLines(Item.TooltipContext.of(minecraft.level), minecraft.player,
                TooltipFlag.Default.NORMAL), x, y);
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        renderComponentTooltip(font, List.of(text), x, y);
    }

    /**
     * Records the lines as one text entry instead of drawing a tooltip box, and neither wraps nor
     * moves it to fit the screen.
     */
    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        StringBuilder sb = new StringBuilder("tooltip " + x + " " + y);
        for (Component line : lines) sb.append(" | ").append(line.getString());
        drawn.add(sb.toString());
    }
}
