// Stand-in for the game's Blocks (not the real game): the vanilla blocks used here, registered into BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;

/**
 * Holds only a few vanilla blocks, and apart from the two doors and lava each is a plain Block, so
 * none keeps the game's own behaviour: cactus, magma and fire here hurt nothing, the jigsaw has no
 * block entity, the ore drops no experience and the logs have no axis.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().noCollission().air().replaceable()));
    public static final Block STONE = register("stone", new Block(Properties.of().mapColor(MapColor.STONE).strength(1.5F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6F)));
    public static final Block DIRT_PATH = register("dirt_path", new Block(Properties.of().strength(0.65F)));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of().strength(2.0F).sound(SoundType.WOOD)));
    public static final Block STRIPPED_OAK_LOG = register("stripped_oak_log", new Block(Properties.of().strength(2.0F).sound(SoundType.WOOD)));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(Properties.of().mapColor(MapColor.STONE).strength(3.0F, 3.0F).requiresCorrectToolForDrops()));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().strength(50.0F, 1200.0F).requiresCorrectToolForDrops()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().noCollission().replaceable().strength(100.0F).lightLevel(s -> 15)));
    public static final Block STONE_BRICKS = register("stone_bricks", new Block(Properties.of().mapColor(MapColor.STONE).strength(1.5F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block POLISHED_ANDESITE = register("polished_andesite", new Block(Properties.of().mapColor(MapColor.STONE).strength(1.5F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block JIGSAW = register("jigsaw", new Block(Properties.of().strength(-1.0F, 3600000.0F)));
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(BlockSetType.OAK, Properties.of().strength(3.0F).sound(SoundType.WOOD).noOcclusion()));
    public static final Block IRON_DOOR = register("iron_door", new DoorBlock(BlockSetType.IRON, Properties.of().strength(5.0F).sound(SoundType.METAL).noOcclusion().requiresCorrectToolForDrops()));
    public static final Block CACTUS = register("cactus", new Block(Properties.of().strength(0.4F)));
    public static final Block CAMPFIRE = register("campfire", new Block(Properties.of().strength(2.0F).sound(SoundType.WOOD).lightLevel(s -> 15)));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", new Block(Properties.of().strength(2.0F).sound(SoundType.WOOD).lightLevel(s -> 10)));
    public static final Block COBWEB = register("cobweb", new Block(Properties.of().noCollission().strength(4.0F)));
    public static final Block FIRE = register("fire", new Block(Properties.of().noCollission().replaceable().lightLevel(s -> 15)));
    public static final Block SOUL_FIRE = register("soul_fire", new Block(Properties.of().noCollission().replaceable().lightLevel(s -> 10)));
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(Properties.of().strength(0.5F).lightLevel(s -> 3)));
    public static final Block POWDER_SNOW = register("powder_snow", new Block(Properties.of().noCollission().strength(0.25F)));
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", new Block(Properties.of().noCollission()));
    public static final Block WITHER_ROSE = register("wither_rose", new Block(Properties.of().noCollission()));

    private Blocks() {}

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
    }
}
