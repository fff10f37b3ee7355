// Stand-in for Minecraft's Items: the vanilla items the mod and the host runs use.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = register("air");
    public static final Item ARROW = register("arrow");
    /**
     * Plain items in this stub, unlike Minecraft, where stone, iron ore and wheat seeds are block
     * items that place their blocks.
     */
    public static final Item STONE = register("stone");
    public static final Item IRON_ORE = register("iron_ore");
    public static final Item WHEAT = register("wheat");
    public static final Item WHEAT_SEEDS = register("wheat_seeds");

    private static Item register(String name) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
