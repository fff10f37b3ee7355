/*
 * Runs in-game checks of the mod's items through the TestGame harness. The items covered are gem
 * boxes, reliquaries, gem setup on slot clicks, gem tooltips, curio equip rules, anvil upgrades,
 * the meta upgrade smithing display, the gem furnace screen and module tooltips. Stacks are built
 * by registry id with stack() and driven through vanilla item use, menu clicks, the event bus or
 * the furnace screen. Results are read back from data components such as GEM_ABILITY, GEM_RARITY
 * and GEODE_LEVEL. Loops call player() again and keep using the earlier variable, so they rely on
 * it giving back the same player with an emptied inventory. Screen.shiftDown is a shared static
 * that the tooltip tests set and the module test clears at the end.
 */
package com.dralavan.TroveGeode;

import static com.dralavan.TroveGeode.TestGame.curios;
import static com.dralavan.TroveGeode.TestGame.player;
import static com.dralavan.TroveGeode.TestGame.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralavan.TroveGeode.Block.GeodeBlocks;
import com.dralavan.TroveGeode.Event.GemEvents;
import com.dralavan.TroveGeode.Gui.GemFurnaceMenu;
import com.dralavan.TroveGeode.Gui.GemFurnaceScreen;
import com.dralavan.TroveGeode.Item.GemItem;
import com.dralavan.TroveGeode.NetWork.GeodeNet;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class ItemJobsTest {
    /**
     * Keeps slot order and drops empty slots, so index 0 is the first filled slot and not slot 0
     * itself.
     */
    static List<ItemStack> inventory(ServerPlayer player) {
        return player.getInventory().getNonEquipmentItems().stream().filter(s -> !s.isEmpty()).toList();
    }

    /**
     * The stack is put in the main hand first, because item use reads the stack from the given
     * hand.
     */
    static InteractionResult use(ServerPlayer player, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return held.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
    }

    /**
     * Uses an empty context, no player and the normal flag, so lines are compared as plain text
     * without advanced details.
     */
    static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    /**
     * The item must implement ICurioItem, and the requested line of its attribute tooltip must be
     * a MutableComponent, or the casts throw.
     */
    static int color(ItemStack stack, int line) {
        var item = (top.theillusivec4.curios.api.type.capability.ICurioItem) stack.getItem();
        return ((MutableComponent) item.getAttributesTooltip(new java.util.ArrayList<>(), Item.TooltipContext.EMPTY, stack).get(line)).getColor();
    }

    @Test
    void gemBoxesGiveAGemOfTheirFamily() {
        ServerPlayer player = player();
        ItemStack box = stack("geode:gem_box");
        use(player, box);
        // In survival, opening a box uses it up.
        assertTrue(box.isEmpty());
        ItemStack gem = inventory(player).getFirst();
        assertTrue(gem.is(ItemTags.create(ResourceLocation.parse("geode:gems"))));
        assertFalse(gem.is(ItemTags.create(ResourceLocation.parse("geode:enchant_gems"))));
        // Box gems get the plain "common" enchant as the first semicolon-separated field of their
        // ability string.
        assertTrue(gem.get(GeodeItems.GEM_ABILITY.get()).startsWith("common;"));

        String[] boxes = {"geode:empowered_gem_box", "geode:empowered_crystal_gem_box", "geode:empowered_mystic_gem_box"};
        for (int i = 0; i < boxes.length; i++) {
            player();
            // In creative mode the box is not used up (count stays 1), so it stays in the first
            // slot and the new gem is the second filled stack.
            player.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
            ItemStack empowered = stack(boxes[i]);
            use(player, empowered);
            assertEquals(1, empowered.getCount());
            ItemStack given = inventory(player).get(1);
            assertTrue(given.is(ItemTags.create(ResourceLocation.parse("geode:enchant_gems"))));
            GemEvents.GemData data = GemEvents.GetGemEntries(given);
            assertNotEquals("common", data.enchant);
            // The crystal and mystic boxes give rarity 2 and 3; the first empowered box's rarity
            // is not checked.
            if (i > 0) assertEquals(i + 1, data.rarity);
        }
    }

    @Test
    void reliquariesOpenOnlyWhenFull() {
        ServerPlayer player = player();
        // An unfilled reliquary fails to open and stays as the only stack.
        assertEquals(InteractionResult.FAIL, use(player, stack("geode:high_reliquary")));
        assertEquals(1, inventory(player).size());
        // Inclusive minimum and maximum meta matter counts for the low, mid and high reliquaries.
        int[][] ranges = {{1, 1}, {3, 5}, {8, 12}};
        String[] ids = {"geode:low_reliquary", "geode:mid_reliquary", "geode:high_reliquary"};
        for (int i = 0; i < 3; i++) {
            player();
            // GetMaxReliquary gives a fully charged one; opening it replaces it, leaving the meta
            // matter as the only stack.
            ItemStack full = GeodeItems.GetMaxReliquary(stack(ids[i]).getItem());
            assertEquals(InteractionResult.SUCCESS, use(player, full));
            ItemStack matter = inventory(player).getFirst();
            assertSame(GeodeItems.META_MATTER.get(), matter.getItem());
            assertTrue(matter.getCount() >= ranges[i][0] && matter.getCount() <= ranges[i][1]);
            assertEquals(1, inventory(player).size());
        }
    }

    @Test
    void xpRepairsTheFirstDamagedReliquary() {
        ServerPlayer player = player();
        player.getInventory().setItem(0, GeodeItems.GetMaxReliquary(GeodeItems.LOW_RELIQUARY.get()));
        player.getInventory().setItem(1, stack("geode:mid_reliquary"));
        player.getInventory().setItem(2, stack("geode:low_reliquary"));
        // A 7-point orb passes over the full reliquary in slot 0 (damage 0) and repairs the mid
        // one in slot 1, leaving the low one in slot 2 at 300; the player still gains all 7
        // points.
        new ExperienceOrb(player.level(), 0, 64, 0, 7).playerTouch(player);
        assertEquals(0, player.getInventory().getItem(0).getDamageValue());
        assertEquals(493, player.getInventory().getItem(1).getDamageValue());
        assertEquals(300, player.getInventory().getItem(2).getDamageValue());
        assertEquals(7, player.totalExperience);
    }

    @Test
    void gemsAreSetUpWhenCarriedOntoASlot() {
        ServerPlayer player = player();
        ItemStack plain = stack("geode:fire_gem");
        player.containerMenu.setCarried(plain);
        // Dropping a carried gem onto slot 5 places that same stack object and writes its ability
        // data, here the "common" enchant.
        player.containerMenu.clicked(5, 0, ClickType.PICKUP, player);
        assertEquals("common", GemEvents.GetGemEntries(plain).enchant);
        assertSame(plain, player.getInventory().getItem(5));

        ItemStack enchanted = stack("geode:empowered_cosmic_gem");
        player.containerMenu.setCarried(enchanted);
        player.containerMenu.clicked(6, 0, ClickType.PICKUP, player);
        GemEvents.GemData data = GemEvents.GetGemEntries(enchanted);
        // An empowered cosmic gem draws its enchant from GemItem.CosmicEnchant and always carries
        // a LIGHT entry.
        assertTrue(List.of(GemItem.CosmicEnchant).contains(data.enchant));
        assertTrue(data.entries.stream().anyMatch(e -> e.name.equals("LIGHT")));

        // Moving an already set-up gem to another slot must leave its ability string as it was, so
        // setup does not reroll.
        String before = plain.get(GeodeItems.GEM_ABILITY.get());
        player.containerMenu.clicked(5, 0, ClickType.PICKUP, player);
        player.containerMenu.clicked(7, 0, ClickType.PICKUP, player);
        assertEquals(before, plain.get(GeodeItems.GEM_ABILITY.get()));
    }

    @Test
    void gemTooltipShowsDataOrThePrompt() {
        player();
        // A gem with no ability data shows only the prompt to click it onto a slot.
        assertTrue(tooltip(stack("geode:water_gem")).contains("Click it onto another slot to reveal its stats"));
        ItemStack gem = stack("geode:empowered_water_gem");
        gem.set(GeodeItems.GEM_ABILITY.get(), "pyrodisc;2;3;PD,5000,0;CH,0,0");
        gem.set(GeodeItems.GEM_RARITY.get(), 2);
        gem.set(GeodeItems.GEODE_LEVEL.get(), 6);
        List<String> lines = tooltip(gem);
        // The stored level 6 is shown as 7 of 30, and rarity 2 as Crystal with three stars.
        assertTrue(lines.contains("Level: 7/30"));
        assertTrue(lines.contains("Crystal ★★★"));
        assertTrue(lines.contains(Component.translatable("descript.pyrodisc").getString()));
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("7.29 ")), lines.toString());
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("4.86% ")), lines.toString());

        // Once the gem is worn in its curio slot and shift is held, lines switch to the "name +
        // value" form and the enchant text is added; shiftDown is left true here.
        curios().setEquippedCurio("gem_water_enchant", 0, gem);
        Screen.shiftDown = true;
        lines = tooltip(gem);
        assertTrue(lines.contains(Component.translatable("geode.ability.pd").getString() + " + 7.29"), lines.toString());
        assertTrue(lines.contains(Component.translatable("geode.ability.ch").getString() + " + 9.86%"), lines.toString());
        assertTrue(lines.contains(Component.translatable("enchant.pyrodisc").getString()));
    }

    /**
     * Sets a raw ability string directly, so the gem skips the random setup done on slot clicks.
     */
    static ItemStack gem(String id, String ability) {
        ItemStack gem = stack(id);
        gem.set(GeodeItems.GEM_ABILITY.get(), ability);
        return gem;
    }

    @Test
    void gemEquipRulesThroughCurios() {
        ServerPlayer player = player();
        curios().setEquippedCurio("gem_water_enchant", 0, gem("geode:empowered_water_gem", "stunburst;0;2;MH,0,0"));
        curios().setEquippedCurio("gem_air_enchant", 0, gem("geode:empowered_air_gem", "stunburst;0;2;PMH,10000,0"));
        // Both worn gems count as slot enchants, although they share stunburst.
        assertEquals(2, GemEvents.GetSlotEnchants(player).size());
        // MH 2 * 1.2 enchanted * 1.05 level 1 = 2.52; PMH 4 * 1.2 * 1.05 = 5.04% of the base
        assertEquals((20 + 2.52) * 1.0504, player.getMaxHealth(), 1e-3);
        ItemStack third = gem("geode:empowered_fire_gem", "stunburst;0;2;PD,0,0");
        curios().setEquippedCurio("gem_fire_enchant", 0, third);
        // With two stunburst gems already worn, a third stunburst gem is refused and the slot
        // stays empty, while a pyrodisc gem in the same slot is accepted.
        assertTrue(curios().findCurio("gem_fire_enchant", 0).isEmpty());
        curios().setEquippedCurio("gem_fire_enchant", 0, gem("geode:empowered_fire_gem", "pyrodisc;0;2;PD,0,0"));
        assertTrue(curios().findCurio("gem_fire_enchant", 0).isPresent());
        // the rule counts the wearer's gems, not another player's
        var other = CuriosApi.getCuriosInventory(TestGame.secondPlayer()).orElseThrow();
        // The same stack is accepted for a second player, whose own slots hold no stunburst gems.
        other.setEquippedCurio("gem_fire_enchant", 0, third);
        assertTrue(other.findCurio("gem_fire_enchant", 0).isPresent());

        curios().setEquippedCurio("gem_water_enchant", 0, ItemStack.EMPTY);
        // Removing the water gem drops its flat MH, but the air gem's PMH still scales the base
        // 20.
        assertEquals(20 * 1.0504, player.getMaxHealth(), 1e-3);
    }

    /**
     * The event is returned after posting so the mod listener's output and costs can be read; each
     * call also goes through player().
     */
    static AnvilUpdateEvent anvil(ItemStack left, ItemStack right, String name) {
        return NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(left, right, name, player()));
    }

    @Test
    void anvilUpgradesModulesAndRenamesGems() {
        ItemStack module = stack("geode:gas");
        module.set(GeodeItems.GEODE_LEVEL.get(), 3);
        ItemStack upgrade = stack("geode:meta_upgrade");
        upgrade.set(GeodeItems.GEODE_LEVEL.get(), 3);
        // Module and upgrade at equal level 3 give a module at level 4 for 1 XP level, carrying
        // the requested name.
        AnvilUpdateEvent ok = anvil(module, upgrade, "Mine");
        assertEquals(4, ok.getOutput().get(GeodeItems.GEODE_LEVEL.get()));
        assertEquals(1, ok.getXpCost());
        assertEquals("Mine", ok.getOutput().getHoverName().getString());

        upgrade.set(GeodeItems.GEODE_LEVEL.get(), 2);
        // An upgrade below the module's level yields the module at its old level, renamed to the
        // fail text, at no XP cost.
        AnvilUpdateEvent fail = anvil(module, upgrade, "");
        assertEquals(3, fail.getOutput().get(GeodeItems.GEODE_LEVEL.get()));
        assertEquals(0, fail.getXpCost());
        assertEquals(Component.translatable("geode.upgrade.fail").getString(), fail.getOutput().getHoverName().getString());

        ItemStack matter = stack("geode:meta_matter");
        matter.setCount(10);
        upgrade.set(GeodeItems.GEODE_LEVEL.get(), 5);
        // A level 5 upgrade plus 10 meta matter rises to level 8, using 3 matter and 3 XP levels;
        // at level 8 matter gives no output.
        AnvilUpdateEvent raise = anvil(upgrade, matter, null);
        assertEquals(8, raise.getOutput().get(GeodeItems.GEODE_LEVEL.get()));
        assertEquals(3, raise.getMaterialCost());
        assertEquals(3, raise.getXpCost());
        upgrade.set(GeodeItems.GEODE_LEVEL.get(), 8);
        assertTrue(anvil(upgrade, matter, null).getOutput().isEmpty());

        ItemStack gem = stack("geode:water_gem");
        gem.set(GeodeItems.GEM_RARITY.get(), 3);
        // Renaming a gem needs a non-empty name, and rarity 3 colours the new name 0xFF8000.
        assertTrue(anvil(gem, ItemStack.EMPTY, "").getOutput().isEmpty());
        MutableComponent name = (MutableComponent) anvil(gem, ItemStack.EMPTY, "Shiny").getOutput().get(DataComponents.CUSTOM_NAME);
        assertEquals("Shiny", name.getString());
        assertEquals(0xFF8000, name.getColor());
    }

    @Test
    void metaUpgradeTooltipGlintAndSmithingDisplay() {
        ItemStack upgrade = stack("geode:meta_upgrade");
        upgrade.set(GeodeItems.GEODE_LEVEL.get(), 2);
        // The second tooltip line shows the stored level plus one, and only the display item has
        // the enchantment glint.
        assertEquals("Upgrade level: 3", tooltip(upgrade).get(1));
        assertFalse(upgrade.hasFoil());
        ItemStack display = stack("geode:meta_upgrade_display");
        assertEquals(Component.translatable("geode.upgrade.display").getString(), tooltip(display).get(1));
        assertTrue(display.hasFoil());

        ServerPlayer player = player();
        SmithingMenu menu = new SmithingMenu(3, player.getInventory());
        player.containerMenu = menu;
        // A module plus an upgrade puts the display item in the result slot. After a tick it is
        // cleared. A real upgrade placed there is then left in place.
        menu.getSlot(1).set(stack("geode:gas"));
        menu.getSlot(2).set(upgrade.copy());
        assertSame(display.getItem(), menu.getSlot(3).getItem().getItem());
        TestGame.game().tick();
        assertTrue(menu.getSlot(3).getItem().isEmpty());
        menu.setItem(3, 0, upgrade);
        TestGame.game().tick();
        assertSame(upgrade, menu.getSlot(3).getItem());
        player.closeContainer();
    }

    /**
     * Places a gem forge at a fixed spot with update flag 3 and uses it. Both the server menu and
     * the client screen must open, since the harness runs both sides.
     */
    static GemFurnaceScreen openFurnace(ServerPlayer player) {
        BlockPos pos = new BlockPos(2, 64, 0);
        player.level().setBlock(pos, GeodeBlocks.GEM_FORGE.get().defaultBlockState(), 3);
        var state = player.level().getBlockState(pos);
        state.getBlock().use(state, player.level(), pos, player, new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false));
        assertInstanceOf(GemFurnaceMenu.class, player.containerMenu);
        return assertInstanceOf(GemFurnaceScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void gemFurnaceUpgradesForXpAndBoosters() {
        ServerPlayer player = player();
        GemFurnaceScreen screen = openFurnace(player);
        TestGame.game().tick();
        // The upgrade button stays hidden until a gem and a booster fill slots 0 and 1 and a tick
        // has run.
        assertFalse(screen.upgradeButton.visible);
        ItemStack gem = gem("geode:water_gem", "common;3;2;PD,5000,0;CH,100,0");
        player.containerMenu.getSlot(0).set(gem);
        player.containerMenu.getSlot(1).set(stack("geode:ninth_life"));
        TestGame.game().tick();
        assertTrue(screen.upgradeButton.visible);
        assertEquals(1, screen.cost);
        // 3.15 is the worked PD value 3 times the 1.05 level factor that the curio test uses for a
        // gem with no stored level.
        assertEquals("3.15 Physical Damage", screen.entryBtnList.get(0).getMessage().getString());
        // The gem has only two entries, so the third entry button is inactive.
        assertFalse(screen.entryBtnList.get(2).active);
        assertEquals("Cost: 1 levels, success chance: 100%", screen.upgradeButton.getTooltip().message().getString());
        var drawn = TestGame.game().frames().getFirst().drawn;
        assertTrue(drawn.stream().anyMatch(d -> "Cost:1".equals(d.text())), drawn.toString());

        // without the XP nothing is upgraded and the booster stays
        screen.upgradeButton.onPress();
        assertEquals(0, gem.getOrDefault(GeodeItems.GEODE_LEVEL.get(), 0));
        assertTrue(player.containerMenu.getSlot(1).getItem().is(GeodeItems.NINTH_LIFE));
        player.experienceLevel = 5;
        screen.upgradeButton.onPress();
        // rate 1.5 + 0.8: two sure upgrades and a 30% third
        int level = gem.get(GeodeItems.GEODE_LEVEL.get());
        assertTrue(level == 2 || level == 3, "level " + level);
        // The upgrade costs the shown single level, leaving 4 of 5.
        assertEquals(4, player.experienceLevel);
        assertEquals("Gem upgrade succeeded!", player.messages.getLast().getString());

        player.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        player.experienceLevel = 0;
        // In creative mode the upgrade runs with 0 levels and adds exactly one level.
        screen.UpGradeGem();
        assertEquals(level + 1, gem.get(GeodeItems.GEODE_LEVEL.get()));
        // A container packet with a wrong container id is ignored, so the level does not change.
        ClientPacketDistributor.sendToServer(new GeodeNet.Container(player.containerMenu.containerId + 1, 0));
        assertEquals(level + 1, gem.get(GeodeItems.GEODE_LEVEL.get()));

        player.closeContainer();
        // Closing the furnace hands the upgraded gem back to the inventory.
        assertTrue(inventory(player).stream().anyMatch(s -> s.is(GeodeItems.WATER_GEM) && s.get(GeodeItems.GEODE_LEVEL.get()) == level + 1));
    }

    @Test
    void gemFurnaceConvertersFocusesAndChaos() {
        ServerPlayer player = player();
        GemFurnaceScreen screen = openFurnace(player);
        // Three entries; the middle one holds a jump of 1 that the chaos flare later moves.
        ItemStack gem = gem("geode:water_gem", "common;0;2;PD,9800,0;CH,5000,1;CD,100,0");
        gem.set(GeodeItems.GEM_RARITY.get(), 1);
        gem.set(GeodeItems.GEODE_LEVEL.get(), 24);
        player.containerMenu.getSlot(0).set(gem);
        player.containerMenu.getSlot(1).set(stack("geode:mystic_converter"));
        TestGame.game().tick();
        // The mystic converter leaves a rarity 1 gem unchanged, while the crystal converter raises
        // it to 2 and keeps level 24.
        screen.UpGradeGem();
        assertEquals(1, gem.get(GeodeItems.GEM_RARITY.get()));
        player.containerMenu.getSlot(1).set(stack("geode:crystal_converter"));
        TestGame.game().tick();
        screen.UpGradeGem();
        assertEquals(2, gem.get(GeodeItems.GEM_RARITY.get()));
        assertEquals(24, gem.get(GeodeItems.GEODE_LEVEL.get()));

        player.containerMenu.getSlot(1).set(stack("geode:builder_superior_focus"));
        TestGame.game().tick();
        // A superior focus raises the first entry's percentage from 9800 to 10000.
        screen.UpGradeEntry(0);
        assertEquals(10000, GemEvents.GetGemEntries(gem).entries.get(0).percentage);

        ItemStack flare = stack("geode:contained_chaos_flare");
        player.containerMenu.getSlot(1).set(flare);
        TestGame.game().tick();
        // The flare clears the second entry's jump, sets its percentage to 2500, moves that single
        // jump to one of the other two entries, and is used up.
        screen.UpGradeEntry(1);
        GemEvents.GemData data = GemEvents.GetGemEntries(gem);
        assertEquals(0, data.entries.get(1).jump);
        assertEquals(2500, data.entries.get(1).percentage);
        assertEquals(1, data.entries.get(0).jump + data.entries.get(2).jump);
        assertTrue(flare.isEmpty());

        player.containerMenu.getSlot(1).set(stack("geode:contained_chaos_spark"));
        TestGame.game().tick();
        // A chaos spark replaces the third entry's name; the result is checked against CH, MH and
        // PMH.
        screen.UpGradeEntry(2);
        data = GemEvents.GetGemEntries(gem);
        assertTrue(List.of("CH", "MH", "PMH").contains(data.entries.get(2).name), data.entries.get(2).name);
        player.closeContainer();
    }

    @Test
    void moduleTooltipsListTheirTiers() {
        // Pairs of item id and translation prefix, since the two differ for some modules.
        String[][] modules = {{"gas", "gas"}, {"omni", "omni"}, {"n_charge", "ncharge"}, {"rocket_boots", "rocket"},
                {"climbing_claw", "claw"}, {"barrier_generator", "barrier"}, {"path_printer", "path"}, {"thumper", "thumper"}, {"vaca_matic", "vaca"}};
        for (String[] m : modules) {
            ItemStack module = stack("geode:" + m[0]);
            module.set(GeodeItems.GEODE_LEVEL.get(), 4);
            Screen.shiftDown = false;
            List<String> lines = tooltip(module);
            // Stored level 4 is shown as "Level: 5", with a hint to hold shift for all tiers.
            assertTrue(lines.contains("Level: 5"), m[0]);
            assertTrue(lines.contains("Hold Shift to see every level"), m[0]);
            Screen.shiftDown = true;
            lines = tooltip(module);
            assertTrue(lines.contains(Component.translatable(m[1] + ".level.9").getString()), m[0]);
            // With shift held, the attribute line for the current tier (offset 3 plus level) is
            // yellow 0xFFFF55 and the next tier is grey 0xAAAAAA.
            assertEquals(0xFFFF55, color(module, 3 + 4));
            assertEquals(0xAAAAAA, color(module, 3 + 5));
        }
        // Clears the shared shift flag so later tooltips are read without shift.
        Screen.shiftDown = false;
    }
}
