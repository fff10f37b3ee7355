// Stand-in for Minecraft's MenuScreens: the screen factory for each menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        SCREENS.put(type, factory);
    }

    /** The client side of opening a menu: its twin on the local player and the registered screen. */
    @SuppressWarnings("unchecked")
    public static void open(AbstractContainerMenu serverMenu, Minecraft minecraft, Component title) {
        MenuType<?> type = serverMenu.getType();
        ScreenConstructor<AbstractContainerMenu, ?> factory = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(type);
        if (minecraft.player == null || type == null) return;
        AbstractContainerMenu clientMenu = type.create(serverMenu.containerId, minecraft.player.getInventory());
        // Links the two menus directly; in Minecraft changes reach the client menu by network
        // packets.
        serverMenu.remote = clientMenu;
        serverMenu.broadcastChanges();
        minecraft.player.containerMenu = clientMenu;
        // Without a factory the client menu is still set here; Minecraft's only logs a warning
        // then.
        if (factory != null) minecraft.setScreen(factory.create(clientMenu, minecraft.player.getInventory(), title));
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
