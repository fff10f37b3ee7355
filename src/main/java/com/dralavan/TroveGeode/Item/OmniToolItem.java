/*
 * Curio that raises block break speed, block interaction range and submerged mining speed
 * according to the stack's GEODE_LEVEL, with thresholds at levels 1, 2, 4, 5, 6 and 8. The bonuses
 * reach the player by two routes. getAttributeModifiers builds per-slot modifiers from a single
 * stack. Change, run on the server after equip and unequip, sums every worn copy into modifiers
 * under three fixed ids. The tooltip rebuilds its lines from the same level, and worn copies stay
 * in place on death.
 */
package com.dralavan.TroveGeode.Item;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.dralavan.TroveGeode.Event.GeodeEvents;
import com.dralavan.TroveGeode.GeodeItems;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.common.DropRule;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class OmniToolItem extends Item implements ICurioItem {
    public OmniToolItem(Properties properties) {
        super(properties.stacksTo(1).rarity(Rarity.UNCOMMON).durability(0));
    }
    // 饰品穿戴时
    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
        // Default curio equip handling runs first. The recompute then happens only on the logical
        // server, since isClientSide is true for the client's copy of the level.
        defaultInstance.onEquip(slotContext, prevStack);
        if(slotContext.entity() instanceof Player player && !player.level().isClientSide) {
            Change(player);
        }
    }

    // 饰品卸下时
    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        defaultInstance.onUnequip(slotContext, newStack);
        if(slotContext.entity() instanceof Player player && !player.level().isClientSide) {
            Change(player);
        }
    }

    /**
     * These ids have no namespace, so parse places them in the minecraft namespace. Change removes
     * and re-adds its modifiers under exactly these ids, with RANGE going on block interaction
     * range.
     */
    public static final ResourceLocation MINING = ResourceLocation.parse("omni_mining");
    public static final ResourceLocation RANGE = ResourceLocation.parse("omni_max_health");
    public static final ResourceLocation SUBMINING = ResourceLocation.parse("omni_sub_mining");

    // 更新属性
    public void Change(Player player) {
        // A null list ends the method and leaves the current fixed-id modifiers as they were. An
        // empty list runs on and sets all three to zero.
        List<SlotResult> map = GeodeEvents.GetCuriosItems(GeodeItems.OMNI_ITEM.get(),player);
        if(map == null) {
            return;
        }
        float mining = 0;
        float miningRange = 0;
        float sub = 0;
        // Every worn copy adds its own share, starting with 0.25 mining. One copy at level 4 gives
        // mining 0.25 + 0.25 + 0.25 = 0.75 and range 0.5. A second copy at level 0 lifts mining to
        // 1.0.
        for(int i = 0; i < map.size(); i++) {
            int itemLevel = map.get(i).stack().getOrDefault(GeodeItems.GEODE_LEVEL.get(),0);
            mining += 0.25f;
            if(ReachLevels(itemLevel,1)) mining += 0.25f;
            if(ReachLevels(itemLevel,2)) miningRange += 0.5f;
            if(ReachLevels(itemLevel,4)) mining += 0.25f;
            if(ReachLevels(itemLevel,5)) sub += 0.5f;
            if(ReachLevels(itemLevel,6)) miningRange += 0.5f;
            if(ReachLevels(itemLevel,8)) mining += 0.25f;
        }
        // Old modifiers are removed before re-adding, because adding an id that is already present
        // on an attribute instance throws. Transient modifiers are not written to the player's
        // saved data.
        AttributeInstance breaks = player.getAttribute(Attributes.BLOCK_BREAK_SPEED);
        AttributeInstance range = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE);
        AttributeInstance subBreak = player.getAttribute(Attributes.SUBMERGED_MINING_SPEED);
        // 移除
        breaks.removeModifier(MINING);
        range.removeModifier(RANGE);
        subBreak.removeModifier(SUBMINING);
        // 新增
        breaks.addTransientModifier(new AttributeModifier(MINING,mining, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        // Range is a flat ADD_VALUE in blocks, whereas both speeds use ADD_MULTIPLIED_BASE, so a
        // mining total of 0.75 adds 75% of the base break speed.
        range.addTransientModifier(new AttributeModifier(RANGE,miningRange, AttributeModifier.Operation.ADD_VALUE));
        subBreak.addTransientModifier(new AttributeModifier(SUBMINING,sub, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }

    // 饰品佩戴时
    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(SlotContext slotContext, ResourceLocation id, ItemStack stack) {
        // Built from this stack alone, starting at 0.25 mining like one copy in Change, and each
        // id is the slot id plus a suffix. Submerged speed is only put from level 5, while break
        // speed and range are always put, with range at 0 below level 2. At level 8 or more the
        // values are 1.0, 1.0 and 0.5.
        Multimap<Holder<Attribute>, AttributeModifier> map = LinkedHashMultimap.create();
        float mining = 0.25f;
        float miningRange = 0;
        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL.get(),0);
        if(ReachLevels(itemLevel,1)) {
            mining += 0.25f;
        }
        if(ReachLevels(itemLevel,2)) {
            miningRange += 0.5f;
        }
        if(ReachLevels(itemLevel,4)) {
            mining += 0.25f;
        }
        if(ReachLevels(itemLevel,5)) {
            map.put(Attributes.SUBMERGED_MINING_SPEED, new AttributeModifier(id.withSuffix("/submerged_mining_speed"), 0.5, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
        if(ReachLevels(itemLevel,6)) {
            miningRange += 0.5f;
        }

        if(ReachLevels(itemLevel,8)) {
            mining += 0.25f;
        }
        // 添加挖掘速度加成
        map.put(Attributes.BLOCK_BREAK_SPEED, new AttributeModifier(id.withSuffix("/block_break_speed"), mining, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));

        // 添加挖掘范围加成
        map.put(Attributes.BLOCK_INTERACTION_RANGE, new AttributeModifier(id.withSuffix("/block_interaction_range"), miningRange, AttributeModifier.Operation.ADD_VALUE));

        return map;
    }

    @Override
    public List<Component> getAttributesTooltip(List<Component> tooltips, Item.TooltipContext context, ItemStack stack) {

        // The stored level counts from 0 and is shown plus one, so a stack without the component
        // reads as level 1. Clearing the incoming list replaces all earlier lines with this
        // layout.
        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL.get(),0);

        tooltips.clear();

        tooltips.add(Component.literal(""));
        tooltips.add(Component.translatable("geode.modder.level").append(String.valueOf(itemLevel + 1)).withColor(0xFFFF55));
        tooltips.add(Component.literal(""));

        // With shift held, all ten level lines are listed, each in the header colour once reached
        // and grey otherwise; without shift only the hint line follows. The rebuilt list then
        // passes through the default curio tooltip handling, whose result is returned.
        if(Screen.hasShiftDown()) {
            tooltips.add(Component.translatable("omni.level.0").withColor(ReachLevelWithColor(itemLevel,0)));
            tooltips.add(Component.translatable("omni.level.1").withColor(ReachLevelWithColor(itemLevel,1)));
            tooltips.add(Component.translatable("omni.level.2").withColor(ReachLevelWithColor(itemLevel,2)));
            tooltips.add(Component.translatable("omni.level.3").withColor(ReachLevelWithColor(itemLevel,3)));
            tooltips.add(Component.translatable("omni.level.4").withColor(ReachLevelWithColor(itemLevel,4)));
            tooltips.add(Component.translatable("omni.level.5").withColor(ReachLevelWithColor(itemLevel,5)));
            tooltips.add(Component.translatable("omni.level.6").withColor(ReachLevelWithColor(itemLevel,6)));
            tooltips.add(Component.translatable("omni.level.7").withColor(ReachLevelWithColor(itemLevel,7)));
            tooltips.add(Component.translatable("omni.level.8").withColor(ReachLevelWithColor(itemLevel,8)));
            tooltips.add(Component.translatable("omni.level.9").withColor(ReachLevelWithColor(itemLevel,9)));
        }
        else {
            tooltips.add(Component.translatable("geode.modder.shift").withColor(0xFFFF55));
        }

        return defaultInstance.getAttributesTooltip(tooltips, context);
    }

    public boolean ReachLevels(int itemLevel, int level) {
        if(itemLevel >= level) {
            return true;
        }
        return false;
    }

    public int ReachLevelWithColor(int itemLevel, int level) {
        if(itemLevel >= level) {
            return 0xFFFF55;
        }
        return 0xAAAAAA;
    }

    @Override
    public @Nonnull DropRule getDropRule(SlotContext slotContext, DamageSource source, boolean recentlyHit, ItemStack stack) {
        // ALWAYS_KEEP leaves the curio in its slot when the wearer dies, whatever the damage
        // source.
        return DropRule.ALWAYS_KEEP;
    }
}
