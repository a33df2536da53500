// Stand-in for the game's StructureTemplate (not the real game): the blocks of a structure NBT file, set into a level by placeInWorld.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();

    // Reads the "palette" and "blocks" lists of a structure file; unknown block names stay empty.
    public void load(HolderGetter<Block> blockLookup, CompoundTag tag) {
        // Only a single "palette" list is read here, while the game also reads "palettes", "size"
        // and "entities".
        blocks.clear();
        ListTag paletteTag = tag.getList("palette", Tag.TAG_COMPOUND);
        List<BlockState> palette = new ArrayList<>();
        for (int i = 0; i < paletteTag.size(); i++) palette.add(readState(blockLookup, paletteTag.getCompound(i)));
        ListTag list = tag.getList("blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag b = list.getCompound(i);
            ListTag p = b.getList("pos", Tag.TAG_INT);
            int idx = b.getInt("state");
            if (idx < 0 || idx >= palette.size() || palette.get(idx) == null) continue;
            BlockPos pos = new BlockPos(p.getInt(0), p.getInt(1), p.getInt(2));
            blocks.add(new StructureBlockInfo(pos, palette.get(idx), b.contains("nbt") ? b.getCompound("nbt") : null));
        }
    }

    private static BlockState readState(HolderGetter<Block> blockLookup, CompoundTag t) {
        ResourceLocation id = ResourceLocation.tryParse(t.getString("Name"));
        // An unreadable or unknown block name gives null here, and load then skips that block,
        // whereas the game reads such a block as air.
        if (id == null) return null;
        Block block = blockLookup.get(ResourceKey.create(Registries.BLOCK, id)).map(Holder::value).orElse(null);
        if (block == null) return null;
        BlockState state = block.defaultBlockState();
        CompoundTag props = t.getCompound("Properties");
        for (Property<?> prop : block.getStateDefinition().getProperties()) {
            if (props.contains(prop.getName())) state = withValue(state, prop, props.getString(prop.getName()));
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> prop, String value) {
        for (T v : prop.getPossibleValues()) {
            if (String.valueOf(v).equals(value)) return state.setValue(prop, v);
        }
        return state;
    }

    // Sets every block of the template at offset + its position; block entity data is loaded into the new block entity.
    public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings,
                                RandomSource random, int flags) {
        // The pos, settings and random arguments are unused, so no rotation, mirror or processors
        // apply, whereas the game's placeInWorld transforms each block by the settings.
        if (blocks.isEmpty()) return false;
        for (StructureBlockInfo info : blocks) {
            BlockPos at = offset.offset(info.pos());
            level.setBlock(at, info.state(), flags);
            if (info.nbt() != null) {
                BlockEntity be = level.getBlockEntity(at);
                if (be != null) be.loadWithComponents(info.nbt(), level.registryAccess());
            }
        }
        return true;
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {}
}
