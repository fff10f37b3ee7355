// Stand-in for the Curios API's curios inventory: the ICuriosItemHandler behind CuriosApi.getCuriosInventory.
package top.theillusivec4.curios.api;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

final class CuriosInventory implements ICuriosItemHandler {

    // Weak, so the inventory does not keep its entity alive.
    private final WeakReference<LivingEntity> entity;
    private final Map<String, Slot> slots = new LinkedHashMap<>();
    private final Map<String, ICurioStacksHandler> view = Collections.unmodifiableMap(slots);

    CuriosInventory(LivingEntity entity, Map<String, Integer> baseSizes) {
        this.entity = new WeakReference<>(entity);
        baseSizes.forEach((identifier, size) -> {
            Slot slot = new Slot(size);
            slots.put(identifier, slot);
            resize(identifier, slot);
        });
    }

    @Override
    public Map<String, ICurioStacksHandler> getCurios() {
        return view;
    }

    @Override
    public List<SlotResult> findCurios(Item item) {
        List<SlotResult> results = new ArrayList<>();
        LivingEntity living = entity.get();
        slots.forEach((identifier, slot) -> {
            for (int i = 0; i < slot.stacks.size(); i++) {
                ItemStack stack = slot.stacks.get(i);
                if (!stack.isEmpty() && stack.is(item)) {
                    // Every SlotContext built in this stub is non-cosmetic and visible; Curios
                    // sets visible from the slot's render toggle for that index.
                    results.add(new SlotResult(new SlotContext(identifier, living, i, false, true), stack));
                }
            }
        });
        return results;
    }

    @Override
    public Optional<SlotResult> findCurio(String identifier, int index) {
        Slot slot = slots.get(identifier);
        if (slot == null || index < 0 || index >= slot.stacks.size() || slot.stacks.get(index).isEmpty()) {
            return Optional.empty();
        }
        SlotContext context = new SlotContext(identifier, entity.get(), index, false, true);
        return Optional.of(new SlotResult(context, slot.stacks.get(index)));
    }

    @Override
    public void addTransientSlotModifier(String slot, ResourceLocation id, double amount,
            AttributeModifier.Operation operation) {
        Slot handler = slots.get(slot);
        if (handler == null) {
            return;
        }
        handler.modifiers.put(id, new AttributeModifier(id, amount, operation));
        resize(slot, handler);
    }

    @Override
    public void setEquippedCurio(String identifier, int index, ItemStack stack) {
        Slot slot = slots.get(identifier);
        LivingEntity living = entity.get();
        if (slot == null || living == null || index < 0 || index >= slot.stacks.size()) {
            return;
        }
        ItemStack newStack = stack == null ? ItemStack.EMPTY : stack;
        SlotContext context = new SlotContext(identifier, living, index, false, true);
        if (!newStack.isEmpty()) {
            if (!newStack.is(ItemTags.create(ResourceLocation.fromNamespaceAndPath("curios", identifier)))) {
                return;
            }
            if (newStack.getItem() instanceof ICurioItem curio && !curio.canEquip(context, newStack)) {
                return;
            }
        }
        replace(slot, context, newStack);
    }

    // store, onUnequip on the old item, drop the modifiers this slot applied, store, apply the new ones, onEquip.
    private static void replace(Slot slot, SlotContext context, ItemStack newStack) {
        int index = context.index();
        LivingEntity living = context.entity();
        ItemStack oldStack = slot.stacks.get(index);
        slot.stacks.set(index, newStack);
        if (!oldStack.isEmpty() && oldStack.getItem() instanceof ICurioItem curio) {
            curio.onUnequip(context, newStack, oldStack);
        }
        if (index >= slot.stacks.size()) {
            return; // the callback shrank the slot
        }
        for (Applied applied : slot.applied.get(index)) {
            AttributeInstance instance = living.getAttribute(applied.attribute());
            if (instance != null) {
                instance.removeModifier(applied.id());
            }
        }
        slot.applied.set(index, new ArrayList<>());
        if (!newStack.isEmpty() && newStack.getItem() instanceof ICurioItem curio) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("curios", context.identifier() + "/" + index);
            List<Applied> applied = new ArrayList<>();
            curio.getAttributeModifiers(context, id, newStack).forEach((attribute, modifier) -> {
                AttributeInstance instance = living.getAttribute(attribute);
                if (instance != null) {
                    instance.removeModifier(modifier.id());
                    instance.addTransientModifier(modifier);
                    applied.add(new Applied(attribute, modifier.id()));
                }
            });
            slot.applied.set(index, applied);
            curio.onEquip(context, oldStack, newStack);
        }
    }

    // Grows with empty stacks; on shrinking, unequips what sits past the new size, then drops those places.
    private void resize(String identifier, Slot slot) {
        int size = slot.size();
        LivingEntity living = entity.get();
        for (int i = size; i < slot.stacks.size(); i++) {
            if (living != null) {
                replace(slot, new SlotContext(identifier, living, i, false, true), ItemStack.EMPTY);
            }
        }
        // Stacks past the new size are thrown away here once unequipped; Curios instead hands such
        // stacks back to the wearer or drops them.
        while (slot.stacks.size() > size) {
            slot.stacks.removeLast();
            slot.applied.removeLast();
        }
        while (slot.stacks.size() < size) {
            slot.stacks.add(ItemStack.EMPTY);
            slot.applied.add(new ArrayList<>());
        }
    }

    private record Applied(Holder<Attribute> attribute, ResourceLocation id) {
    }

    private static final class Slot implements ICurioStacksHandler, IDynamicStackHandler {

        private final int baseSize;
        private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
        private final List<ItemStack> stacks = new ArrayList<>();
        private final List<List<Applied>> applied = new ArrayList<>();

        private Slot(int baseSize) {
            this.baseSize = baseSize;
        }

        // Attribute-style sum: base plus ADD_VALUE, then ADD_MULTIPLIED_BASE, then ADD_MULTIPLIED_TOTAL.
        private int size() {
            double base = baseSize;
            for (AttributeModifier modifier : modifiers.values()) {
                if (modifier.operation() == AttributeModifier.Operation.ADD_VALUE) {
                    base += modifier.amount();
                }
            }
            double value = base;
            for (AttributeModifier modifier : modifiers.values()) {
                if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) {
                    value += base * modifier.amount();
                }
            }
            for (AttributeModifier modifier : modifiers.values()) {
                if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) {
                    value *= 1 + modifier.amount();
                }
            }
            return Math.max(0, (int) value);
        }

        @Override
        public int getSlots() {
            return stacks.size();
        }

        @Override
        public IDynamicStackHandler getStacks() {
            return this;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return stacks.get(slot);
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            stacks.set(slot, stack == null ? ItemStack.EMPTY : stack);
        }
    }
}
