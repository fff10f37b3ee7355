/*
 * Runs a wearable curio skill that, once the charge check passes, launches a HookEntity along the
 * user's view. Skill derives the cost and the hook's range from the stack's GEODE_LEVEL, aims the
 * hook with the player's pitch and yaw, and adds it to the level. The tooltip lights the ten level
 * lines reached, and the stack is kept on death.
 */
package com.dralavan.TroveGeode.Item;

import com.dralavan.TroveGeode.Entity.HookEntity;
import com.dralavan.TroveGeode.Event.GeodeEvents;
import com.dralavan.TroveGeode.GeodeItems;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.common.DropRule;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class ClimbingClawItem extends Item implements ICurioItem {
    public ClimbingClawItem(Properties properties) {
        super(properties
                .stacksTo(1)
                .rarity(Rarity.UNCOMMON)
                .durability(0)
                .component(GeodeItems.GEODE_SKILL, true));
    }
    
    /**
     * Costs 20, minus 2 at each of item levels 3, 4, 7 and 8, so 12 at level 8+. Nothing happens
     * when ReduceNCharge returns false.
     */
    public static void Skill (Level level, Player player, ItemStack stack) {
        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL, 0);
        int used = 20;
        if (itemLevel >= 3) {used -= 2;}
        if (itemLevel >= 4) {used -= 2;}
        if (itemLevel >= 7) {used -= 2;}
        if (itemLevel >= 8) {used -= 2;}
        if (!GeodeEvents.ReduceNCharge(player, used)) {return;}

        // Range is 15 at level 0, 20 from level 2 and 25 from level 6.
        double maxRange = 15D;
        if (itemLevel >= 2) {maxRange += 5D;}
        if (itemLevel >= 6) {maxRange += 5D;}
        
        // Speed does not change with level in this method.
        double maxSpeed = 12D;
        
        // The hook is built with this stack and a null last argument.
        HookEntity entity = new HookEntity (level, player, stack, null);
        // XRot and YRot aim the hook where the player looks. The seventh argument works out to 1.5
        // * 12 / 10 = 1.8F, so it scales with maxSpeed.
        entity.setProperties(stack, maxRange, maxSpeed, player.getXRot(), player.getYRot(), 0, 1.5F * (float) (maxSpeed / 10), itemLevel);
        // The hook only exists in the world once addFreshEntity runs, and one hook is spawned per
        // successful use.
        level.addFreshEntity(entity);
    }
    
    @Override
    public List<Component> getAttributesTooltip(List<Component> tooltips, TooltipContext context, ItemStack stack) {
        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL, 0);
        // The default lines are cleared, and the stored level is shown plus one, so level 0 reads
        // as 1.
        tooltips.clear();
        tooltips.add(Component.literal(""));

        tooltips.add((Component.translatable("geode.modder.level").append(String.valueOf(itemLevel + 1))).withColor(0xFFFF55));
        tooltips.add(Component.literal(""));
        if (Screen.hasShiftDown()) {
            tooltips.add((Component.translatable("claw.level.0")).withColor(ReachLevelWithColor (itemLevel, 0)));
            tooltips.add((Component.translatable("claw.level.1")).withColor(ReachLevelWithColor (itemLevel, 1)));
            tooltips.add((Component.translatable("claw.level.2")).withColor(ReachLevelWithColor (itemLevel, 2)));
            tooltips.add((Component.translatable("claw.level.3")).withColor(ReachLevelWithColor (itemLevel, 3)));
            tooltips.add((Component.translatable("claw.level.4")).withColor(ReachLevelWithColor (itemLevel, 4)));
            tooltips.add((Component.translatable("claw.level.5")).withColor(ReachLevelWithColor (itemLevel, 5)));
            tooltips.add((Component.translatable("claw.level.6")).withColor(ReachLevelWithColor (itemLevel, 6)));
            tooltips.add((Component.translatable("claw.level.7")).withColor(ReachLevelWithColor (itemLevel, 7)));
            tooltips.add((Component.translatable("claw.level.8")).withColor(ReachLevelWithColor (itemLevel, 8)));
            tooltips.add((Component.translatable("claw.level.9")).withColor(ReachLevelWithColor (itemLevel, 9)));
        }
        else {tooltips.add((Component.translatable("geode.modder.shift")).withColor(0xFFFF55));}

        return defaultInstance.getAttributesTooltip(tooltips, context);
    }

    public boolean ReachLevels (int itemLevel, int level) {
        return itemLevel >= level;
    }

    public int ReachLevelWithColor (int itemLevel, int level) {
        if (itemLevel >= level){return 0xFFFF55;}
        return 0xAAAAAA;
    }
    
    /**
     * The stack stays equipped on death, whatever the damage source.
     */
    @Nonnull
    @Override
    public DropRule getDropRule(SlotContext slotContext, DamageSource source, boolean recentlyHit, ItemStack stack) {
        return DropRule.ALWAYS_KEEP;
    }
}
