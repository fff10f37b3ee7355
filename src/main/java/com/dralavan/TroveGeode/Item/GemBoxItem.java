/*
 * Opens a gem box when a player uses it, on the server side only. A held stack in the
 * geode:gem_box tag is matched against four box items, and each branch picks one of four gems with
 * equal odds. Plain boxes give unenchanted gems, and empowered boxes give enchanted empowered
 * gems. The crystal and mystic variants fix the gem's rarity first. The new stack is then filled
 * in by GemItem.InitGemAbility and handed to the player, and one box is spent. The client side
 * only falls through to the base behaviour.
 */
package com.dralavan.TroveGeode.Item;

import com.dralavan.TroveGeode.GeodeItems;

import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.ItemHandlerHelper;

public class GemBoxItem extends Item {
    public GemBoxItem(Properties properties) {super(properties.stacksTo(16));}

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand usedHand) {
        // Rolling and giving happen only on the server, so the client never creates a gem of its
        // own that could differ from the server's roll.
        if (!level.isClientSide) {
            ItemStack itemstack = player.getItemInHand(usedHand);
            Random random = new Random();

            // Stacks outside this tag skip every branch and are never spent.
            if (itemstack.is(ItemTags.create(ResourceLocation.parse("geode:gem_box")))) {
                if (itemstack.is(GeodeItems.GEM_BOX)) {
                    Item items[] = {
                            GeodeItems.WATER_GEM.get(),
                            GeodeItems.AIR_GEM.get(),
                            GeodeItems.FIRE_GEM.get(),
                            GeodeItems.COSMIC_GEM.get(),
                    };

                    // nextInt(4) yields 0 to 3, so each of the four gems has a 1 in 4 chance.
                    ItemStack stack = new ItemStack(items[random.nextInt(items.length)]);
                    // With enchant false, the gem keeps three entries and two stars, and its
                    // enchant is recorded as "common".
                    GemItem.InitGemAbility(
                        /* ItemStack: item*/      stack,
                        /* boolean: enchant */    false
                    );

                    // The helper adds the stack to the inventory and drops it at the player when
                    // there is no room.
                    ItemHandlerHelper.giveItemToPlayer(player, stack);
                } else if (itemstack.is(GeodeItems.EMPOWERED_GEM_BOX)) {
                    Item items[] = {
                            GeodeItems.EMPOWERED_WATER_GEM.get(),
                            GeodeItems.EMPOWERED_AIR_GEM.get(),
                            GeodeItems.EMPOWERED_FIRE_GEM.get(),
                            GeodeItems.EMPOWERED_COSMIC_GEM.get(),
                    };
                    ItemStack stack = new ItemStack(items[random.nextInt(items.length)]);

                    // Enchanting costs the gem either one entry or gains it a third star, chosen
                    // by a coin flip inside InitGemAbility.
                    GemItem.InitGemAbility(
                        /* ItemStack: item         */ stack,
                        /* boolean: enchant       */ true
                    );

                    ItemHandlerHelper.giveItemToPlayer(player, stack);
                } else if (itemstack.is(GeodeItems.EMPOWERED_CRYSTAL_GEM_BOX)) {
                    Item items[] = {
                            GeodeItems.EMPOWERED_WATER_GEM.get(),
                            GeodeItems.EMPOWERED_AIR_GEM.get(),
                            GeodeItems.EMPOWERED_FIRE_GEM.get(),
                            GeodeItems.EMPOWERED_COSMIC_GEM.get(),
                    };
                    ItemStack stack = new ItemStack(items[random.nextInt(items.length)]);

                    // Rarity must be stored before InitGemAbility runs, because that method reads
                    // GEM_RARITY. It only upgrades rarity 0 to 1, so a preset 2 survives the roll.
                    GemItem.SetRarity(
                        /* ItemStack: item      */ stack,
                        /* int: rarity          */ 2 // 0 = radiant, 1 = stellar, 2 = crystal, 3 = mystic
                    );

                    GemItem.InitGemAbility(
                        /* ItemStack: item         */ stack,
                        /* boolean: enchant        */ true
                    );

                    ItemHandlerHelper.giveItemToPlayer(player, stack);
                } else if (itemstack.is(GeodeItems.EMPOWERED_MYSTIC_GEM_BOX)) {
                    Item items[] = {
                            GeodeItems.EMPOWERED_WATER_GEM.get(),
                            GeodeItems.EMPOWERED_AIR_GEM.get(),
                            GeodeItems.EMPOWERED_FIRE_GEM.get(),
                            GeodeItems.EMPOWERED_COSMIC_GEM.get(),
                    };
                    ItemStack stack = new ItemStack(items[random.nextInt(items.length)]);

                    // Same order as the crystal box. Rarity 3 is stored first so InitGemAbility
                    // keeps it and scales the name colour and max level to mystic.
                    GemItem.SetRarity(
                        /* ItemStack: item      */ stack,
                        /* int: rarity          */ 3 // 0 = radiant, 1 = stellar, 2 = crystal, 3 = mystic
                    );

                    GemItem.InitGemAbility(
                        /* ItemStack: item         */ stack,
                        /* boolean: enchant        */ true
                    );

                    ItemHandlerHelper.giveItemToPlayer(player, stack);
                }
                // Creative players keep the box; everyone else spends one. Spent after the checks
                // above, since a spent last box is empty and no longer matches its item.
                if (!player.getAbilities().instabuild) itemstack.shrink(1);
            }
        }
        // Both sides return whatever the base Item.use gives, so the result does not depend on
        // which box was opened.
        return super.use(level, player, usedHand);
    }
}
