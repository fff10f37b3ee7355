// Stand-in for Minecraft's Container.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    default ItemStack removeItem(int slot, int count) {
        ItemStack have = getItem(slot);
        ItemStack taken = have.copyWithCount(Math.min(count, have.getCount()));
        have.shrink(taken.getCount());
        if (have.isEmpty()) setItem(slot, ItemStack.EMPTY);
        return taken;
    }

    default ItemStack removeItemNoUpdate(int slot) {
        ItemStack have = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return have;
    }

    default void setChanged() {
    }
}
