/*
 * A block with no occlusion or collision that is flagged as air.
 */
package com.dralavan.TroveGeode.Item;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class GeodeTomes extends Block {
    public GeodeTomes() { super(BlockBehaviour.Properties.of().noOcclusion().noCollission().air()); }
}
