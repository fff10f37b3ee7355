/*
 * An equippable item with ten charge tiers, 0 to 9, unlocked by the level stored on the stack. The
 * tooltip replaces the default lines with a one-based level. With shift held, it lists every tier,
 * with unlocked tiers in yellow and locked tiers in gray. Without shift, it shows a hint line
 * instead. The item stays equipped on death.
 */
package com.dralavan.TroveGeode.Item;

import com.dralavan.TroveGeode.GeodeItems;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.common.DropRule;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class NChargeItem extends Item implements ICurioItem {
    public NChargeItem(Properties properties) {
        super(properties.stacksTo(1).rarity(Rarity.UNCOMMON).durability(0));
    }

    @Override
    public List<Component> getAttributesTooltip(List<Component> tooltips, Item.TooltipContext context, ItemStack stack) {
        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL, 0);

        // Clearing first means none of the default attribute lines appear.
        tooltips.clear();
        tooltips.add(Component.literal(""));
        // The level is stored zero-based and displayed plus one, so a new item reads "1".
        tooltips.add(Component.translatable("geode.modder.level").append(String.valueOf(itemLevel + 1)).withColor(0xFFFF55));
        tooltips.add(Component.literal(""));

            // Each tier's colour depends only on the comparison in ReachLevelWithColor. For
            // example, at stored level 3, tiers 0 to 3 are yellow and tiers 4 to 9 are gray.
            if (Screen.hasShiftDown()) {
                tooltips.add(Component.translatable("ncharge.level.0").withColor(ReachLevelWithColor(itemLevel, 0)));
                tooltips.add(Component.translatable("ncharge.level.1").withColor(ReachLevelWithColor(itemLevel, 1)));
                tooltips.add(Component.translatable("ncharge.level.2").withColor(ReachLevelWithColor(itemLevel, 2)));
                tooltips.add(Component.translatable("ncharge.level.3").withColor(ReachLevelWithColor(itemLevel, 3)));
                tooltips.add(Component.translatable("ncharge.level.4").withColor(ReachLevelWithColor(itemLevel, 4)));
                tooltips.add(Component.translatable("ncharge.level.5").withColor(ReachLevelWithColor(itemLevel, 5)));
                tooltips.add(Component.translatable("ncharge.level.6").withColor(ReachLevelWithColor(itemLevel, 6)));
                tooltips.add(Component.translatable("ncharge.level.7").withColor(ReachLevelWithColor(itemLevel, 7)));
                tooltips.add(Component.translatable("ncharge.level.8").withColor(ReachLevelWithColor(itemLevel, 8)));
                tooltips.add(Component.translatable("ncharge.level.9").withColor(ReachLevelWithColor(itemLevel, 9)));
            } else tooltips.add(Component.translatable("geode.modder.shift").withColor(0xFFFF55));

        return defaultInstance.getAttributesTooltip(tooltips, context);
    }

    /**
     * A tier counts as reached when the stored level is equal to or greater than it, so level 0
     * already reaches tier 0.
     */
    public boolean ReachLevels(int itemLevel, int level) {
        return itemLevel >= level;
    }

    /**
     * Uses the same rule as ReachLevels, mapped to yellow for reached tiers and gray for the rest.
     */
    public int ReachLevelWithColor(int itemLevel, int level) {
        if (itemLevel >= level) return 0xFFFF55;
        else return 0xAAAAAA;
    }

    @Nonnull
    @Override
    public DropRule getDropRule(SlotContext slotContext, DamageSource source, boolean recentlyHit, ItemStack stack) {
        // Kept in its slot when the wearer dies, like the gems.
        return DropRule.ALWAYS_KEEP;
    }
}
