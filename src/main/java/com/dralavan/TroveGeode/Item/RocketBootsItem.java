/*
 * Curio whose per-slot modifiers lower jump strength and gravity and raise safe fall distance by
 * fixed amounts. Equip and unequip hand off to Change on the server. The amounts themselves come
 * only from getAttributeModifiers. The tooltip shows ten level lines coloured by the stack's
 * GEODE_LEVEL, and the boots are kept on death.
 */
package com.dralavan.TroveGeode.Item;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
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
import top.theillusivec4.curios.api.common.DropRule;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Curio that lowers jump strength and gravity and extends safe fall distance. The amounts are the
 * same at every level, and each worn copy adds them once through its slot.
 */
public class RocketBootsItem extends Item implements ICurioItem {
    /**
     * Single-stack, unbreakable and uncommon.
     */
    public RocketBootsItem(Properties properties) {
        super(properties.stacksTo(1).rarity(Rarity.UNCOMMON).durability(0));
    }
    // 饰品穿戴时
    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
        // Default curio equip handling runs first, then Change runs only on the logical server.
        defaultInstance.onEquip(slotContext, prevStack);
        if(slotContext.entity() instanceof Player player && !player.level().isClientSide) {
            Change(player);
        }
    }

    // 饰品卸下时
    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        defaultInstance.onUnequip(slotContext, newStack);
        // Unequip runs the same server-only Change as equip.
        if(slotContext.entity() instanceof Player player && !player.level().isClientSide) {
            Change(player);
        }
    }

    /**
     * These ids have no namespace, so they land in the minecraft namespace. Change removes
     * modifiers under them, and nothing in this class adds them.
     */
    public static final ResourceLocation JUMP = ResourceLocation.parse("rocket_jump");
    public static final ResourceLocation GRAVITY = ResourceLocation.parse("rocket_gravity");
    public static final ResourceLocation SAFE_FALL = ResourceLocation.parse("rocket_safe_fall");

    // 更新属性
    public void Change(Player player) {
        // Only removes these fixed-id modifiers, worn boots or not: the slot modifiers from
        // getAttributeModifiers already carry the amounts.
        AttributeInstance jump = player.getAttribute(Attributes.JUMP_STRENGTH);
        AttributeInstance gravity = player.getAttribute(Attributes.GRAVITY);
        AttributeInstance safe_fall = player.getAttribute(Attributes.SAFE_FALL_DISTANCE);
        // 移除
        jump.removeModifier(JUMP);
        gravity.removeModifier(GRAVITY);
        safe_fall.removeModifier(SAFE_FALL);
    }

    // 饰品佩戴时
    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(SlotContext slotContext, ResourceLocation id, ItemStack stack) {
        // Each id is the slot id plus a suffix, so each slot contributes one entry per attribute.
        // With vanilla bases of 0.42 jump strength, 0.08 gravity and 3 safe fall distance, one
        // worn pair gives 0.12, 0.05 and 6.
        Multimap<Holder<Attribute>, AttributeModifier> map = LinkedHashMultimap.create();
        // 跳跃属性
        map.put(Attributes.JUMP_STRENGTH, new AttributeModifier(id.withSuffix("/jump_strength"), -0.3f, AttributeModifier.Operation.ADD_VALUE));
        // 重力属性
        map.put(Attributes.GRAVITY, new AttributeModifier(id.withSuffix("/gravity"), -0.03f, AttributeModifier.Operation.ADD_VALUE));
        // 摔落保护
        map.put(Attributes.SAFE_FALL_DISTANCE, new AttributeModifier(id.withSuffix("/safe_fall_distance"), 3, AttributeModifier.Operation.ADD_VALUE));
        return map;
    }

    @Override
    public List<Component> getAttributesTooltip(List<Component> tooltips, Item.TooltipContext context, ItemStack stack) {

        // The level only colours the tooltip lines here. It is shown plus one, so a stack without
        // the component reads as level 1.
        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL.get(),0);

        tooltips.clear();

        tooltips.add(Component.literal(""));
        tooltips.add(Component.translatable("geode.modder.level").append(String.valueOf(itemLevel + 1)).withColor(0xFFFF55));
        tooltips.add(Component.literal(""));

        // Shift lists the ten rocket lines, each in the header colour once reached and grey
        // otherwise. Without shift only the hint line is added before the default curio handling
        // runs.
        if(Screen.hasShiftDown()) {
            tooltips.add(Component.translatable("rocket.level.0").withColor(ReachLevelWithColor(itemLevel,0)));
            tooltips.add(Component.translatable("rocket.level.1").withColor(ReachLevelWithColor(itemLevel,1)));
            tooltips.add(Component.translatable("rocket.level.2").withColor(ReachLevelWithColor(itemLevel,2)));
            tooltips.add(Component.translatable("rocket.level.3").withColor(ReachLevelWithColor(itemLevel,3)));
            tooltips.add(Component.translatable("rocket.level.4").withColor(ReachLevelWithColor(itemLevel,4)));
            tooltips.add(Component.translatable("rocket.level.5").withColor(ReachLevelWithColor(itemLevel,5)));
            tooltips.add(Component.translatable("rocket.level.6").withColor(ReachLevelWithColor(itemLevel,6)));
            tooltips.add(Component.translatable("rocket.level.7").withColor(ReachLevelWithColor(itemLevel,7)));
            tooltips.add(Component.translatable("rocket.level.8").withColor(ReachLevelWithColor(itemLevel,8)));
            tooltips.add(Component.translatable("rocket.level.9").withColor(ReachLevelWithColor(itemLevel,9)));
        }
        else {
            tooltips.add(Component.translatable("geode.modder.shift").withColor(0xFFFF55));
        }

        return defaultInstance.getAttributesTooltip(tooltips, context);
    }

    /**
     * True when itemLevel is at or above level. The tooltip uses the colour variant below instead.
     */
    public boolean ReachLevels(int itemLevel, int level) {
        if(itemLevel >= level) {
            return true;
        }
        return false;
    }

    /**
     * Returns the same colour as the level header once the threshold is reached, and grey below
     * it.
     */
    public int ReachLevelWithColor(int itemLevel, int level) {
        if(itemLevel >= level) {
            return 0xFFFF55;
        }
        return 0xAAAAAA;
    }

    @Override
    public @Nonnull DropRule getDropRule(SlotContext slotContext, DamageSource source, boolean recentlyHit, ItemStack stack) {
        // The boots stay in their slot on death, whatever the damage source.
        return DropRule.ALWAYS_KEEP;
    }
}
