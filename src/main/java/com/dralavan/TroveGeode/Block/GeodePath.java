package com.dralavan.TroveGeode.Block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * The path the path printer lays: a horizontal-facing block with no collision, so the player
 * stands inside it and GeodeEvents finds it through getInBlockState.
 */
public class GeodePath extends HorizontalDirectionalBlock {
    public GeodePath(Properties properties) {
        super(properties.noCollission().noOcclusion().instabreak());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
}
