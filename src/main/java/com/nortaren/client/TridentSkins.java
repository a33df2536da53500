/*
 * Gives thrown tridents grayscale textures per kind, built at runtime from the vanilla trident
 * image. KIND maps a trident's UUID to its kind. The Renderer reads that map on each lookup and
 * asks tex for the matching texture, which is generated once per kind and then cached.
 */
package com.nortaren.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownTridentRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.ThrownTrident;

/** Texturas de tridente por tipo, generadas en escala de grises a partir de la vanilla:
 * el tipo 1 sale claro y los demás oscuros. KIND asocia cada tridente lanzado a su tipo. */
public final class TridentSkins {
    private TridentSkins() {}

    public static final Map<UUID, Integer> KIND = new ConcurrentHashMap<>();

    private static final Map<Integer, ResourceLocation> CACHE = new ConcurrentHashMap<>();
    private static final ResourceLocation VANILLA =
            ResourceLocation.withDefaultNamespace("textures/entity/trident.png");

    private static ResourceLocation tex(int kind) {
        // computeIfAbsent builds and registers the texture on the first request for a kind. A
        // failed read caches VANILLA for that kind, so the read is not retried.
        return CACHE.computeIfAbsent(kind, key -> {
            try (InputStream in = Minecraft.getInstance().getResourceManager().open(VANILLA)) {
                NativeImage img = NativeImage.read(in);
                for (int x = 0; x < img.getWidth(); x++)
                    for (int y = 0; y < img.getHeight(); y++) {
                        int pixel = img.getPixelRGBA(x, y);
                        // Red is read from the low byte and blue from bits 16–23, and the shade is
                        // written back in the same layout with alpha unchanged.
                        int alpha = pixel >>> 24, blue = (pixel >> 16) & 0xFF,
                                green = (pixel >> 8) & 0xFF, red = pixel & 0xFF;
                        int lum = (red + green + blue) / 3;
                        // Kind 1 maps gray into a bright band from 200 to 255, so lum 100 gives
                        // 225. Every other kind divides by 12, so lum 120 gives 10, near black.
                        int shade = key == 1 ? Math.min(255, 200 + lum / 4) : lum / 12;
                        img.setPixelRGBA(x, y, (alpha << 24) | (shade << 16) | (shade << 8) | shade);
                    }
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath("sandevistan", "dyn/trident_" + key);
                Minecraft.getInstance().getTextureManager().register(id, new DynamicTexture(img));
                return id;
            } catch (IOException ex) {
                return VANILLA;
            }
        });
    }

    /** Renderer que elige la textura según el tipo registrado en KIND */
    public static class Renderer extends ThrownTridentRenderer {
        public Renderer(EntityRendererProvider.Context ctx) {
            super(ctx);
        }

        @Override
        public ResourceLocation getTextureLocation(ThrownTrident e) {
            Integer k = KIND.get(e.getUUID());
            return k == null ? VANILLA : tex(k);
        }
    }
}
