/*
 * Rolls, upgrades and displays equippable gems whose stats are stored on the stack. InitGemAbility
 * builds a random entry list, stars, rarity and enchant, and writes them as one GemData. UpGrade
 * later raises the level and, at set levels, adds stars and entries. The tooltip reads the same
 * data back through GemEvents. With shift held, it shows totals summed over the player's equipped
 * gems. Equipping or unequipping on the server reapplies two max-health modifiers from those
 * totals. canEquip limits how many gems with the same enchant may be worn.
 */
package com.dralavan.TroveGeode.Item;

import com.dralavan.TroveGeode.Event.GemEntry;
import com.dralavan.TroveGeode.Event.GemEvents;
import com.dralavan.TroveGeode.GeodeItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.annotation.Nonnull;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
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
 * A curio gem whose stats, stars, level and enchant live in the stack's GEM_ABILITY, GEODE_LEVEL
 * and GEM_RARITY components.
 */
public class GemItem extends Item implements ICurioItem {
    public GemItem(Item.Properties properties) {
        // stacksTo(1) keeps every gem in its own stack, since each one carries its own rolled
        // data.
        super(properties.stacksTo(1).rarity(Rarity.UNCOMMON).durability(0));
    }

    @Override
    public List<Component> getAttributesTooltip(List<Component> tooltips, Item.TooltipContext context, ItemStack stack) {
        GemEvents.GemData data = GemEvents.GetGemEntries(stack);

        // Default attribute lines are discarded, so only the lines built below are shown.
        tooltips.clear();
        tooltips.add(Component.literal(""));

        // A null result means the stack has no readable gem data yet, so only the pick hint is
        // shown.
        if (data == null) {
            tooltips.add(Component.translatable("geode.gem.pick").withColor(0xFFFF55));

            return defaultInstance.getAttributesTooltip(tooltips, context);
        } else {
            int color = GetRarityColor(data.rarity);

            // Without shift the tooltip describes this one gem. With shift it shows the totals
            // over all of the player's equipped gems.
            if (!Screen.hasShiftDown()) {
                // Shown as current over maximum. For example, a crystal gem at level 7 reads
                // "7/30".
                tooltips.add(Component.translatable("geode.gem.level").append(String.valueOf(data.level)).append("/").append(String.valueOf(GetRarityMaxLevel(data.rarity))).withColor(color));

                String starString = "";
                // One star character per star, so star 3 builds "★★★".
                for (int i = 0;i < data.star;i++) starString += "★";

                tooltips.add(Component.translatable(GetRarityName(data.rarity)).append(starString).withColor(color));
                // "common" is the enchant InitGemAbility records for unenchanted gems, so only
                // enchanted gems get a description line.
                if (!data.enchant.equals("common")) tooltips.add(Component.translatable("descript." + data.enchant).withColor(color));

                tooltips.add(Component.literal(""));
                // Each entry formats its own line from the gem's rarity, its level and whether it
                // is enchanted.
                for (int i = 0;i < data.entries.size();i++) tooltips.add(
                        data
                                .entries
                                .get(i)
                                .EntryToComponent(
                                        data.rarity,
                                        data.level,
                                        !data.enchant.equals("common")
                                )
                                .withColor(0xFFFF55)
                );
                tooltips.add(Component.literal(""));
                tooltips.add(Component.translatable("geode.gem.shift").withColor(0xFFFF55));
            } else {
                // The client player is null when no world is loaded, and then no total lines are
                // added.
                Player player = Minecraft.getInstance().player;
                if (player != null) {
                    tooltips.add(Component.translatable("geode.ability.total").withColor(0xFFFF55));

                    float attributes[] = GemEvents.GetGemsEntries(player);

                    // Slots 0 to 6 of the totals array are, in order, the values behind the pd,
                    // md, ch, cd, mh, pmh and light keys. Slots 2, 3 and 5 are shown as
                    // percentages.
                    tooltips.add(Component.translatable("geode.ability.pd").append(" + " + String.format("%.2f", attributes[0])).withColor(0xFFFF55));
                    tooltips.add(Component.translatable("geode.ability.md").append(" + " + String.format("%.2f", attributes[1])).withColor(0xFFFF55));
                    tooltips.add(Component.translatable("geode.ability.ch").append(" + " + String.format("%.2f", attributes[2]) + "%").withColor(0xFFFF55));
                    tooltips.add(Component.translatable("geode.ability.cd").append(" + " + String.format("%.2f", attributes[3]) + "%").withColor(0xFFFF55));
                    tooltips.add(Component.translatable("geode.ability.mh").append(" + " + String.format("%.2f", attributes[4])).withColor(0xFFFF55));
                    tooltips.add(Component.translatable("geode.ability.pmh").append(" + " + String.format("%.2f", attributes[5]) + "%").withColor(0xFFFF55));
                    // Light is floored and printed without decimals, so a total of 4.7 reads "4".
                    tooltips.add(Component.translatable("geode.ability.light").append(" + " + String.format("%.0f", Math.floor(attributes[6]))).withColor(0xFFFF55));

                    tooltips.add(Component.literal(""));

                    List<GemEvents.GemEnchantData> enchants = GemEvents.GetSlotEnchants(player);
                    for (int i=0;i<enchants.size();i++) tooltips.add(Component.translatable("enchant." + enchants.get(i).enchant).withColor(0xFFFF55));
                }
            }

            return defaultInstance.getAttributesTooltip(tooltips, context);
        }
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // Gems outside the geode:enchant_gems tag skip the enchant check and use the default rule.
        if (!stack.is(ItemTags.create(ResourceLocation.parse("geode:enchant_gems")))) return defaultInstance.canEquip(slotContext);

        GemEvents.GemData data = GemEvents.GetGemEntries(stack);

        List<GemEvents.GemEnchantData> slotEnchants = slotContext.entity() instanceof Player player ? GemEvents.GetSlotEnchants(player) : List.of();
        int size = 0;
        for (GemEvents.GemEnchantData enchantData : slotEnchants) {
            // Counts listed slot enchants equal to this gem's enchant and refuses on the second
            // match. For example, matches [a, a] push size to 2, which is over 1, so false. Null
            // data never matches, so equipping is allowed.
            if (data != null && enchantData.enchant.equals(data.enchant)) if (++size > 1) return false;
        }

        return true;
    }

    /**
     * Pool for non-cosmic gems: eight names, each drawn with a 1 in 8 chance.
     */
    public static final String[] CommonEnchant = {
        "cubic_curtain", "explosive_epilogue", "mired_mojo",
        "pyrodisc", "spirit_surge", "stinging_curse",
        "stunburst", "volatile_velocity",
    };

    /**
     * Pool for gems in the geode:cosmic_gems tag: four names, each drawn with a 1 in 4 chance.
     */
    public static final String[] CosmicEnchant = {
        "berserk_battler", "empyrean_barrier",
        "flower_power", "vampirian_vanquisher",
    };

    public static String GetRandomEnchant(boolean isCosmic) {
        String name = "";

        Random rand = new Random();
        if (isCosmic) name = CosmicEnchant[rand.nextInt(CosmicEnchant.length)];
        else name = CommonEnchant[rand.nextInt(CommonEnchant.length)];

        return name;
    }

    /**
     * Maps rarity 0 to 3 onto translation keys. Any other value returns an empty string.
     */
    public static String GetRarityName(int value) {
        String name = "";

        switch (value) {
            case 0 -> name = "geode.rarity.radiant";
            case 1 -> name = "geode.rarity.stellar";
            case 2 -> name = "geode.rarity.crystal";
            case 3 -> name = "geode.rarity.mystic";
        }

        return name;
    }

    /**
     * Level caps per rarity. Any other value gives 0, which makes UpGrade's level check fail, so
     * such a gem never advances.
     */
    public static int GetRarityMaxLevel(int value) {
        int baseLevel = 0;

        switch (value) {
            case 0 -> baseLevel = 23;
            case 1 -> baseLevel = 25;
            case 2 -> baseLevel = 30;
            case 3 -> baseLevel = 35;
        }

        return baseLevel;
    }

    /**
     * Stores the rarity, then flattens the current hover name to plain text and recolours it. This
     * is why a name set earlier, such as the enchant name, keeps its text but takes the rarity
     * colour.
     */
    public static void SetRarity(ItemStack stack, int value) {
        stack.set(GeodeItems.GEM_RARITY, value);

        MutableComponent name = Component.empty().append(stack.getHoverName().getString()).withColor(GetRarityColor(value));
        stack.set(DataComponents.ITEM_NAME, name);
    }

    /**
     * Unknown rarities fall back to the same yellow as radiant.
     */
    public static int GetRarityColor(int value) {
        int color = 0xFFFF55;

        switch (value) {
            case 0 -> color = 0xFFFF55;
            case 1 -> color = 0xFFC000;
            case 2 -> color = 0x00FFFF;
            case 3 -> color = 0xFF8000;
        }

        return color;
    }

    public static void UpGrade(ItemStack stack) {
        // level is the candidate new level, one above the stored value.
        int level = stack.getOrDefault(GeodeItems.GEODE_LEVEL, 0) + 1;
        int rarity = stack.getOrDefault(GeodeItems.GEM_RARITY, 0);
        int max_level = GetRarityMaxLevel(rarity);

        // Reads the entries and counters before changing anything. They are written back together
        // with the level only if the upgrade applies.
        GemEvents.GemData data = GemEvents.GetGemEntries(stack);
        Random random = new Random();

        // At or past the cap nothing is written. For radiant (cap 23), a stored 22 yields 23,
        // which fails the check, so the stack is left as it is.
        if (level < max_level) {
            // Milestones fall on new levels 4, 9, 14, 19, 24 and so on. For example, a stored 3
            // becomes 4, and 4 + 1 = 5 divides by 5.
            if ((level + 1) % 5 == 0) {
                // Stars stop at 5, so later milestones only spend jumps.
                if (data.star < 5) data.star++;

                // Each milestone spends one jump while any remain. Once jumps run out, milestones
                // add only stars.
                if (data.jump > 0) {
                    int percentage = random.nextInt(10001);

                    // Below three entries a new one is added from the pool for the current
                    // entries. At three, a random existing entry gets one more jump and gains 0 to
                    // 10000 in percentage instead.
                    if (data.entries.size() < 3) {
                        List<String> pools = GemEntry.GetEntryPools(data.entries);
                        data.entries.add(new GemEntry(
                                    pools.get(random.nextInt(pools.size())),
                                percentage,
                                0
                        ));
                    } else {
                        GemEntry entry = data.entries.get(random.nextInt(data.entries.size()));

                        entry.jump++;
                        entry.percentage += percentage;
                    }
                    data.jump--;
                }
            }

            stack.set(GeodeItems.GEODE_LEVEL, level);
            stack.set(GeodeItems.GEM_ABILITY, data.getData());
        }
    }

    public static void InitGemAbility(ItemStack stack, boolean isEnchant) {
        // Starts from three entries and two stars. Rarity and level come from components already
        // on the stack, which lets a box preset the rarity.
        int entrySize = 3, star = 2, rarity = stack.getOrDefault(GeodeItems.GEM_RARITY, 0), level = stack.getOrDefault(GeodeItems.GEODE_LEVEL, 0);
        String enchant;
        boolean hasCosmicGem = stack.is(ItemTags.create(ResourceLocation.parse("geode:cosmic_gems")));

        Random rand = new Random();

        if (isEnchant) {
            // Enchanting trades one of two things at even odds: the gem gets 2 entries with 2
            // stars, or 3 entries with 3 stars.
            if (rand.nextInt(2) == 0) entrySize = 2;
            else star = 3;

            enchant = GemItem.GetRandomEnchant(hasCosmicGem);
            // The enchant name is set here so that SetRarity at the end recolours it rather than
            // the base item name.
            stack.set(DataComponents.ITEM_NAME, Component.translatable("enchant." + enchant));
        } else enchant = "common";

        // A radiant gem has a 1 in 3 chance to become stellar. Any preset rarity above 0 is kept.
        if (rand.nextInt(3) == 0 && rarity == 0) rarity = 1;

        List<GemEntry> entries = new ArrayList<>();
        for (int i=0;i<entrySize;i++) {
            int percentage = rand.nextInt(10001);
            GemEntry entry;

            // Cosmic gems always carry one light entry. Every other entry comes from the pool
            // given the entries chosen so far.
            if (hasCosmicGem && i == 0) entry = new GemEntry(GemEntry.LIGHT, percentage, 0);
            else {
                List<String> pools = GemEntry.GetEntryPools(entries);
                entry = new GemEntry(pools.get(rand.nextInt(pools.size())), percentage, 0);
            }

            entries.add(entry);
        }

        // Shuffling stops the light entry from always being listed first.
        Collections.shuffle(entries);

        GemEvents.GemData data = new GemEvents.GemData(entries, level, 3, star, rarity, enchant);
        stack.set(GeodeItems.GEM_ABILITY, data.getData());

        // Called last so the name set above, or the base name, takes the final rarity colour.
        SetRarity(stack, rarity);
    }

    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
        defaultInstance.onEquip(slotContext, prevStack);

        // Health is recomputed only on the server, where attribute changes take effect.
        if (slotContext.entity() instanceof Player player)
            if (!player.level().isClientSide())
                HealthChange(player);
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        defaultInstance.onUnequip(slotContext, newStack);

        if (slotContext.entity() instanceof Player player)
            if (!player.level().isClientSide()) HealthChange(player);
    }

    /**
     * Fixed modifier ids let HealthChange find and replace its own modifiers.
     */
    public static final ResourceLocation MH = ResourceLocation.parse("geode:gem_mh");
    public static final ResourceLocation PMH = ResourceLocation.parse("geode:gem_pmh");

    /**
     * Removing both ids before adding stops repeated equips from stacking bonuses. The modifiers
     * are transient, so they are not saved with the player.
     */
    public static void HealthChange(Player player) {
        float[] attribute = GemEvents.GetGemsEntries(player);

        AttributeInstance health = player.getAttribute(Attributes.MAX_HEALTH);
        if (health != null) {
            health.removeModifier(MH);
            health.removeModifier(PMH);

            health.addTransientModifier(new AttributeModifier(MH, attribute[4], AttributeModifier.Operation.ADD_VALUE));
            // Slot 5 is a percentage, so 20 becomes 0.2 times base health; with a base of 20 this
            // adds 4.
            health.addTransientModifier(new AttributeModifier(PMH, attribute[5] / 100.0f, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
    }

    @Nonnull
    @Override
    public DropRule getDropRule(SlotContext slotContext, DamageSource source, boolean recentlyHit, ItemStack stack) {
        // Equipped gems stay in their slot when the wearer dies.
        return DropRule.ALWAYS_KEEP;
    }
}
