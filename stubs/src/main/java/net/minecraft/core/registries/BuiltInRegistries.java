// Stand-in for Minecraft's BuiltInRegistries: the registries DeferredRegister fills.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    /** Every registry by its key's id, so DeferredRegister can find the one it fills. */
    public static final Map<ResourceLocation, Registry<?>> ALL = new LinkedHashMap<>();
    /**
     * These start empty; Minecraft's hold every vanilla entry, such as its blocks and items.
     */
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = add(new Registry<>(Registries.DATA_COMPONENT_TYPE));
    public static final Registry<Block> BLOCK = add(new Registry<>(Registries.BLOCK));
    public static final Registry<Item> ITEM = add(new Registry<>(Registries.ITEM));
    public static final Registry<MobEffect> MOB_EFFECT = add(new Registry<>(Registries.MOB_EFFECT));
    public static final Registry<EntityType<?>> ENTITY_TYPE = add(new Registry<>(Registries.ENTITY_TYPE));
    public static final Registry<MenuType<?>> MENU = add(new Registry<>(Registries.MENU));
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = add(new Registry<>(Registries.CREATIVE_MODE_TAB));

    public static <T> Registry<T> add(Registry<T> registry) {
        ALL.put(registry.key().location(), registry);
        return registry;
    }
}
