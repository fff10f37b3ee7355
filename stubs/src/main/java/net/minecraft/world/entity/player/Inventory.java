// Stand-in for Minecraft's Inventory: 36 main slots and the off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * No armour slots here, and add never looks at the off hand or prefers the selected slot, unlike
 * Minecraft's Inventory; merging runs over all 36 slots in index order before any empty one.
 */
public class Inventory implements Container {
    public final Player player;
    private final List<ItemStack> items = new ArrayList<>();
    public ItemStack offhand = ItemStack.EMPTY;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
        for (int i = 0; i < 36; i++) items.add(ItemStack.EMPTY);
    }

    public List<ItemStack> getNonEquipmentItems() { return items; }
    public ItemStack getSelectedItem() { return items.get(selected); }

    @Override public int getContainerSize() { return items.size(); }
    @Override public ItemStack getItem(int slot) { return items.get(slot); }
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    /** Merges into matching stacks, then fills empty slots; what fits is taken from the stack. */
    public boolean add(ItemStack stack) {
        for (ItemStack have : items) {
            if (stack.isEmpty()) break;
            if (!have.isEmpty() && ItemStack.isSameItemSameComponents(have, stack) && have.getCount() < have.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), have.getMaxStackSize() - have.getCount());
                have.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                items.set(i, stack.copyWithCount(moved));
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }

    /** What does not fit is dropped at the player's feet. */
    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack) && !player.level().isClientSide) {
            player.level().addFreshEntity(new net.minecraft.world.entity.item.ItemEntity(player.level(), player.getX(), player.getY(), player.getZ(), stack));
        }
    }
}
