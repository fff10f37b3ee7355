/*
 * Creates the block register for the "geode" namespace and queues two blocks built from the
 * GeodePath and GemForgeBlock constructors; the DeferredBlock handles resolve only after
 * REGISTBLOCK is registered on the mod event bus.
 */
package com.dralavan.TroveGeode.Block;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class GeodeBlocks {
    //注册MOD方块
    public static final DeferredRegister.Blocks REGISTBLOCK = DeferredRegister.createBlocks("geode");

    public static final DeferredBlock<Block> GEODE_PATH = REGISTBLOCK.registerBlock("geode_path", GeodePath::new);
    public static final DeferredBlock<Block> GEM_FORGE = REGISTBLOCK.registerBlock("gem_forge", GemForgeBlock::new);
}
