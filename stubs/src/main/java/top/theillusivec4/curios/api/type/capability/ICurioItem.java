// Stand-in for the Curios API: curio behaviour implemented by an Item class.
package top.theillusivec4.curios.api.type.capability;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.common.DropRule;

/**
 * Curios' ICurioItem has more defaults, such as curioTick and canUnequip, which this stub leaves
 * out.
 */
public interface ICurioItem {

    ICurio defaultInstance = new ICurio() {
        @Override
        public ItemStack getStack() {
            return ItemStack.EMPTY;
        }
    };

    default boolean canEquip(SlotContext slotContext, ItemStack stack) {
        return defaultInstance.canEquip(slotContext);
    }

    default void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
        defaultInstance.onEquip(slotContext, prevStack);
    }

    default void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        defaultInstance.onUnequip(slotContext, newStack);
    }

    default Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(SlotContext slotContext,
            ResourceLocation id, ItemStack stack) {
        return LinkedHashMultimap.create();
    }

    default List<Component> getAttributesTooltip(List<Component> tooltips, Item.TooltipContext context,
            ItemStack stack) {
        return defaultInstance.getAttributesTooltip(tooltips, context);
    }

    default DropRule getDropRule(SlotContext slotContext, DamageSource source, boolean recentlyHit, ItemStack stack) {
        return DropRule.DEFAULT;
    }
}
