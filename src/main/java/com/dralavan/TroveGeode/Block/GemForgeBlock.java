/*
 * Defines a block with strength 3.5 that, when used without an item, opens a GemFurnaceMenu titled
 * by the block.geode.gem_forge translation key.
 */
package com.dralavan.TroveGeode.Block;

import com.dralavan.TroveGeode.GeodeItems;
import com.dralavan.TroveGeode.Gui.GemFurnaceMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Using the gem forge opens the gem furnace menu; the server opens it, the client shows the screen.
 */
public class GemForgeBlock extends Block {
    public GemForgeBlock(Properties properties) {
        // strength sets hardness and explosion resistance together, both to 3.5 here.
        super(properties.strength(3.5F));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide) {
            // The provider's lambda ignores its player argument; the menu is built from the
            // container id and the opener's inventory alone.
            player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new GemFurnaceMenu(id, inventory), Component.translatable("block.geode.gem_forge")));
        }
        return InteractionResult.SUCCESS;
    }
}
