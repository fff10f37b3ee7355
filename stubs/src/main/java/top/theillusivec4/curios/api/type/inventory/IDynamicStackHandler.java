// Stand-in for the Curios API: the resizable stack list behind one slot type.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.world.item.ItemStack;

public interface IDynamicStackHandler {

    ItemStack getStackInSlot(int slot);

    /** Raw set: no callbacks, no attribute modifiers. */
    void setStackInSlot(int slot, ItemStack stack);

    int getSlots();
}
