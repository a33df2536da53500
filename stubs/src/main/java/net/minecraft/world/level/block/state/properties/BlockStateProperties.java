// Stand-in for the game's BlockStateProperties (not the real game): the shared state properties blocks use.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final BooleanProperty OPEN = BooleanProperty.create("open");

    private BlockStateProperties() {}
}
