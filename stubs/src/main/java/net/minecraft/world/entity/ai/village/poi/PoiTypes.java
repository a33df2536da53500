// Stand-in for the game's PoiTypes (not the real game): finds the registered point of interest type of a block state.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public final class PoiTypes {
    private PoiTypes() {}

    public static Optional<Holder<PoiType>> forState(BlockState state) {
        return BuiltInRegistries.POINT_OF_INTEREST_TYPE.holders()
                .filter(h -> h.value().is(state))
                .<Holder<PoiType>>map(h -> h)
                .findFirst();
    }
}
