// Stand-in for the Curios API: per-stack curio behaviour, with no-op defaults.
package top.theillusivec4.curios.api.type.capability;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

/**
 * Curios' ICurio also declares curioTick, canUnequip and more defaults.
 */
public interface ICurio {

    ItemStack getStack();

    default void onEquip(SlotContext slotContext, ItemStack prevStack) {
    }

    default void onUnequip(SlotContext slotContext, ItemStack newStack) {
    }

    default boolean canEquip(SlotContext slotContext) {
        return true;
    }

    default List<Component> getAttributesTooltip(List<Component> tooltips, Item.TooltipContext context) {
        return tooltips;
    }
}
