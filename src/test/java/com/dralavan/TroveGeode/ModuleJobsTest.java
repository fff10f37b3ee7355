/*
 * Runs the mod's curios modules end to end on the shared booted game. Each section resets the
 * player with TestGame.player(), equips modules at a chosen geode level, then ticks, fires
 * abilities or posts events and checks attributes, the energy attachments, effects, entities,
 * blocks and client state. Abilities are fired by setting the server player's energy and then
 * pressing and releasing a KeyMap key. Costs and refunds can therefore be read from the energy
 * left. The game, its options and static client fields persist between tests, so sections put back
 * blocks they placed and flags they set.
 */
package com.dralavan.TroveGeode;

import static com.dralavan.TroveGeode.TestGame.curios;
import static com.dralavan.TroveGeode.TestGame.equip;
import static com.dralavan.TroveGeode.TestGame.game;
import static com.dralavan.TroveGeode.TestGame.player;
import static com.dralavan.TroveGeode.TestGame.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralavan.TroveGeode.Block.GeodeBlocks;
import com.dralavan.TroveGeode.Entity.HookEntity;
import com.dralavan.TroveGeode.Event.ClientEvents;
import com.dralavan.TroveGeode.Event.KeyMap;
import com.dralavan.TroveGeode.NetWork.GeodeNet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class ModuleJobsTest {
    /**
     * Key 0 fires ability A and any other key fires ability B. No tick runs between the press and
     * the check that follows a call, so the tests read the ability's results straight after it
     * returns.
     */
    static void ability(int key, int energy) {
        ServerPlayer player = game().serverPlayer();
        player.setData(GeodeItems.N_ENERGY, energy);
        (key == 0 ? KeyMap.Ability_A : KeyMap.Ability_B).setDown(true);
        (key == 0 ? KeyMap.Ability_A : KeyMap.Ability_B).setDown(false);
    }

    /**
     * Spawns at y 64, the height player() puts the player at. With the player at 0.5, 0.5, a
     * zombie at 0.5, 5.0 stands about 4.5 blocks along +z.
     */
    static Zombie zombie(double x, double z) {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, game().serverLevel());
        zombie.setPos(x, 64, z);
        game().serverLevel().addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void loginSizesTheGemSlotsFromConfig() {
        // The config is 3 only while the second player logs in, and is back at 1 before the
        // checks. gem_fire still having 3 slots shows the size was fixed at login, not read live.
        Config.COMMON.GEM_FIRE_SLOT.set(3);
        var joined = top.theillusivec4.curios.api.CuriosApi.getCuriosInventory(TestGame.secondPlayer()).orElseThrow().getCurios();
        Config.COMMON.GEM_FIRE_SLOT.set(1);
        assertEquals(3, joined.get("gem_fire").getSlots());
        // Slot types that were not changed keep their own sizes: 1 for gem_cosmic_enchant and 4
        // for geode.
        assertEquals(1, joined.get("gem_cosmic_enchant").getSlots());
        assertEquals(4, joined.get("geode").getSlots());
    }

    @Test
    void wornModulesChangeAttributes() {
        ServerPlayer player = player();
        equip("geode", 2, "geode:gas", 9);
        // Change: +20 and x1.1; the slot's own modifiers: +20 health and x1.1, 3 armour, 1 toughness
        assertEquals(60 * 1.1 * 1.1, player.getMaxHealth(), 1e-4);
        // The totals are double the slot's own 3 armour and 1 toughness, so the gas adds as much
        // again.
        assertEquals(6, player.getArmorValue());
        assertEquals(2, player.getAttributeValue(Attributes.ARMOR_TOUGHNESS), 1e-9);
        // With the slot emptied, health falls back to the vanilla base of 20, so no modifier
        // outlives the item.
        curios().setEquippedCurio("geode", 2, ItemStack.EMPTY);
        assertEquals(20, player.getMaxHealth(), 1e-4);

        equip("geode", 2, "geode:omni", 5);
        // Omni at level 5 adds its boost twice to each attribute: break speed 1 + 0.75 + 0.75 =
        // 2.5, reach 4.5 + 0.5 + 0.5 = 5.5, and underwater mining 0.2 doubled to 0.4.
        assertEquals(1 + 0.75 + 0.75, player.getAttributeValue(Attributes.BLOCK_BREAK_SPEED), 1e-6);
        assertEquals(4.5 + 0.5 + 0.5, player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE), 1e-6);
        assertEquals(0.2 * 2, player.getAttributeValue(Attributes.SUBMERGED_MINING_SPEED), 1e-6);

        // The omni is still worn in slot 2. Level 0 boots in slot 3 take jump from 0.42 to 0.12
        // and gravity from 0.08 to 0.05, and double the safe fall distance from 3 to 6.
        equip("geode", 3, "geode:rocket_boots", 0);
        assertEquals(0.42 - 0.3, player.getAttributeValue(Attributes.JUMP_STRENGTH), 1e-6);
        assertEquals(0.08 - 0.03, player.getAttributeValue(Attributes.GRAVITY), 1e-6);
        assertEquals(6, player.getAttributeValue(Attributes.SAFE_FALL_DISTANCE), 1e-6);
        // Unequipping restores the vanilla jump and safe fall values.
        curios().setEquippedCurio("geode", 3, ItemStack.EMPTY);
        assertEquals(0.42, player.getAttributeValue(Attributes.JUMP_STRENGTH), 1e-6);
        assertEquals(3, player.getAttributeValue(Attributes.SAFE_FALL_DISTANCE), 1e-6);
    }

    @Test
    void nChargeFillsEnergyAndTheHudDrawsIt() {
        ServerPlayer player = player();
        LocalPlayer local = game().localPlayer();
        equip("geode", 2, "geode:n_charge", 9);
        // After one second (20 ticks) at level 9, the capacity is 40 and the energy is 3. The
        // client copy matching at 175 shows the value reaches the local player.
        game().tick(20);
        assertEquals(40, (int) player.getData(GeodeItems.MAX_N_ENERGY));
        assertEquals(3, (int) player.getData(GeodeItems.N_ENERGY));
        assertEquals(3, (int) local.getData(GeodeItems.N_ENERGY));
        // The first thing drawn in the first frame has height 1 at 3 of 40 energy.
        var bar = game().frames().getFirst().drawn.getFirst();
        assertEquals(1, bar.height());
        // At 5 of 20 health, the next second adds 5 instead of 3, taking the energy from 3 to 8.
        player.setHealth(5);
        game().tick(20);
        assertEquals(8, (int) player.getData(GeodeItems.N_ENERGY));

        // The option is shared, so it is set back right after the check.
        Minecraft.getInstance().options.hideGui = true;
        game().tick();
        assertTrue(game().frames().getFirst().drawn.isEmpty());
        Minecraft.getInstance().options.hideGui = false;

        // Without the charger, energy falls to 0 within a second and nothing is drawn.
        curios().setEquippedCurio("geode", 2, ItemStack.EMPTY);
        game().tick(20);
        assertEquals(0, (int) player.getData(GeodeItems.N_ENERGY));
        assertTrue(game().frames().getFirst().drawn.isEmpty());
    }

    @Test
    void climbingClawHookPullsAndSlows() {
        ServerPlayer player = player();
        ServerLevel level = game().serverLevel();
        equip("geode", 0, "geode:climbing_claw", 5);
        game().localPlayer().setYRot(0);
        game().localPlayer().setXRot(0);
        // A tick passes so the rotation set on the local player is in place before the ability
        // fires.
        game().tick();
        level.setBlock(new BlockPos(0, 65, 6), Blocks.STONE.defaultBlockState(), 3);
        Zombie near = zombie(0.5, 5.0);
        // 10 energy is too little, so no hook spawns within 30 blocks.
        ability(0, 10);
        assertTrue(level.getEntitiesOfClass(HookEntity.class, player.getBoundingBox().inflate(30), e -> true).isEmpty());
        // 40 - 24 = 16, the cost at level 5.
        ability(0, 40);
        assertEquals(24, (int) player.getData(GeodeItems.N_ENERGY));
        HookEntity hook = level.getEntitiesOfClass(HookEntity.class, player.getBoundingBox().inflate(30), e -> true).getFirst();
        // The near zombie is removed right after the throw, so the hook meets only the stone at z
        // 6.
        near.discard();
        game().tick(5);
        // Within 5 ticks the pull shows on the client: the fall flag is set, gravity is off and
        // the pull target equals the hook's position.
        assertTrue(game().localPlayer().getData(GeodeItems.HOOK_FALLING));
        assertTrue(game().localPlayer().isNoGravity());
        assertEquals(hook.position(), ClientEvents.endPoint);
        // Ten ticks later the hook is gone and the flag is cleared, so the pull is over.
        game().tick(10);
        assertTrue(hook.isRemoved());
        assertFalse(game().localPlayer().getData(GeodeItems.HOOK_FALLING));
        level.removeBlock(new BlockPos(0, 65, 6), false);

        // The reset also discards every entity but the player, including any hook left over.
        player();
        equip("geode", 0, "geode:climbing_claw", 5);
        Zombie target = zombie(0.5, 4.0);
        Zombie neighbour = zombie(1.5, 4.0);
        ability(0, 40);
        game().tick(4);
        // A zombie starts at 20 health, so 15 means the hook dealt 5.
        assertEquals(15, target.getHealth(), 1e-4);
        // level 5: amplifier 2 within 1.5 of the hook, the caught mob and its neighbour
        assertEquals(2, target.getEffect(MobEffects.SLOWNESS).getAmplifier());
        assertEquals(2, neighbour.getEffect(MobEffects.SLOWNESS).getAmplifier());
        // The hook rides the zombie it caught instead of flying on.
        HookEntity riding = level.getEntitiesOfClass(HookEntity.class, player.getBoundingBox().inflate(30), e -> true).getFirst();
        assertSame(target, riding.getVehicle());
        game().tick(70);
        assertTrue(riding.isRemoved());
    }

    @Test
    void barrierThumperVacaAndPathSkills() {
        ServerPlayer player = player();
        ServerLevel level = game().serverLevel();
        equip("geode", 1, "geode:barrier_generator", 8);
        Zombie zombie = zombie(1.5, 0.5);
        // The zombie stands one block east of the player.
        ability(1, 20);
        assertEquals(3, (int) player.getData(GeodeItems.N_ENERGY), "cost 18, one slowed mob back");
        assertEquals(2, player.getEffect(MobEffects.ABSORPTION).getAmplifier());
        assertTrue(player.hasEffect(MobEffects.FIRE_RESISTANCE));
        // Level 8 gives the wearer absorption amplifier 2 and fire resistance, and gives the mob
        // slowness amplifier 3. The server level records END_ROD particles.
        assertEquals(3, zombie.getEffect(MobEffects.SLOWNESS).getAmplifier());
        assertTrue(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.END_ROD));
        zombie.discard();

        player();
        equip("geode", 1, "geode:thumper", 3);
        level.setBlock(new BlockPos(3, 62, 2), Blocks.IRON_ORE.defaultBlockState(), 3);
        // The ore lies 3 east, 2 south and 2 below the player's block at 0, 64, 0. At level 3 the
        // thump effect has amplifier 1, and the found positions end up in GeodeNet.blockPos.
        ability(1, 25);
        assertEquals(1, player.getEffect(GeodeItems.THUMP_EFFECT).getAmplifier());
        assertEquals(java.util.List.of(new BlockPos(3, 62, 2)), GeodeNet.blockPos);
        // Clearing the client particles first lets the one tick that follows prove that particles
        // are drawn at the found ore's centre.
        game().clientLevel().particles.clear();
        game().tick();
        assertTrue(game().clientLevel().particles.stream().anyMatch(p -> p.position().equals(new BlockPos(3, 62, 2).getCenter())));
        level.removeBlock(new BlockPos(3, 62, 2), false);

        player();
        // The vacuum fires with 0 energy while the player is in creative mode.
        player.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        equip("geode", 0, "geode:vaca_matic", 9);
        player.setHealth(10);
        BlockPos crop = new BlockPos(2, 64, 1);
        level.setBlock(crop, Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 7), 3);
        ItemEntity loose = new ItemEntity(level, 5, 64, 5, new ItemStack(Items.STONE, 3));
        level.addFreshEntity(loose);
        ability(0, 0);
        // Health rises from 10 to 14.
        assertEquals(14, player.getHealth(), 1e-4);
        // The ripe wheat (age 7) is reset to age 0 and two wheat reach the inventory. The stone
        // stack five blocks off is taken whole, and its entity is removed.
        assertEquals(0, level.getBlockState(crop).getValue(CropBlock.AGE));
        var items = player.getInventory().getNonEquipmentItems();
        assertTrue(items.stream().anyMatch(s -> s.is(Items.WHEAT) && s.getCount() == 2));
        assertTrue(items.stream().anyMatch(s -> s.is(Items.STONE) && s.getCount() == 3));
        assertTrue(loose.isRemoved());
        assertEquals(10f, ClientEvents.vacaSize);
        game().tick();
        // One tick after the ability, the client's vacaTick reads 19.
        assertEquals(19, ClientEvents.vacaTick);
        level.removeBlock(crop, false);

        player();
        equip("geode", 0, "geode:path_printer", 9);
        game().localPlayer().setYRot(0);
        game().tick();
        ability(0, 30);
        // Yaw 0 and 30 energy at level 9: the path block appears at the player's own block facing
        // north, with path effect amplifier 5 and invisibility.
        var state = level.getBlockState(player.blockPosition());
        assertSame(GeodeBlocks.GEODE_PATH.get(), state.getBlock());
        assertEquals(Direction.NORTH, state.getValue(HorizontalDirectionalBlock.FACING));
        assertEquals(5, player.getEffect(GeodeItems.PATH_EFFECT).getAmplifier());
        assertTrue(player.hasEffect(MobEffects.INVISIBILITY));
        level.removeBlock(player.blockPosition(), false);
    }

    @Test
    void rocketBootFlightSpendsEnergy() {
        ServerPlayer player = player();
        LocalPlayer local = game().localPlayer();
        equip("geode", 2, "geode:rocket_boots", 6);
        Minecraft.getInstance().options.keyJump.setDown(true);
        // Right after the reset the energy is 0, so holding jump does not start flight.
        game().tick();
        assertFalse(ClientEvents.onBoot, "no energy");

        player();
        game().tick();
        equip("geode", 2, "geode:rocket_boots", 6);
        equip("geode", 3, "geode:n_charge", 0);
        player.setData(GeodeItems.N_ENERGY, 5);
        // The fall distance built up before take-off must be cleared to 0 once the boost lifts the
        // player.
        player.fallDistance = 4;
        Minecraft.getInstance().options.keyJump.setDown(true);
        game().tick();
        assertTrue(ClientEvents.onBoot, "takes off from the ground");
        assertTrue(player.getData(GeodeItems.BOOTING));
        assertTrue(local.getDeltaMovement().y > 0);
        assertEquals(0, player.fallDistance);
        while (player.tickCount % 20 != 1) game().tick();
        assertEquals(3, (int) player.getData(GeodeItems.N_ENERGY));
        assertEquals(3, (int) local.getData(GeodeItems.N_ENERGY));
        game().tick(40);
        assertEquals(1, (int) player.getData(GeodeItems.N_ENERGY));
        assertEquals(1, (int) local.getData(GeodeItems.N_ENERGY));
        // Flight stops with 1 energy left.
        assertFalse(ClientEvents.onBoot, "out of energy");

        // Releasing jump clears BOOTING on the server after one tick.
        Minecraft.getInstance().options.keyJump.setDown(false);
        game().tick();
        assertFalse(player.getData(GeodeItems.BOOTING));
    }

    @Test
    void breakSpeedFromBootsAndThump() {
        ServerPlayer player = player();
        equip("geode", 2, "geode:rocket_boots", 8);
        player.setOnGround(false);
        player.addEffect(new MobEffectInstance(GeodeItems.THUMP_EFFECT, 100, 2));
        // The original speed of 1 is posted directly. Off the ground the result is exactly 1
        // higher than on it (2.15 against 1.15), so that extra 1 comes only from being airborne.
        var event = NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(player, Blocks.STONE.defaultBlockState(), 1f, BlockPos.containing(0, 63, 0)));
        assertEquals(2.15f, event.getNewSpeed(), 1e-6);
        player.setOnGround(true);
        event = NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(player, Blocks.STONE.defaultBlockState(), 1f, BlockPos.containing(0, 63, 0)));
        assertEquals(1.15f, event.getNewSpeed(), 1e-6);
    }

    @Test
    void breakingBlocksGivesEnergyAndOmniBreaksAnArea() {
        ServerPlayer player = player();
        ServerLevel level = game().serverLevel();
        equip("geode", 2, "geode:n_charge", 8);
        equip("geode", 3, "geode:omni", 9);
        game().tick();
        // Looking straight down and sneaking are set on the local player, and a tick passes before
        // the break.
        game().localPlayer().setXRot(90);
        game().localPlayer().setShiftKeyDown(true);
        game().tick();
        // The ore sits on a corner of the 3x3, outside the plus of centre and four edge
        // neighbours, so it stays.
        level.setBlock(new BlockPos(1, 63, 1), Blocks.IRON_ORE.defaultBlockState(), 3);
        player.gameMode.destroyBlock(new BlockPos(0, 63, 0));
        int broken = 0;
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) if (level.getBlockState(new BlockPos(x, 63, z)).isAir()) broken++;
        assertEquals(5, broken, "a plus of stone");
        assertFalse(level.getBlockState(new BlockPos(1, 63, 1)).isAir());
        // each of the five break events: 2 from the omni and 2 from the N-charge (maximum 32)
        assertEquals(20, (int) player.getData(GeodeItems.N_ENERGY));
        game().localPlayer().setShiftKeyDown(false);
        game().localPlayer().setXRot(0);
        // Puts stone back on all nine cells, then ticks, so later tests find the floor filled.
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
        game().tick();
    }

    @Test
    void pathBlockAndBarrierSpeed() {
        ServerPlayer player = player();
        ServerLevel level = game().serverLevel();
        level.setBlock(new BlockPos(0, 64, 0), GeodeBlocks.GEODE_PATH.get().defaultBlockState(), 3);
        game().tick(5);
        // After 5 ticks standing on the path block at the player's own cell, the player has the
        // path effect.
        assertTrue(player.hasEffect(GeodeItems.PATH_EFFECT));
        level.removeBlock(new BlockPos(0, 64, 0), false);
        game().tick();
        // The effect outlasts the block: with the block gone, the effect's speed modifier stays.
        assertNotNull(player.getAttribute(Attributes.MOVEMENT_SPEED).getModifier(net.minecraft.resources.ResourceLocation.parse("_path_speedgeode_speed")));
        player.removeEffect(GeodeItems.PATH_EFFECT);
        game().tick();
        // Only once the effect is removed does speed return to the base of 0.1.
        assertEquals(0.1, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);

        // path amplifier 4 adds one energy every second it lasts
        equip("geode", 2, "geode:n_charge", 0);
        player.addEffect(new MobEffectInstance(GeodeItems.PATH_EFFECT, 100, 4));
        game().tick(60);
        // Three seconds (60 ticks) with the level 0 charger worn give 6.
        assertEquals(6, (int) player.getData(GeodeItems.N_ENERGY));
        player.removeEffect(GeodeItems.PATH_EFFECT);

        equip("geode", 1, "geode:barrier_generator", 7);
        player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 40));
        game().tick();
        // While absorption lasts, barrier level 7 makes speed 1.6 times the base 0.1.
        assertEquals(0.1 * 1.6, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
        player.removeEffect(MobEffects.ABSORPTION);
        game().tick();
        // Removing absorption returns speed to 0.1 on the next tick, so the bonus follows the
        // effect and not just the worn module.
        assertEquals(0.1, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
    }
}
