/*
 * Exercises the gem combat effects on a live test server. Each test equips gems through wear,
 * spawns zombies, deals damage with hand-built DamageSources and asserts exact health, effects,
 * attribute values, explosions and arrow removal; the last test checks the loot modifier. The
 * player and level fields are refreshed before every test, and the base crit chance is forced to 0
 * so hits are deterministic. Random procs are driven by until, which repeats an attempt until a
 * condition holds.
 */
package com.dralavan.TroveGeode;

import static com.dralavan.TroveGeode.TestGame.curios;
import static com.dralavan.TroveGeode.TestGame.game;
import static com.dralavan.TroveGeode.TestGame.player;
import static com.dralavan.TroveGeode.TestGame.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralavan.TroveGeode.Effect.BerserkBattlerEffect;
import com.dralavan.TroveGeode.Entity.GemArrowEntity;
import com.dralavan.TroveGeode.Loot.LootModifier;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.context.ContextKeySet;
import net.neoforged.neoforge.common.loot.LootModifierManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class CombatJobsTest {
    ServerPlayer player;
    ServerLevel level;

    @BeforeEach
    void noRandomCrits() {
        player = player();
        level = game().serverLevel();
        Config.COMMON.BASE_CH_RATE.set(0.0);
    }

    /**
     * Config.COMMON is static and shared, so the crit chance of 100 and the magic flag set by
     * single tests would otherwise leak into later ones.
     */
    @AfterEach
    void restoreConfig() {
        Config.COMMON.BASE_CH_RATE.set(5.0);
        Config.COMMON.MAGIC_DAMAGE_ENHANCE.set(false);
    }

    Zombie zombie(double x, double z) {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        // The zombie stands at y 64; the arrow tests fire at y 65 so they meet its body.
        zombie.setPos(x, 64, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    static ItemStack wear(String slot, String id, String ability) {
        ItemStack gem = stack(id);
        // The ability string is semicolon-separated: the first field names the ability ("common"
        // for none), and entry fields hold a type name followed by comma-separated numbers, the
        // first being the percentage.
        gem.set(GeodeItems.GEM_ABILITY.get(), ability);
        // Index 0 of the named slot is overwritten, so a later wear on the same slot replaces the
        // earlier gem.
        curios().setEquippedCurio(slot, 0, gem);
        return gem;
    }

    DamageSource source(net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> type, net.minecraft.world.entity.Entity direct) {
        // The player is always the causing entity while direct may be an arrow or snowball, so the
        // gem owner is found even for projectile damage.
        return new DamageSource(level.holderOrThrow(type), direct, player);
    }

    static void until(BooleanSupplier done, Runnable attempt) {
        // Stops after 500 attempts; the assert then fails if the condition still isn't met.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) attempt.run();
        assertTrue(done.getAsBoolean());
    }

    @Test
    void gemEntriesRaisePlayerHits() {
        // not enchanted, rarity 0, level 1: MD 2 * 1.05 = 2.1, PD doubled by its percentage = 4.2
        wear("gem_water", "geode:water_gem", "common;0;0;MD,0,0;PD,10000,0");
        Zombie zombie = zombie(2, 0);
        // Indirect magic takes only the MD bonus: 4 + 2.1 = 6.1.
        zombie.hurt(source(DamageTypes.INDIRECT_MAGIC, player), 4);
        assertEquals(20 - 6.1f, zombie.getHealth(), 1e-4);
        // plain magic without the flag bypasses armour like generic damage: no bonus
        zombie.setHealth(20);
        zombie.hurt(source(DamageTypes.MAGIC, player), 4);
        assertEquals(16, zombie.getHealth(), 1e-4);
        zombie.setHealth(20);
        zombie.hurt(source(DamageTypes.GENERIC, player), 4);
        assertEquals(16, zombie.getHealth(), 1e-4);
        zombie.setHealth(20);
        zombie.hurt(source(DamageTypes.PLAYER_ATTACK, player), 4);
        // A player attack takes only the PD bonus: 4 + 4.2 = 8.2.
        assertEquals(20 - 8.2f, zombie.getHealth(), 1e-4);
        zombie.setHealth(20);
        // With the flag off, a thrown hit gets no bonus either.
        zombie.hurt(source(DamageTypes.THROWN, new Snowball(level, player)), 4);
        assertEquals(16, zombie.getHealth(), 1e-4);

        // With the flag on, both plain magic and thrown damage take the MD bonus and reach 6.1.
        Config.COMMON.MAGIC_DAMAGE_ENHANCE.set(true);
        zombie.setHealth(20);
        zombie.hurt(source(DamageTypes.MAGIC, player), 4);
        assertEquals(20 - 6.1f, zombie.getHealth(), 1e-4);
        zombie.setHealth(20);
        zombie.hurt(source(DamageTypes.THROWN, new Snowball(level, player)), 4);
        assertEquals(20 - 6.1f, zombie.getHealth(), 1e-4);

        // an arrow: the PD bonus goes through the target's armour, which Light shrinks
        zombie.getAttribute(Attributes.ARMOR).setBaseValue(10);
        wear("gem_cosmic", "geode:cosmic_gem", "common;0;0;LIGHT,0,0");
        // Type 5 matches no case in onHitEntity, so the arrow serves only as the direct entity and
        // applies no effect.
        GemArrowEntity arrow = new GemArrowEntity(level, player, new ItemStack(Items.ARROW), null, 5);
        zombie.setHealth(20);
        zombie.hurt(source(DamageTypes.ARROW, arrow), 4);
        float armor = 10 * (1 - 10.5f / 110.5f);
        // The base 4 is reduced by the full armour of 10 and the 4.2 PD bonus separately by the
        // lowered armour; the health loss is their sum.
        float base = net.minecraft.world.damagesource.CombatRules.getDamageAfterAbsorb(zombie, 4, null, 10, 0);
        float bonus = net.minecraft.world.damagesource.CombatRules.getDamageAfterAbsorb(zombie, 4.2f, null, armor, 0);
        assertEquals(20 - base - bonus, zombie.getHealth(), 1e-4);
    }

    @Test
    void critsAndVampirianVanquisher() {
        // Crit chance 100 makes this hit crit.
        Config.COMMON.BASE_CH_RATE.set(100.0);
        wear("gem_cosmic_enchant", "geode:empowered_cosmic_gem", "vampirian_vanquisher;0;0;PD,0,0");
        player.setHealth(10);
        Zombie zombie = zombie(2, 0);
        zombie.hurt(source(DamageTypes.PLAYER_ATTACK, player), 4);
        // (4 + 2 * 1.2 * 1.05) * 1.5 crit
        float hit = (4 + 2.52f) * 1.5f;
        assertEquals(20 - hit, zombie.getHealth(), 1e-4);
        // The vanquisher heals 5% of the final hit: 9.78 * 0.05 = 0.489.
        assertEquals(10 + hit * 0.05f, player.getHealth(), 1e-4);
        assertTrue(player.hasEffect(MobEffects.SPEED));
    }

    @Test
    void lightModifierIsRemovedAfterDamage() {
        Zombie zombie = zombie(2, 0);
        zombie.getAttribute(Attributes.ARMOR).addTransientModifier(new AttributeModifier(com.dralavan.TroveGeode.Event.GemEvents.LIGHT_EFFECT, -2, AttributeModifier.Operation.ADD_VALUE));
        // Any hurt call, here generic damage with no gems worn, must clear a Light armour modifier
        // left on the target.
        zombie.hurt(source(DamageTypes.GENERIC, player), 1);
        assertNull(zombie.getAttribute(Attributes.ARMOR).getModifier(com.dralavan.TroveGeode.Event.GemEvents.LIGHT_EFFECT));
    }

    @Test
    void berserkAndStingingCurseOnAttack() {
        wear("gem_fire_enchant", "geode:empowered_fire_gem", "berserk_battler;0;0;CH,0,0");
        wear("gem_air_enchant", "geode:empowered_air_gem", "stinging_curse;0;0;CH,0,0");
        Zombie zombie = zombie(2, 0);
        // Health is reset on each attempt so the zombie survives until the curse procs.
        until(() -> zombie.hasEffect(GeodeItems.STINGING_CURSE_EFFECT), () -> { zombie.setHealth(20); zombie.hurt(source(DamageTypes.PLAYER_ATTACK, player), 1); });
        assertTrue(player.hasEffect(GeodeItems.BERSERK_BATTLER_EFFECT));
        int amp = player.getEffect(GeodeItems.BERSERK_BATTLER_EFFECT).getAmplifier();
        // The player's attack speed of 4 rises by 15% at amplifier 0 and by 40% from amplifier 1
        // up.
        assertEquals(4 * (amp >= 1 ? 1.4 : 1.15), player.getAttributeValue(Attributes.ATTACK_SPEED), 1e-6);
        until(() -> zombie.getEffect(GeodeItems.STINGING_CURSE_EFFECT).getAmplifier() == 9, () -> { zombie.setHealth(20); zombie.hurt(source(DamageTypes.PLAYER_ATTACK, player), 1); });
        zombie.hurt(source(DamageTypes.PLAYER_ATTACK, player), 1);
        // One more hit after reaching 9 leaves the amplifier at 9, so the curse stacks cap there.
        assertEquals(9, zombie.getEffect(GeodeItems.STINGING_CURSE_EFFECT).getAmplifier());

        player.removeEffect(GeodeItems.BERSERK_BATTLER_EFFECT);
        assertEquals(4, player.getAttributeValue(Attributes.ATTACK_SPEED), 1e-6);
        player.addEffect(new MobEffectInstance(GeodeItems.BERSERK_BATTLER_EFFECT, 3, 0));
        // A three-tick effect has run out after four ticks, and expiry must drop the attack-speed
        // modifier just as removeEffect did.
        game().tick(4);
        assertEquals(4, player.getAttributeValue(Attributes.ATTACK_SPEED), 1e-6);

        // the curse deals amplifier + 1 wither damage every 10 ticks
        zombie.setHealth(20);
        zombie.forceAddEffect(new MobEffectInstance(GeodeItems.STINGING_CURSE_EFFECT, 21, 2), null);
        game().tick(21);
        // Duration 21 gives pulses at 10 and 20 ticks in: two pulses of 2 + 1 = 3.
        assertEquals(20 - 2 * 3, zombie.getHealth(), 1e-4);
    }

    @Test
    void defenceEnchantsOnTheHurtPlayer() {
        wear("gem_cosmic_enchant", "geode:empowered_cosmic_gem", "empyrean_barrier;0;0;CH,0,0");
        while (player.tickCount % 300 != 0) game().tick();
        assertTrue(player.hasEffect(GeodeItems.EMPYREAN_BARRIER_EFFECT));
        Zombie zombie = zombie(2, 0);
        player.hurt(new DamageSource(level.holderOrThrow(DamageTypes.MOB_ATTACK), zombie, zombie), 4);
        // The barrier takes 10% off: 4 becomes 3.6, under a quarter of 20 health, so the effect
        // stays.
        assertEquals(20 - 4 * 0.9f, player.getHealth(), 1e-4);
        assertTrue(player.hasEffect(GeodeItems.EMPYREAN_BARRIER_EFFECT));
        // another player's PD 2.1 is added before the barrier: (4 + 2.1) * 0.9 reaches a quarter
        ServerPlayer other = TestGame.secondPlayer();
        ItemStack gem = stack("geode:water_gem");
        gem.set(GeodeItems.GEM_ABILITY.get(), "common;0;0;PD,0,0");
        CuriosApi.getCuriosInventory(other).orElseThrow().setEquippedCurio("gem_water", 0, gem);
        player.hurt(new DamageSource(level.holderOrThrow(DamageTypes.PLAYER_ATTACK), other, other), 4);
        // (4 + 2.1) * 0.9 = 5.49, at least 5, so this hit consumes the barrier.
        assertEquals(20 - 4 * 0.9f - 6.1f * 0.9f, player.getHealth(), 1e-4);
        assertFalse(player.hasEffect(GeodeItems.EMPYREAN_BARRIER_EFFECT));

        // The result isn't stored, so the field player keeps the object the first call returned.
        player();
        wear("gem_water_enchant", "geode:empowered_water_gem", "cubic_curtain;0;0;CH,0,0");
        player.hurt(new DamageSource(level.holderOrThrow(DamageTypes.MOB_ATTACK), zombie, zombie), 4);
        // The cubic curtain blocks the first hit fully and gives the attacker slowness at
        // amplifier 4.
        assertEquals(20, player.getHealth(), 1e-4);
        assertEquals(4, zombie.getEffect(MobEffects.SLOWNESS).getAmplifier());
        player.hurt(new DamageSource(level.holderOrThrow(DamageTypes.MOB_ATTACK), zombie, zombie), 4);
        // A second hit straight after is not blocked.
        assertEquals(16, player.getHealth(), 1e-4);
        game().tick(100);
        player.hurt(new DamageSource(level.holderOrThrow(DamageTypes.MOB_ATTACK), zombie, zombie), 4);
        // After 100 ticks the curtain blocks again, leaving health at 16.
        assertEquals(16, player.getHealth(), 1e-4);

        player();
        wear("gem_fire_enchant", "geode:empowered_fire_gem", "flower_power;0;0;CH,0,0");
        level.explosions.clear();
        // Flower power procs at random on being hurt; health is reset so the player survives the
        // retries.
        until(() -> !level.explosions.isEmpty(), () -> { player.setHealth(20); player.hurt(level.damageSources().generic(), 1); });
        assertEquals(2.5f, level.explosions.getFirst().radius());
        assertTrue(player.getCooldowns().isOnCooldown(stack("geode:empowered_fire_gem")));

        String[] rings = {"mired_mojo", "spirit_surge", "stunburst"};
        for (int type = 0; type < 3; type++) {
            player();
            // Each pass overwrites the air enchant slot with the next ring ability.
            wear("gem_air_enchant", "geode:empowered_air_gem", rings[type] + ";0;0;CH,0,0");
            until(() -> !level.getEntitiesOfClass(GemArrowEntity.class, player.getBoundingBox().inflate(3), e -> true).isEmpty(),
                    () -> { player.setHealth(20); player.hurt(level.damageSources().generic(), 1); });
            // Each ring ability spawns exactly five gem arrows within 3 blocks of the player.
            assertEquals(5, level.getEntitiesOfClass(GemArrowEntity.class, player.getBoundingBox().inflate(3), e -> true).size());
        }
    }

    @Test
    void killEnchants() {
        wear("gem_fire_enchant", "geode:empowered_fire_gem", "explosive_epilogue;0;0;CH,0,0");
        wear("gem_air_enchant", "geode:empowered_air_gem", "pyrodisc;0;0;CH,0,0");
        level.explosions.clear();
        until(() -> !level.explosions.isEmpty() && player.hasEffect(GeodeItems.PYRODISC_EFFECT),
                () -> zombie(2, 0).hurt(source(DamageTypes.PLAYER_ATTACK, player), 50));
        assertEquals(1f, level.explosions.getFirst().radius());
        // Pyrodisc raises movement speed from the base 0.1 to 0.12, that is +20%.
        assertEquals(0.12, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);

        Zombie near = zombie(2, 0);
        Zombie far = zombie(6, 0);
        player.removeEffect(GeodeItems.PYRODISC_EFFECT);
        assertEquals(0.1, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
        // pulses when 40 and 20 ticks are left: one in the next 21 ticks
        player.addEffect(new MobEffectInstance(GeodeItems.PYRODISC_EFFECT, 41, 0));
        game().tick(21);
        // The pulse at 20 ticks left hits the zombie 2 blocks away for 4 and misses the one 6
        // blocks away.
        assertEquals(16, near.getHealth(), 1e-4);
        assertEquals(20, far.getHealth(), 1e-4);
    }

    @Test
    void volatileVelocityAndGemArrows() {
        wear("gem_water_enchant", "geode:empowered_water_gem", "volatile_velocity;0;0;CH,0,0");
        wear("gem_air_enchant", "geode:empowered_air_gem", "volatile_velocity;0;0;CH,0,0");
        GemArrowEntity fast = new GemArrowEntity(level, player, new ItemStack(Items.ARROW), null, 9);
        fast.setDeltaMovement(1, 0, 0);
        level.addFreshEntity(fast);
        // Each of the two volatile velocity gems scales speed by 1.5 as the arrow joins the level:
        // 1 * 1.5 * 1.5 = 2.25.
        assertEquals(2.25, fast.getDeltaMovement().x, 1e-9);

        player();
        // Rows hold duration and amplifier of slowness and mining fatigue for types 0 and 2; the
        // type 1 row is never read.
        int[][] effects = {{60, 2}, {0, 0}, {20, 4}};
        for (int type = 0; type < 3; type++) {
            // The zombie stands 2 blocks ahead of the arrow, which moves 1 block per tick, so
            // three ticks are enough to hit.
            Zombie target = zombie(0.5, 2.5);
            GemArrowEntity arrow = new GemArrowEntity(level, player, new ItemStack(Items.ARROW), null, type);
            arrow.setPos(0.5, 65, 0.5);
            arrow.setDeltaMovement(0, 0, 1);
            level.addFreshEntity(arrow);
            game().tick(3);
            assertTrue(arrow.isRemoved());
            if (type == 1) {
                // 10 from the arrow, then the curse's first pulse of 2
                assertEquals(8, target.getHealth(), 1e-4);
                assertEquals(1, target.getEffect(GeodeItems.STINGING_CURSE_EFFECT).getAmplifier());
            } else {
                assertEquals(effects[type][1], target.getEffect(MobEffects.SLOWNESS).getAmplifier());
                assertEquals(effects[type][0] - 2, target.getEffect(MobEffects.MINING_FATIGUE).getDuration());
            }
            target.discard();
        }

        GemArrowEntity wall = new GemArrowEntity(level, player, new ItemStack(Items.ARROW), null, 0);
        // A stone block in the arrow's path checks that hitting a block discards it.
        level.setBlock(new BlockPos(0, 65, 2), Blocks.STONE.defaultBlockState(), 3);
        wall.setPos(0.5, 65.5, 0.5);
        wall.setDeltaMovement(0, 0, 1);
        level.addFreshEntity(wall);
        game().tick(3);
        assertTrue(wall.isRemoved());
        level.removeBlock(new BlockPos(0, 65, 2), false);

        GemArrowEntity slow = new GemArrowEntity(level, player, new ItemStack(Items.ARROW), null, 0);
        level.addFreshEntity(slow);
        game().tick(50);
        // The check is tickCount > 50, so the arrow lasts through 50 ticks and goes on the 51st.
        assertFalse(slow.isRemoved());
        game().tick();
        assertTrue(slow.isRemoved());

        GemArrowEntity away = new GemArrowEntity(level, player, new ItemStack(Items.ARROW), null, 0);
        // Rising 3 blocks per tick with no gravity, it is 9 blocks from its owner after three
        // ticks, past the 8 limit.
        away.setDeltaMovement(0, 3, 0);
        level.addFreshEntity(away);
        game().tick(3);
        assertTrue(away.isRemoved());

        // The level-only constructor sets no owner, so the first tick discards the arrow.
        GemArrowEntity ownerless = new GemArrowEntity(GeodeItems.GEM_ARROW.get(), level);
        level.addFreshEntity(ownerless);
        game().tick();
        assertTrue(ownerless.isRemoved());
    }

    @Test
    void lootModifierAddsTreasureToMatchingChests() {
        // The first registered global loot modifier must be the mod's own.
        assertInstanceOf(LootModifier.class, LootModifierManager.MODIFIERS.getFirst());
        var tables = game().server().reloadableRegistries();
        // Empty tables are installed under a chest path and an entity path, so any item generated
        // must come from the modifier.
        tables.lootTables.put(ResourceLocation.parse("minecraft:chests/simple_dungeon"),
                new net.minecraft.world.level.storage.loot.LootTable(ResourceLocation.parse("minecraft:chests/simple_dungeon"), List.of()));
        tables.lootTables.put(ResourceLocation.parse("minecraft:entities/simple_dungeon"),
                new net.minecraft.world.level.storage.loot.LootTable(ResourceLocation.parse("minecraft:entities/simple_dungeon"), List.of()));
        LootParams params = new LootParams.Builder(level).create(ContextKeySet.EMPTY);
        var chest = tables.getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse("minecraft:chests/simple_dungeon"))).getRandomItems(params);
        assertEquals(1, chest.size());
        // The single added item belongs to the geode namespace.
        assertEquals("geode", net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(chest.getFirst().getItem()).getNamespace());
        var other = tables.getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse("minecraft:entities/simple_dungeon"))).getRandomItems(params);
        // The modifier matches the chest path but not the entity path with the same name.
        assertTrue(other.isEmpty());
    }
}
