/*
 * Shared helpers for the mod tests. game() returns the game from GameLauncher.boot(). player()
 * returns its server player after undoing what earlier tests may have changed, on both the server
 * and the local player. equip, stack and curios put level-tagged module stacks into that player's
 * curios slots. Tests call player() at the start of each section because the game and its player
 * persist across tests. secondPlayer adds a new player through the login event.
 */
package com.dralavan.TroveGeode;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.loading.GameLauncher;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/**
 * The mod booted once through the stand-in host's loader, and a clean player for each test.
 */
public class TestGame {
    public static GameLauncher.Game game() {
        return GameLauncher.boot();
    }

    /** The server player with empty curios and inventory, no effects, energy, XP or open menu, in survival. */
    public static ServerPlayer player() {
        GameLauncher.Game game = game();
        ServerPlayer player = game.serverPlayer();
        ICuriosItemHandler curios = curios();
        // Empties every slot of every curios slot type, so modifiers from modules worn earlier are
        // gone before health is reset.
        curios.getCurios().forEach((id, handler) -> {
            for (int i = 0; i < handler.getSlots(); i++) curios.setEquippedCurio(id, i, ItemStack.EMPTY);
        });
        player.closeContainer();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) player.getInventory().setItem(i, ItemStack.EMPTY);
        // Effects are copied into an array first, because removeEffect changes the collection
        // being walked.
        for (MobEffectInstance e : player.getActiveEffects().toArray(new MobEffectInstance[0])) player.removeEffect(e.getEffect());
        player.setData(GeodeItems.N_ENERGY, 0);
        player.setData(GeodeItems.BOOTING, false);
        player.experienceLevel = 0;
        player.gameMode.changeGameModeForPlayer(GameType.SURVIVAL);
        // Health is set after the curios are emptied, so it is the unmodified maximum.
        player.setHealth(player.getMaxHealth());
        player.messages.clear();
        // 600 cooldown ticks (30 seconds) run out any item cooldown an earlier ability left.
        for (int i = 0; i < 600; i++) player.getCooldowns().tick();
        // Discards every entity except the player, such as zombies, hooks and dropped items.
        game.serverLevel().getAllEntities().forEach(e -> { if (e != player) e.discard(); });
        player.setPos(0.5, 64, 0.5);
        // The local player is kept at the same spot, and its client flags are cleared, so
        // client-side checks start level with the server.
        game.localPlayer().setPos(0.5, 64, 0.5);
        game.localPlayer().setData(GeodeItems.HOOK_FALLING, false);
        game.localPlayer().setNoGravity(false);
        game.localPlayer().setOnGround(true);
        game.localPlayer().setDeltaMovement(0, 0, 0);
        // Static shift state and shared options persist between tests, so they are reset here too.
        Screen.shiftDown = false;
        Minecraft.getInstance().options.hideGui = false;
        Minecraft.getInstance().options.keyJump.setDown(false);
        return player;
    }

    /** Another player joining the server level, as a login brings him. */
    public static ServerPlayer secondPlayer() {
        // Placed two blocks east of the main player. Posting PlayerLoggedInEvent lets the mod's
        // login handling size the curios slots from the config.
        ServerPlayer other = new ServerPlayer(game().serverLevel());
        other.setPos(2.5, 64, 0.5);
        game().serverLevel().addFreshEntity(other);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent(other));
        return other;
    }

    public static ICuriosItemHandler curios() {
        return CuriosApi.getCuriosInventory(game().serverPlayer()).orElseThrow();
    }

    /** Wears a stack of the item at the level in the curios slot. */
    public static ItemStack equip(String slot, int index, String id, int level) {
        ItemStack stack = stack(id);
        // The level is set on the stack before it goes into the slot, so the stack carries its
        // level from the moment it is worn.
        stack.set(GeodeItems.GEODE_LEVEL.get(), level);
        curios().setEquippedCurio(slot, index, stack);
        return stack;
    }

    public static ItemStack stack(String id) {
        return new ItemStack(BuiltInRegistries.ITEM.getValue(ResourceLocation.parse(id)));
    }
}
