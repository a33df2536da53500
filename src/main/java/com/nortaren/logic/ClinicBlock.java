/*
 * A plain block type whose behaviour comes entirely from the properties passed to Block.
 */
package com.nortaren.logic;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ClinicBlock extends Block {
    public ClinicBlock(BlockBehaviour.Properties p) { super(p); }
}
