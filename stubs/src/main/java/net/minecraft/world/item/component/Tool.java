// Stand-in for the game's Tool component (not the real game): mining rules by block tag, default speed and wear per block.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.Optional;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record Tool(List<Rule> rules, float defaultMiningSpeed, int damagePerBlock) {
    // The first rule that names a speed for the block wins.
    public float getMiningSpeed(BlockState state) {
        for (Rule r : rules) if (r.speed().isPresent() && state.is(r.blocks())) return r.speed().get();
        return defaultMiningSpeed;
    }

    // The first rule that decides drops for the block wins.
    public boolean isCorrectForDrops(BlockState state) {
        for (Rule r : rules) if (r.correctForDrops().isPresent() && state.is(r.blocks())) return r.correctForDrops().get();
        return false;
    }

    public record Rule(TagKey<Block> blocks, Optional<Float> speed, Optional<Boolean> correctForDrops) {
        public static Rule minesAndDrops(TagKey<Block> blocks, float speed) { return new Rule(blocks, Optional.of(speed), Optional.of(true)); }

        public static Rule deniesDrops(TagKey<Block> blocks) { return new Rule(blocks, Optional.empty(), Optional.of(false)); }
    }
}
