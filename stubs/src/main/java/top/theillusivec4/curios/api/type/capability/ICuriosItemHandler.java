// Stand-in for the Curios API: an entity's whole curios inventory.
package top.theillusivec4.curios.api.type.capability;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {

    /** Slot id to its stacks, in the order the entity data lists the slots; read-only view. */
    Map<String, ICurioStacksHandler> getCurios();

    /** Every equipped stack of the item, in slot order. */
    List<SlotResult> findCurios(Item item);

    /** The stack at that index of that slot; empty when the slot is absent or holds nothing. */
    Optional<SlotResult> findCurio(String identifier, int index);

    /** Adds or replaces (same id) a transient modifier on the slot's size, then resizes the slot. */
    void addTransientSlotModifier(String slot, ResourceLocation id, double amount,
            AttributeModifier.Operation operation);

    /** Equips the stack with callbacks and attribute modifiers; does nothing if it may not go there. */
    void setEquippedCurio(String identifier, int index, ItemStack stack);
}
