// Stand-in for Minecraft's SmithingMenu: template, base, addition and result (slot 3), then the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SmithingMenu extends AbstractContainerMenu {
    public SmithingMenu(int containerId, Inventory inventory) {
        super(MenuType.SMITHING, containerId);
        SimpleContainer container = new SimpleContainer(4);
        for (int i = 0; i < 4; i++) addSlot(new Slot(container, i, 8 + i * 18, 48));
        for (int i = 0; i < inventory.getContainerSize(); i++) addSlot(new Slot(inventory, i, 0, 0));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    @Override
    public boolean stillValid(Player player) { return true; }
}
