// Stand-in for the game's StructureTemplateManager (not the real game): loads gzipped structure NBT files from the class path.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.zip.GZIPInputStream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> cache = new HashMap<>();

    // data/<namespace>/structure/<path>.nbt; empty when there is no such file.
    public Optional<StructureTemplate> get(ResourceLocation id) {
        return cache.computeIfAbsent(id, this::load);
    }

    private Optional<StructureTemplate> load(ResourceLocation id) {
        // Only class path resources are searched here, while the game also looks in data packs and
        // the world's generated structures folder.
        String path = "data/" + id.getNamespace() + "/structure/" + id.getPath() + ".nbt";
        InputStream raw = StructureTemplateManager.class.getClassLoader().getResourceAsStream(path);
        if (raw == null) return Optional.empty();
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(raw)))) {
            CompoundTag tag = NbtIo.read(in);
            StructureTemplate t = new StructureTemplate();
            t.load(BuiltInRegistries.BLOCK.asLookup(), tag);
            return Optional.of(t);
        } catch (IOException e) {
            return Optional.empty();
        }
    }
}
