/*
 * Gives a single-stack curio item whose static Skill pays a charge, applies the thump effect and
 * collects every block in the c:ores tag inside a cube around the player. The stored GEODE_LEVEL,
 * 0 when absent, raises the effect duration, the amplifier and the scan radius step by step. The
 * ore positions go to the player's client in one packet, and the item stays in its curio slot on
 * death.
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
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.common.DropRule;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class ThumperItem extends Item implements ICurioItem {
    public ThumperItem(Properties properties) {
        super(properties.stacksTo(1).rarity(Rarity.UNCOMMON).durability(0).component(GeodeItems.GEODE_SKILL, true));
    }

    /**
     * Charges 20 through ReduceNCharge, grants the thump effect and reports nearby ore blocks to
     * the player's client. When the charge is refused nothing else happens.
     */
    public static void Skill(Level level, Player player, ItemStack stack) {
        if (!GeodeEvents.ReduceNCharge(player, 20)) {
            return;
        }
        // The bonuses add up by threshold. Level 0 gives radius 4, 100 ticks and amplifier 0.
        // Level 9 or above gives radius 4+1+2+4 = 11, 100+50+50+50+100 = 350 ticks and amplifier
        // 2, and higher levels add nothing more.
        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL, 0);
        int effectTimer = 100;
        int size = 4;
        int effectLevel = 0;
        if (itemLevel >= 1) {
            size += 1;
        }
        if (itemLevel >= 2) {
            effectTimer += 50;
        }
        if (itemLevel >= 3) {
            effectLevel += 1;
        }
        if (itemLevel >= 4) {
            effectTimer += 50;
        }
        if (itemLevel >= 5) {
            effectTimer += 50;
        }
        if (itemLevel >= 6) {
            size += 2;
        }
        if (itemLevel >= 7) {
            effectLevel += 1;
        }
        if (itemLevel >= 8) {
            effectTimer += 100;
        }
        if (itemLevel >= 9) {
            size += 4;
        }
        // The two false arguments make the effect non-ambient and hide its particles.
        player.addEffect(new MobEffectInstance(GeodeItems.THUMP_EFFECT, effectTimer, effectLevel, false, false));
        BlockPos center = player.blockPosition();
        List<BlockPos> posList = new ArrayList<>();
        // Scans a cube of side 2*size+1 centred on the player's block, which is 9^3 = 729 lookups
        // at radius 4 and 23^3 = 12167 at radius 11. Every match is kept, with no cap on the
        // count.
        for (int x = -size; x <= size; x++) {
            for (int y = -size; y <= size; y++) {
                for (int z = -size; z <= size; z++) {
                    BlockPos pos = center.offset(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    if (state.is(TagKey.create(Registries.BLOCK, ResourceLocation.parse("c:ores")))) {
                        posList.add(pos);
                    }
                }
            }
        }
        // Ore positions are sent to the client as "x,y,z;" entries
        StringBuilder str = new StringBuilder();
        for (BlockPos pos : posList) {
            str.append(pos.getX()).append(",").append(pos.getY()).append(",").append(pos.getZ()).append(";");
        }
        // The cast means Skill must run on the server with a real ServerPlayer, or it throws
        // ClassCastException.
        PacketDistributor.sendToPlayer((ServerPlayer) player, new GeodeNet.PackBlockPos(str.toString(), 100));
    }

    @Override
    public List<Component> getAttributesTooltip(List<Component> tooltips, TooltipContext context, ItemStack stack) {
        // Replaces any incoming lines with a blank line, the level shown as the stored value plus
        // one (so a stack without GEODE_LEVEL reads 1) and another blank line. Then come either
        // the ten level lines or a hint to hold Shift.
        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL, 0);
        tooltips.clear();
        tooltips.add(Component.literal(""));
        tooltips.add(Component.translatable("geode.modder.level").append(String.valueOf(itemLevel + 1)).withColor(0xffff55));
        tooltips.add(Component.literal(""));
        if (Screen.hasShiftDown()) {
            tooltips.add(Component.translatable("thumper.level.0").withColor(ReachLevelWithColor(itemLevel, 0)));
            tooltips.add(Component.translatable("thumper.level.1").withColor(ReachLevelWithColor(itemLevel, 1)));
            tooltips.add(Component.translatable("thumper.level.2").withColor(ReachLevelWithColor(itemLevel, 2)));
            tooltips.add(Component.translatable("thumper.level.3").withColor(ReachLevelWithColor(itemLevel, 3)));
            tooltips.add(Component.translatable("thumper.level.4").withColor(ReachLevelWithColor(itemLevel, 4)));
            tooltips.add(Component.translatable("thumper.level.5").withColor(ReachLevelWithColor(itemLevel, 5)));
            tooltips.add(Component.translatable("thumper.level.6").withColor(ReachLevelWithColor(itemLevel, 6)));
            tooltips.add(Component.translatable("thumper.level.7").withColor(ReachLevelWithColor(itemLevel, 7)));
            tooltips.add(Component.translatable("thumper.level.8").withColor(ReachLevelWithColor(itemLevel, 8)));
            tooltips.add(Component.translatable("thumper.level.9").withColor(ReachLevelWithColor(itemLevel, 9)));
        } else {
            tooltips.add(Component.translatable("geode.modder.shift").withColor(0xffff55));
        }
        // The rebuilt list is passed to the Curios default implementation and its result is
        // returned.
        return defaultInstance.getAttributesTooltip(tooltips, context);
    }

    public boolean ReachLevels(int itemLevel, int level) {
        // True once itemLevel is at least level.
        return itemLevel >= level;
    }

    public int ReachLevelWithColor(int itemLevel, int level) {
        if (itemLevel >= level) {
            return 0xffff55;
        } else {
            return 0xaaaaaa;
        }
    }
    @Nonnull
    @Override
    public DropRule getDropRule(SlotContext slotContext, DamageSource source, boolean recentlyHit, ItemStack stack) {
        // Curios keeps this item in its slot when the wearer dies instead of dropping it.
        return DropRule.ALWAYS_KEEP;
    }
}
