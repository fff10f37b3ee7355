package com.dralavan.TroveGeode.Gui;

import com.dralavan.TroveGeode.GeodeItems;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Gem furnace menu: slot 0 holds the gem, slot 1 the booster, focus, chaos item or converter, then
 * the player's 36 inventory slots. Both items go back to the player when the menu closes.
 */
public class GemFurnaceMenu extends AbstractContainerMenu {
    private final SimpleContainer container = new SimpleContainer(2);

    public GemFurnaceMenu(int containerId, Inventory inventory) {
        super(GeodeItems.GEM_FURNACE_MENU.get(), containerId);
        addSlot(new Slot(container, 0, 17, 21));
        addSlot(new Slot(container, 1, 36, 21));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }

    /**
     * Shift-click moves a furnace item to the inventory and an inventory item into the furnace's
     * first free slot.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved = index < 2 ? moveItemStackTo(stack, 2, slots.size(), true) : moveItemStackTo(stack, 0, 2, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        clearContainer(player, container);
    }
}
