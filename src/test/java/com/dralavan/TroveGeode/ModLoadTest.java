/*
 * Boots the mod through the game launcher and checks that its registrations landed. Each registry
 * lookup by a geode: id must return the very object the mod's holders return. The test also
 * expects seven network payloads, two key mappings, a menu screen and a configuration screen
 * factory. The second test reads the creative tab's display items and pins their count, their
 * order, and the level and damage values on chosen stacks.
 */
package com.dralavan.TroveGeode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralavan.TroveGeode.Block.GeodeBlocks;
import com.dralavan.TroveGeode.Gui.GemFurnaceScreen;
import com.dralavan.TroveGeode.NetWork.GeodeNet;

import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    @Test
    void modLoadsThroughTheHost() {
        // The game is booted first because the holders and registry lookups below read what the
        // mod's loading put there.
        var game = TestGame.game();
        // assertSame rather than assertEquals: the registry must hand back the exact instance
        // behind the mod's holder, which shows it was registered under that id.
        assertSame(GeodeItems.GAS_ITEM.get(), BuiltInRegistries.ITEM.getValue(ResourceLocation.parse("geode:gas")));
        assertSame(GeodeBlocks.GEM_FORGE.get(), BuiltInRegistries.BLOCK.getValue(ResourceLocation.parse("geode:gem_forge")));
        // The block item must wrap the registered block itself, not another instance.
        assertSame(GeodeItems.GEM_FORGE_ITEM.get().getBlock(), GeodeBlocks.GEM_FORGE.get());
        assertSame(GeodeItems.HOOK.get(), BuiltInRegistries.ENTITY_TYPE.getValue(ResourceLocation.parse("geode:hook_modder")));
        // The effect is read with value() where the other entries use get().
        assertSame(GeodeItems.PATH_EFFECT.value(), BuiltInRegistries.MOB_EFFECT.getValue(ResourceLocation.parse("geode:path_effect")));
        assertSame(GeodeItems.GEM_FURNACE_MENU.get(), BuiltInRegistries.MENU.getValue(ResourceLocation.parse("geode:gem_furnace_menu")));
        assertSame(GeodeItems.N_ENERGY.get(), NeoForgeRegistries.ATTACHMENT_TYPES.getValue(ResourceLocation.parse("geode:n_energy")));
        assertSame(GeodeItems.LOOT_MODIFIER.get(), NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(ResourceLocation.parse("geode:loot_modifier")));
        assertSame(GeodeItems.GEODE_LEVEL.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(ResourceLocation.parse("geode:geode_level")));

        // An exact count, so adding or removing a payload changes this number.
        assertEquals(7, PayloadRegistrar.PAYLOADS.size());
        assertTrue(PayloadRegistrar.PAYLOADS.containsKey(GeodeNet.Container.TYPE));
        // The list is compared in registration order, so ability A must come before ability B.
        assertEquals(List.of("key.geode.ability_a", "key.geode.ability_b"), RegisterKeyMappingsEvent.MAPPINGS.stream().map(k -> k.getName()).toList());
        assertTrue(MenuScreens.SCREENS.containsKey(GeodeItems.GEM_FURNACE_MENU.get()));

        var container = game.mods().get("geode");
        // orElseThrow fails the test when no config screen factory extension is attached to the
        // container.
        IConfigScreenFactory factory = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // A null parent screen is enough, since only the type of the built screen is checked.
        assertInstanceOf(ConfigurationScreen.class, factory.createScreen(container, null));
    }

    @Test
    void creativeTabListsItsEntriesInOrder() {
        TestGame.game();
        CreativeModeTab tab = GeodeItems.GEODE_TAB.get();
        assertEquals("Geode", tab.getDisplayName().getString());
        List<ItemStack> items = tab.getDisplayItems();
        // The indices below pin the layout. The N-charge item sits at both 0 and 9, which starts a
        // second run of the items.
        assertEquals(52, items.size());
        assertSame(GeodeItems.N_CHARGE_ITEM.get(), items.get(0).getItem());
        assertSame(GeodeItems.VACA_MATIC.get(), items.get(8).getItem());
        // All nine stacks at indices 9 to 17 carry geode level 9.
        for (int i = 9; i < 18; i++) assertEquals(9, items.get(i).get(GeodeItems.GEODE_LEVEL.get()));
        assertSame(GeodeItems.N_CHARGE_ITEM.get(), items.get(9).getItem());
        // Index 18 is damaged by 300, while the low reliquary at 21 and the stack at 23 are
        // undamaged.
        assertEquals(300, items.get(18).getDamageValue());
        assertSame(GeodeItems.LOW_RELIQUARY.get(), items.get(21).getItem());
        assertEquals(0, items.get(21).getDamageValue());
        assertEquals(0, items.get(23).getDamageValue());
        // 51 is the last index, so the empowered mystic gem box closes the list.
        assertSame(GeodeItems.EMPOWERED_MYSTIC_GEM_BOX.get(), items.get(51).getItem());
        assertSame(GeodeItems.GEODE_PATH_ITEM.get(), items.get(26).getItem());
    }
}
