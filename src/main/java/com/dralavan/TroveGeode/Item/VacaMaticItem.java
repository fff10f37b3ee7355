/*
 * Gives a single-stack curio item whose static Skill pays a charge that shrinks with level and
 * then calls Effects with a radius set by GEODE_LEVEL. Effects pulls nearby non-player entities
 * onto the player and makes the player touch loose item entities. From level 8 it also harvests
 * and replants ripe crops, feeding their drops straight to the player. It ends by sending the
 * player's position and the radius to the client.
 */
package com.dralavan.TroveGeode.Item;

import com.dralavan.TroveGeode.Event.GeodeEvents;
import com.dralavan.TroveGeode.GeodeItems;
import com.dralavan.TroveGeode.NetWork.GeodeNet;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.common.DropRule;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class VacaMaticItem extends Item implements ICurioItem {
    public VacaMaticItem(Properties properties) {
        super(properties.stacksTo(1).rarity(Rarity.UNCOMMON).durability(0).component(GeodeItems.GEODE_SKILL, true));
    }

    /**
     * Cost is worked out before charging: 20 minus one at levels 2, 3, 6 and 7, so 16 from level 7
     * on. When ReduceNCharge refuses the charge nothing happens, not even the heal.
     */
    public static void Skill(Level level, Player player, ItemStack stack) {
        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL, 0);
        int used = 20;
        if (itemLevel >= 2) {
            used -= 1;
        }
        if (itemLevel >= 3) {
            used -= 1;
        }
        if (itemLevel >= 6) {
            used -= 1;
        }
        if (itemLevel >= 7) {
            used -= 1;
        }
        if (!GeodeEvents.ReduceNCharge(player, used)) {
            return;
        }
        // Radius is 4 at level 0, 6 from level 1 and 10 from level 5.
        int size = 4;
        if (itemLevel >= 1) {
            size += 2;
        }
        if (itemLevel >= 5) {
            size += 4;
        }
        if (itemLevel >= 4){
            // Heals 4 health points from level 4, before any pull or harvest.
            player.heal(4);
        }
        Effects(size, level, player, itemLevel);
    }

    public static void Effects(int size, Level level, Player player, int itemLevel) {
        // The box is centred one block above the player and grown by size on every side, so at
        // radius 6 it spans 12 blocks per axis. Later distance checks trim it to a sphere around
        // the player's feet.
        AABB boundingBox = new AABB(player.position().add(0, 1, 0), player.position().add(0, 1, 0)).inflate(size);
        // A null entity excludes nothing, so this list holds the player and item entities too.
        // Both lists are taken before any crop drops spawn, so harvested drops are in neither.
        List<Entity> entitys = level.getEntities(null, boundingBox);
        BlockPos center = player.blockPosition();
        List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, boundingBox, entity -> entity.isAlive() && !entity.hasPickUpDelay());

        // Harvest and replant fully grown crops within the radius
        if (itemLevel >= 8) {
            List<ItemEntity> entities = new ArrayList<>();
            for (int x = -size; x <= size; x++) {
                for (int y = -size; y <= size; y++) {
                    for (int z = -size; z <= size; z++) {
                        BlockPos pos = center.offset(x, y, z);
                        // Keeps only blocks whose centre lies within size of the player's block
                        // centre. At radius 6 an offset of (6,0,0) is kept, while (4,4,4), about
                        // 6.93 away, is skipped.
                        if (pos.getCenter().distanceTo(center.getCenter()) <= size) {
                            BlockState state = level.getBlockState(pos);
                            // Any block with the crop AGE property counts, and only age 7 or more
                            // is treated as ripe.
                            if (state.hasProperty(CropBlock.AGE)) {
                                int currentAge = state.getValue(CropBlock.AGE);
                                int maxAge = 7;
                                if (currentAge >= maxAge && maxAge != 1) {
                                    // Drops are rolled with no entity, and the cast needs a server
                                    // level. At level 9 each stack's count is doubled, so a stack
                                    // of 2 becomes 4.
                                    List<ItemStack> stacks = Block.getDrops(state, (ServerLevel) level, pos, null);
                                    for (ItemStack stack : stacks) {
                                        if (itemLevel >= 9) {
                                            stack.setCount(stack.getCount() * 2);
                                        }
                                        entities.add(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
                                    }
                                    // Setting age back to 0 replants the crop in place, and flag 3
                                    // notifies neighbours and sends the change to clients.
                                    level.setBlock(pos, state.setValue(CropBlock.AGE, 0), 3);
                                }
                            }
                        }
                    }
                }
            }
            // Drops gathered during the scan are spawned afterwards, and each one is offered to
            // the player at once through playerTouch.
            for (ItemEntity entity : entities) {
                level.addFreshEntity(entity);
                entity.playerTouch(player);
            }
        }

        for (Entity entity : entitys) {
            // Every non-player entity within size of the player's feet is moved onto the player,
            // item entities included. Items still on pickup delay are moved but not picked up
            // below.
            if (!(entity instanceof Player) && entity.position().distanceTo(player.position()) <= size) {
                entity.setPos(player.position());
            }
        }

        for (ItemEntity item : items) {
            if (item.position().distanceTo(player.position()) <= size) {
                // Only items that were alive and past their pickup delay when gathered, and that
                // lie within the radius, are offered to the player.
                item.playerTouch(player);
            }
        }

        // The cast needs a server-side ServerPlayer. The client receives the player's coordinates
        // and the radius as a float.
        PacketDistributor.sendToPlayer((ServerPlayer) player, new GeodeNet.VacaPos(player.getX(), player.getY(), player.getZ(), (float) size));
    }

    @Override
    public List<Component> getAttributesTooltip(List<Component> tooltips, TooltipContext context, ItemStack stack) {
        // Builds the same layout as the level tooltip: stored level plus one, then ten vaca lines
        // coloured by reach while Shift is held, or a Shift hint otherwise.
        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL, 0);
        tooltips.clear();
        tooltips.add(Component.literal(""));
        tooltips.add(Component.translatable("geode.modder.level").append(String.valueOf(itemLevel + 1)).withColor(0xffff55));
        tooltips.add(Component.literal(""));
        if (Screen.hasShiftDown()) {
            tooltips.add(Component.translatable("vaca.level.0").withColor(ReachLevelWithColor(itemLevel, 0)));
            tooltips.add(Component.translatable("vaca.level.1").withColor(ReachLevelWithColor(itemLevel, 1)));
            tooltips.add(Component.translatable("vaca.level.2").withColor(ReachLevelWithColor(itemLevel, 2)));
            tooltips.add(Component.translatable("vaca.level.3").withColor(ReachLevelWithColor(itemLevel, 3)));
            tooltips.add(Component.translatable("vaca.level.4").withColor(ReachLevelWithColor(itemLevel, 4)));
            tooltips.add(Component.translatable("vaca.level.5").withColor(ReachLevelWithColor(itemLevel, 5)));
            tooltips.add(Component.translatable("vaca.level.6").withColor(ReachLevelWithColor(itemLevel, 6)));
            tooltips.add(Component.translatable("vaca.level.7").withColor(ReachLevelWithColor(itemLevel, 7)));
            tooltips.add(Component.translatable("vaca.level.8").withColor(ReachLevelWithColor(itemLevel, 8)));
            tooltips.add(Component.translatable("vaca.level.9").withColor(ReachLevelWithColor(itemLevel, 9)));
        } else {
            tooltips.add(Component.translatable("geode.modder.shift").withColor(0xffff55));
        }
        // The rebuilt list is passed to the Curios default implementation and its result is
        // returned.
        return defaultInstance.getAttributesTooltip(tooltips, context);
    }

    public boolean ReachLevels(int itemLevel, int level) {
        return itemLevel >= level;
    }

    public int ReachLevelWithColor(int itemLevel, int level) {
        // Yellow once the level is reached, grey before.
        if (itemLevel >= level) {
            return 0xffff55;
        } else {
            return 0xaaaaaa;
        }
    }
    @Nonnull
    @Override
    public DropRule getDropRule(SlotContext slotContext, DamageSource source, boolean recentlyHit, ItemStack stack) {
        // Curios keeps the item in its slot when the wearer dies.
        return DropRule.ALWAYS_KEEP;
    }
}
