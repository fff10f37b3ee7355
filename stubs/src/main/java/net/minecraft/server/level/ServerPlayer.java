// Stand-in for Minecraft's ServerPlayer: game mode, menus opened on the server and shown on the client.
package net.minecraft.server.level;

import java.util.OptionalInt;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private int containerCounter;

    public ServerPlayer(ServerLevel level) { super(level); }

    /** Opens the menu here and, as the open-screen packet would, its twin and screen on the client. */
    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        MenuScreens.open(menu, Minecraft.getInstance(), provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        super.closeContainer();
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.player.containerMenu != mc.player.inventoryMenu) {
            mc.player.containerMenu = mc.player.inventoryMenu;
            mc.setScreen(null);
        }
    }

    @Override
    public void tick() {
        super.tick();
        containerMenu.broadcastChanges();
    }
}
