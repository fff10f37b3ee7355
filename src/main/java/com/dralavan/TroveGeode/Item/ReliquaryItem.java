/*
 * Consumes one tagged reliquary with damage value 0 and gives the player meta matter, the amount
 * depending on which reliquary was used.
 */
package com.dralavan.TroveGeode.Item;

import com.dralavan.TroveGeode.GeodeItems;

import java.util.Random;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.ItemHandlerHelper;

public class ReliquaryItem extends Item {
        public ReliquaryItem(Properties properties) {
            super(properties.stacksTo(1));
        }

        @Override
        public InteractionResult use(Level level, Player player, InteractionHand usedHand) {
            ItemStack itemstack = player.getItemInHand(usedHand);

            // Both checks must pass; otherwise FAIL is returned and nothing is consumed.
            if(itemstack.is(ItemTags.create(ResourceLocation.parse("geode:reliquarys"))) && itemstack.getDamageValue() == 0){
                ItemStack meta = new ItemStack(GeodeItems.META_MATTER.get());
                // 获取注册表名称
                String key = BuiltInRegistries.ITEM.getKey(itemstack.getItem()).toString();

                // 创建 Random 实例
                Random random = new Random();

                // 使用 switch 语句根据条件开关设置 meta 的数量
                switch (key) {
                    // Low gives 1. Mid gives nextInt(3) + 3, so 3 to 5. High gives nextInt(5) + 8,
                    // so 8 to 12. Any other tagged item keeps the new stack's count of 1.
                    case "geode:low_reliquary":
                        meta.setCount(1);
                        break;
                    case "geode:mid_reliquary":
                        meta.setCount(random.nextInt(3) + 3);
                        break;
                    case "geode:high_reliquary":
                        meta.setCount(random.nextInt(5) + 8);
                        break;
                }

                // The reliquary is shrunk before the reward is handed over, and giveItemToPlayer
                // drops whatever does not fit in the inventory.
                itemstack.shrink(1);
                ItemHandlerHelper.giveItemToPlayer(player, meta);
                return InteractionResult.SUCCESS;
            }

            return InteractionResult.FAIL;
        }
}
