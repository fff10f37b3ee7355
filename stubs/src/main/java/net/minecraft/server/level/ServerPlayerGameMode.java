// Stand-in for Minecraft's ServerPlayerGameMode: game mode and block breaking with its event.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public GameType getGameModeForPlayer() { return gameType; }

    public boolean changeGameModeForPlayer(GameType type) {
        gameType = type;
        player.getAbilities().instabuild = type == GameType.CREATIVE;
        player.getAbilities().mayfly = type == GameType.CREATIVE;
        // Always true here; Minecraft returns false and changes nothing when the player already
        // has that mode.
        return true;
    }

    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        level.removeBlock(pos, false);
        if (gameType != GameType.CREATIVE) {
            for (ItemStack drop : Block.getDrops(state, level, pos, null, player, player.getInventory().getSelectedItem())) {
                Block.popResource(level, pos, drop);
            }
        }
        return true;
    }
}
