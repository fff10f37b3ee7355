// Stand-in for Minecraft's SmithingMenu: template, base, addition and result (slot 3), then the player's inventory.
// A change of the inputs sets the result from the first matching minecraft:smithing_transform recipe.
package net.minecraft.world.inventory;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SmithingMenu extends AbstractContainerMenu {
    /** The loaded smithing_transform recipes. */
    public static final List<Recipe> RECIPES = new ArrayList<>();

    private final SimpleContainer result = new SimpleContainer(1);
    private final SimpleContainer inputs = new SimpleContainer(3) {
        @Override
        public void setItem(int slot, ItemStack stack) {
            super.setItem(slot, stack);
            ItemStack made = ItemStack.EMPTY;
            for (Recipe recipe : RECIPES) {
                if (recipe.template.test(getItem(0)) && recipe.base.test(getItem(1)) && recipe.addition.test(getItem(2))) {
                    // The result is the recipe's stack alone, unlike Minecraft, where a smithing
                    // transform also carries the base item's components over to the result.
                    made = recipe.result.copy();
                    break;
                }
            }
            result.setItem(0, made);
        }
    };

    public SmithingMenu(int containerId, Inventory inventory) {
        super(MenuType.SMITHING, containerId);
        for (int i = 0; i < 3; i++) addSlot(new Slot(inputs, i, 8 + i * 18, 48));
        // Taking the result is a plain take in this stub and uses up no inputs, unlike Minecraft,
        // where it consumes the template, base and addition.
        addSlot(new Slot(result, 0, 98, 48));
        for (int i = 0; i < inventory.getContainerSize(); i++) addSlot(new Slot(inventory, i, 0, 0));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    /**
     * Always true in this stub, unlike Minecraft, which closes the menu once the smithing table is
     * gone or the player is out of reach.
     */
    @Override
    public boolean stillValid(Player player) { return true; }

    public record Recipe(Predicate<ItemStack> template, Predicate<ItemStack> base, Predicate<ItemStack> addition, ItemStack result) {
        public static Recipe fromJson(JsonObject json) {
            JsonObject made = json.getAsJsonObject("result");
            ItemStack result = new ItemStack(BuiltInRegistries.ITEM.getValue(ResourceLocation.parse(made.get("id").getAsString())),
                    made.has("count") ? made.get("count").getAsInt() : 1);
            return new Recipe(ingredient(json, "template"), ingredient(json, "base"), ingredient(json, "addition"), result);
        }

        /** An item id, a #tag, or absent for an empty slot. */
        private static Predicate<ItemStack> ingredient(JsonObject json, String key) {
            if (!json.has(key)) return ItemStack::isEmpty;
            String id = json.get(key).getAsString();
            if (id.startsWith("#")) return stack -> stack.is(ItemTags.create(ResourceLocation.parse(id.substring(1))));
            return stack -> !stack.isEmpty() && BuiltInRegistries.ITEM.getKey(stack.getItem()).equals(ResourceLocation.parse(id));
        }
    }
}
