// Stand-in for NeoForge's ItemStackedOnOtherEvent: a carried stack clicked onto a slot.
package net.neoforged.neoforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class ItemStackedOnOtherEvent extends Event implements ICancellableEvent {
    private final ItemStack carried;
    private final ItemStack stackedOn;
    private final Slot slot;
    private final ClickAction action;
    private final Player player;

    public ItemStackedOnOtherEvent(ItemStack carried, ItemStack stackedOn, Slot slot, ClickAction action, Player player) {
        this.carried = carried;
        this.stackedOn = stackedOn;
        this.slot = slot;
        this.action = action;
        this.player = player;
    }

    public ItemStack getCarriedItem() { return carried; }
    public ItemStack getStackedOnItem() { return stackedOn; }
    public Slot getSlot() { return slot; }
    public ClickAction getClickAction() { return action; }
    public Player getPlayer() { return player; }
}
