/*
 * Curio with a skill that, when Skill is invoked, spends charge through ReduceNCharge, may place a
 * path block where the player stands, and applies the path effect, adding invisibility at level 9.
 * Cost, duration and amplifier are all derived from the stack's GEODE_LEVEL. The tooltip lists ten
 * level lines coloured by that level, and the item is kept on death.
 */
package com.dralavan.TroveGeode.Item;

import com.dralavan.TroveGeode.Block.GeodeBlocks;
import com.dralavan.TroveGeode.Event.GeodeEvents;
import com.dralavan.TroveGeode.GeodeItems;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.common.DropRule;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class PathPrinterItem extends Item implements ICurioItem {
    public PathPrinterItem(Properties properties) {
        // Every stack starts with the GEODE_SKILL component set to true, on top of the
        // single-stack, unbreakable, uncommon settings.
        super(properties.stacksTo(1).rarity(Rarity.UNCOMMON).durability(0).component(GeodeItems.GEODE_SKILL,true));
    }

    /**
     * Cost is 20, drops to 18 at levels 3–4, and is 20 again from level 5. When ReduceNCharge
     * refuses, no block or effect is applied. Duration is 100 ticks (5 s), or 140 from level 4.
     * The amplifier rises by one at levels 1, 2, 6, 7 and 8, so it is 4 at level 7 and 5 from
     * level 8.
     */
    public static void Skill(Level level, Player player, ItemStack stack) {
        // A stack without the level component counts as level 0, which gives cost 20, 100 ticks
        // and amplifier 0.
        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL,0);
        // 基础消耗 20
        int used = 20;
        // 等级 3 起减少 2 消耗
        if(itemLevel >= 3) {
            used -= 2;
        }
        // 等级 5 起增加 2 消耗
        if(itemLevel >= 5) {
            used += 2;
        }
        // 扣除消耗，不足则不释放
        if(!GeodeEvents.ReduceNCharge(player,used)) return;
        // 基础时间 5S
        int timer = 100;
        // 强化等级默认 0
        int effectLevel = 0;
        // 等级 1 起效果等级 +1
        if(itemLevel >= 1) effectLevel += 1;
        // 等级 2 起效果等级 +1
        if(itemLevel >= 2) effectLevel += 1;
        // 等级 4 起时间延长
        if(itemLevel >= 4) timer += 40;
        // 等级 6 起效果等级 +1
        if(itemLevel >= 6) effectLevel += 1;
        // 等级 7 起效果等级 +1
        if(itemLevel >= 7) effectLevel += 1;
        // 等级 8 起效果等级 +1
        if(itemLevel >= 8) effectLevel += 1;

        // 生成路板
        if(player.onGround() && player.getInBlockState().getBlock().defaultBlockState().isAir()) {
            // Placement needs the player to be on the ground and the block type at their position
            // to be air in its default state. Otherwise no block is placed, and only the effects
            // below are applied.
            Block block = GeodeBlocks.GEODE_PATH.get();
            // The path's FACING is set opposite to the horizontal direction the player is looking.
            Direction facing = player.getDirection().getOpposite();
            // Flag 3 updates neighbours and sends the change to clients.
            level.setBlock(player.blockPosition(), block.defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, facing), 3);
        }
        // 施加路径效果
        player.removeEffect(GeodeItems.PATH_EFFECT);
        // The running instance is removed first, so the new duration and amplifier replace it
        // instead of being merged with it by addEffect. The arguments mean: not ambient, no
        // particles, icon shown.
        player.addEffect(new MobEffectInstance(GeodeItems.PATH_EFFECT,timer,effectLevel,false,false,true));
        // 提供隐身
        if(itemLevel >= 9) {
            // Invisibility shares the path duration, at amplifier 0 and with particles visible.
            player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY,timer,0,false,true));
        }
    }


    @Override
    public List<Component> getAttributesTooltip(List<Component> tooltips, Item.TooltipContext context, ItemStack stack) {

        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL.get(),0);

        tooltips.clear();

        tooltips.add(Component.literal(""));
        // The stored level is shown plus one, so level 0 reads as 1. The list was cleared just
        // before, so only this layout remains.
        tooltips.add(Component.translatable("geode.modder.level").append(String.valueOf(itemLevel + 1)).withColor(0xFFFF55));
        tooltips.add(Component.literal(""));

        if(Screen.hasShiftDown()) {
            tooltips.add(Component.translatable("path.level.0").withColor(ReachLevelWithColor(itemLevel,0)));
            tooltips.add(Component.translatable("path.level.1").withColor(ReachLevelWithColor(itemLevel,1)));
            tooltips.add(Component.translatable("path.level.2").withColor(ReachLevelWithColor(itemLevel,2)));
            tooltips.add(Component.translatable("path.level.3").withColor(ReachLevelWithColor(itemLevel,3)));
            tooltips.add(Component.translatable("path.level.4").withColor(ReachLevelWithColor(itemLevel,4)));
            tooltips.add(Component.translatable("path.level.5").withColor(ReachLevelWithColor(itemLevel,5)));
            tooltips.add(Component.translatable("path.level.6").withColor(ReachLevelWithColor(itemLevel,6)));
            tooltips.add(Component.translatable("path.level.7").withColor(ReachLevelWithColor(itemLevel,7)));
            tooltips.add(Component.translatable("path.level.8").withColor(ReachLevelWithColor(itemLevel,8)));
            tooltips.add(Component.translatable("path.level.9").withColor(ReachLevelWithColor(itemLevel,9)));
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
        // The skill item stays in its slot on death, whatever the damage source.
        return DropRule.ALWAYS_KEEP;
    }
}
