/*
 * Gives passive health, armor and toughness bonuses that grow with each equipped stack's
 * GEODE_LEVEL. On server-side equip and unequip, Change totals the bonuses over every stack that
 * GeodeEvents.GetCuriosItems finds and swaps four transient modifiers with fixed ids onto the
 * player, so they reflect the whole set. getAttributeModifiers returns a single stack's bonuses
 * under ids built from the id passed in. ReachLevels is the shared level test, the tooltip lights
 * the level lines reached, and the stack is kept on death.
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

public class GasItem extends Item implements ICurioItem {
    
    public GasItem(Properties properties) {
        super(properties
                .stacksTo(1)
                .rarity(Rarity.UNCOMMON)
                .durability(0));
    }
    
    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
        defaultInstance.onEquip(slotContext, prevStack);
        // Client-side calls are skipped, so these modifiers are only set on the server copy of the
        // player.
        if (slotContext.entity() instanceof Player player && !player.level().isClientSide()) {
            Change(player);
        }
    }
    
    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack){
        defaultInstance.onUnequip(slotContext, newStack);
        if (slotContext.entity() instanceof Player player && !player.level().isClientSide()) {
            Change(player);
        }
    }
    
    /**
     * Fixed ids keep one modifier per attribute no matter how many stacks are worn. Parsing with
     * no namespace puts them under minecraft.
     */
    public static final ResourceLocation HEALTH = ResourceLocation.parse("gas_health");
    public static final ResourceLocation MAX_HEALTH = ResourceLocation.parse("gas_max_health");
    public static final ResourceLocation ARMOR = ResourceLocation.parse("gas_armor");
    public static final ResourceLocation ARMORT = ResourceLocation.parse("gas_armort");
    
    public void Change (Player player) {
        List<SlotResult> map = GeodeEvents.GetCuriosItems(GeodeItems.GAS_ITEM.get(), player);
        int health = 0;
        int armor = 0;
        int toughness = 0;
        float maxhealth = 0;
        // A null list returns before any removal, leaving earlier modifiers in place. An empty
        // list carries on and replaces them with zero values.
        if (map == null) {return;}
        // Each stack gives 4 health, plus 4 more at levels 1, 3, 5 and 7. It adds 1 armor at
        // levels 2, 4 and 6, 1 toughness at 8, and a 0.10 multiplier at 9. Stacks at levels 9 and
        // 2 total 28 health, 4 armor, 1 toughness and 0.10.
        for (int i = 0; i < map.size(); ++i) {
            int itemLevel = map.get(i).stack().getOrDefault(GeodeItems.GEODE_LEVEL, 0);
            health += 4;
            if (ReachLevels (itemLevel, 1)) {health += 4;}
            if (ReachLevels (itemLevel, 2)) {++armor;}
            if (ReachLevels (itemLevel, 3)) {health += 4;}
            if (ReachLevels (itemLevel, 4)) {++armor;}
            if (ReachLevels (itemLevel, 5)) {health += 4;}
            if (ReachLevels (itemLevel, 6)) {++armor;}
            if (ReachLevels (itemLevel, 7)) {health += 4;}
            if (ReachLevels (itemLevel, 8)) {++toughness;}
            if (ReachLevels (itemLevel, 9)) {maxhealth += 0.10F;}
        }
        AttributeInstance heals = player.getAttribute(Attributes.MAX_HEALTH);
        AttributeInstance armors = player.getAttribute(Attributes.ARMOR);
        AttributeInstance armorTs = player.getAttribute(Attributes.ARMOR_TOUGHNESS);
        // Old modifiers are removed first because adding a transient modifier whose id is already
        // present throws. Transient modifiers are not saved with the player, so they only exist
        // from the last equip or unequip.
        heals.removeModifier(HEALTH);
        heals.removeModifier(MAX_HEALTH);
        armors.removeModifier(ARMOR);
        armorTs.removeModifier(ARMORT);
        heals.addTransientModifier(new AttributeModifier(HEALTH, health, AttributeModifier.Operation.ADD_VALUE));
        // ADD_MULTIPLIED_TOTAL scales the final max health by 1 + maxhealth: 1.1 with one level-9
        // stack, 1.2 with two.
        heals.addTransientModifier(new AttributeModifier(MAX_HEALTH, maxhealth, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        armors.addTransientModifier(new AttributeModifier(ARMOR, armor, AttributeModifier.Operation.ADD_VALUE));
        armorTs.addTransientModifier(new AttributeModifier(ARMORT, toughness, AttributeModifier.Operation.ADD_VALUE));
    }
    
    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(SlotContext slotContext, ResourceLocation id, ItemStack stack) {
        // A LinkedHashMultimap lets MAX_HEALTH hold two modifiers with different ids, kept in
        // insertion order.
        Multimap<Holder<Attribute>, AttributeModifier> map = LinkedHashMultimap.create();
        int health = 4;
        int armor = 0;
        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL, 0);
        if (ReachLevels (itemLevel, 1)) {health += 4;}
        if (ReachLevels (itemLevel, 2)) {++armor;}
        if (ReachLevels (itemLevel, 3)) {health += 4;}
        if (ReachLevels (itemLevel, 4)) {++armor;}
        if (ReachLevels (itemLevel, 5)) {health += 4;}
        if (ReachLevels (itemLevel, 6)) {++armor;}
        if (ReachLevels (itemLevel, 7)) {health += 4;}
        // Toughness and the 0.1 multiplier appear only from levels 8 and 9. Armor and flat health
        // are always added, armor even when it is 0.
        if (ReachLevels (itemLevel, 8)) {map.put(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(id.withSuffix("/armor_toughness"), 1, AttributeModifier.Operation.ADD_VALUE));}
        if (ReachLevels (itemLevel, 9)) {map.put(Attributes.MAX_HEALTH, new AttributeModifier(id.withSuffix("/max_health"), 0.1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));}
        map.put(Attributes.ARMOR, new AttributeModifier(id.withSuffix("/armor"), armor, AttributeModifier.Operation.ADD_VALUE));
        // For example, level 5 yields 16 flat health and 2 armor.
        map.put(Attributes.MAX_HEALTH, new AttributeModifier(id.withSuffix("/health"), health, AttributeModifier.Operation.ADD_VALUE));
        return map;
    }
    
    @Override
    public List<Component> getAttributesTooltip(List<Component> tooltips, TooltipContext context, ItemStack stack) {
        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL, 0);
        // The default lines are cleared, and the stored level is shown plus one.
        tooltips.clear();
        tooltips.add(Component.literal(""));
        
        tooltips.add((Component.translatable("geode.modder.level").append(String.valueOf(itemLevel + 1))).withColor(0xFFFF55));
        tooltips.add(Component.literal(""));
        if (Screen.hasShiftDown()) {
            tooltips.add((Component.translatable("gas.level.0")).withColor(ReachLevelWithColor (itemLevel, 0)));
            tooltips.add((Component.translatable("gas.level.1")).withColor(ReachLevelWithColor (itemLevel, 1)));
            tooltips.add((Component.translatable("gas.level.2")).withColor(ReachLevelWithColor (itemLevel, 2)));
            tooltips.add((Component.translatable("gas.level.3")).withColor(ReachLevelWithColor (itemLevel, 3)));
            tooltips.add((Component.translatable("gas.level.4")).withColor(ReachLevelWithColor (itemLevel, 4)));
            tooltips.add((Component.translatable("gas.level.5")).withColor(ReachLevelWithColor (itemLevel, 5)));
            tooltips.add((Component.translatable("gas.level.6")).withColor(ReachLevelWithColor (itemLevel, 6)));
            tooltips.add((Component.translatable("gas.level.7")).withColor(ReachLevelWithColor (itemLevel, 7)));
            tooltips.add((Component.translatable("gas.level.8")).withColor(ReachLevelWithColor (itemLevel, 8)));
            tooltips.add((Component.translatable("gas.level.9")).withColor(ReachLevelWithColor (itemLevel, 9)));
        }
        else {tooltips.add((Component.translatable("geode.modder.shift")).withColor(0xFFFF55));}
        
        return defaultInstance.getAttributesTooltip(tooltips, context);
    }
    
    /**
     * The test is inclusive, so a stack at level 3 counts as reaching 3.
     */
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
