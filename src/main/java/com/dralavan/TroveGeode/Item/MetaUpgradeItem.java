/*
 * One item class serves two registry ids. geode:meta_upgrade shows a one-based upgrade level,
 * while any other id shows a fixed display line. Only geode:meta_upgrade_display renders with the
 * enchantment glint.
 */
package com.dralavan.TroveGeode.Item;

import com.dralavan.TroveGeode.GeodeItems;

import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class MetaUpgradeItem extends Item {
    public MetaUpgradeItem(Properties properties) {
        super(properties.stacksTo(1).rarity(Rarity.UNCOMMON).durability(0));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag flag) {
        // The stored level is zero-based and shown plus one, so a missing or 0 level reads "1".
        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL, 0);

        if (BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().equals("geode:meta_upgrade"))
            tooltipAdder.accept(Component.translatable("geode.upgrade.level").append(String.valueOf(itemLevel + 1)).withColor(0xFFFF55));
        else tooltipAdder.accept(Component.translatable("geode.upgrade.display").withColor(0xFFFF55));
    }

    @Override
    public boolean isFoil(ItemStack itemstack) {
        // The check uses the registry id because both items share this class.
        return BuiltInRegistries.ITEM.getKey(itemstack.getItem()).toString().equals("geode:meta_upgrade_display");
    }
}
