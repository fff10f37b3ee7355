/*
 * Runs a wearable curio skill that, once the charge check passes, applies effects inside a cube
 * around the user and outlines the cube with particles. Skill turns the stack's GEODE_LEVEL into a
 * cost, a cube half-size, a duration in seconds and an amplifier, then calls Effects. Effects
 * buffs players in the cube, slows other living entities, may add to the user's N_ENERGY data, and
 * draws the edges through spawnParticlesOnEdges, getCorners and spawnParticlesOnLine. The tooltip
 * lights the level lines reached, and the stack is kept on death.
 */
package com.dralavan.TroveGeode.Item;

import com.dralavan.TroveGeode.Event.GeodeEvents;
import com.dralavan.TroveGeode.GeodeItems;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.common.DropRule;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class BarrierGeneratorItem extends Item implements ICurioItem {
    public BarrierGeneratorItem(Properties properties) {
        super(properties
                .stacksTo(1)
                .rarity(Rarity.UNCOMMON)
                .durability(0)
                .component(GeodeItems.GEODE_SKILL, true));
    }
    
    /**
     * Costs 20, minus 2 at item level 5 and again at 9, so 16 at level 9+. Nothing happens when
     * GeodeEvents.ReduceNCharge returns false.
     */
    public static void Skill(Level level, Player player, ItemStack stack) {
        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL, 0);
        int used = 20;
        if (itemLevel >= 5) {used -= 2;}
        if (itemLevel >= 9) {used -= 2;}
        if (!GeodeEvents.ReduceNCharge(player, used)) {return;}
        
        // Level 0 gives half-size 1.5, 3 seconds and amplifier 0; level 6 gives 2.5, 4 and 1;
        // level 9 reaches 2.5, 5 and 2.
        float size = 1.5F;
        int timer = 3;
        int levels = 0;
        if (itemLevel >= 2) {size += 0.5F;}
        if (itemLevel >= 4) {levels++;}
        if (itemLevel >= 5) {timer++;}
        if (itemLevel >= 6) {size += 0.5F;}
        if (itemLevel >= 7) {levels++;}
        if (itemLevel >= 9) {timer++;}
        
        Effects(size, level, player, timer, levels, itemLevel);
    }

    public static void Effects(float size, Level level, Player player, int timer, int levels, int itemLevel) {
        // A point one block above the user's feet is inflated by size on each side, so every edge
        // is 2 * size long: 3 blocks at size 1.5, 5 at 2.5.
        AABB range = new AABB(
                player.position().add(0, 1, 0),
                player.position().add(0, 1, 0)
        ).inflate(size);
        // No entity is excluded, so the caster is found too and gets the player effects.
        List<Entity> entities = level.getEntities(null, range);
        int addNCharge = 0;
        for (Entity entity: entities) {
            if (entity instanceof Player players) {
                // Durations are in ticks at 20 per second, so timer 4 lasts 80 ticks; the
                // absorption particles are hidden and its icon is shown.
                players.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 20 * timer, levels, false, false, true));
                if (itemLevel >= 8) {
                    players.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 20 * timer, 0, false, false, false));
                }
            }
            else if (itemLevel >= 1 && entity instanceof LivingEntity livingEntity) {
                addNCharge++;
                // Slowness runs one amplifier above the absorption, so levels 2 gives amplifier 3.
                livingEntity.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 20 * timer, levels + 1, false, true));
            }
        }
        if (itemLevel >= 3) {
            // The gain is capped at 5 per use, so eight slowed mobs still add only 5 to N_ENERGY.
            player.setData(GeodeItems.N_ENERGY, player.getData(GeodeItems.N_ENERGY) + Math.min(addNCharge, 5));
        }
        // The cast throws ClassCastException on a client level, so Effects must only run on the
        // server.
        spawnParticlesOnEdges((ServerLevel) level, range, 0.5D);
    }

    public static void spawnParticlesOnEdges(ServerLevel level, AABB aabb, double step) {
        Vec3[] corners = getCorners(aabb);
        // pairs of corner indices forming the twelve box edges
        int[][] edges = {
                {0,1},{1,3},{3,2},{2,0},
                {4,5},{5,7},{7,6},{6,4},
                {0,4},{1,5},{2,6},{3,7}
        };

        for (int[] edge : edges) {
            Vec3 start = corners[edge[0]];
            Vec3 end = corners[edge[1]];
            spawnParticlesOnLine(level, start, end, step);
        }
    }

    /**
     * Index bit 1 picks maxX, bit 2 picks maxZ and bit 4 picks maxY. The edge pairs above rely on
     * this order; for example, {0,4} is the vertical edge at minX, minZ.
     */
    private static Vec3[] getCorners(AABB aabb) {
        return new Vec3[]{
                new Vec3(aabb.minX, aabb.minY, aabb.minZ),
                new Vec3(aabb.maxX, aabb.minY, aabb.minZ),
                new Vec3(aabb.minX, aabb.minY, aabb.maxZ),
                new Vec3(aabb.maxX, aabb.minY, aabb.maxZ),
                new Vec3(aabb.minX, aabb.maxY, aabb.minZ),
                new Vec3(aabb.maxX, aabb.maxY, aabb.minZ),
                new Vec3(aabb.minX, aabb.maxY, aabb.maxZ),
                new Vec3(aabb.maxX, aabb.maxY, aabb.maxZ)
        };
    }

    private static void spawnParticlesOnLine(ServerLevel level, Vec3 start, Vec3 end, double step) {
        Vec3 direction = end.subtract(start);
        double length = direction.length();
        // Skipping near-zero edges keeps step / length from dividing by zero.
        if (length < 0.01) return;

        // stepVec is step long and the inclusive loop sends steps + 1 points, so a 3-block edge at
        // step 0.5 gets 7 particles from start to end. A length that is not a multiple of step
        // stops short of end.
        Vec3 stepVec = direction.scale(step / length);
        int steps = (int) Math.floor(length / step);

        Vec3 current = start;
        for (int i = 0; i <= steps; i++) {
            // Sends one particle with zero spread and zero speed, sitting exactly on the point.
            level.sendParticles(ParticleTypes.END_ROD,
                    current.x, current.y, current.z,
                    1, 0, 0, 0, 0.0);
            current = current.add(stepVec);
        }
    }

    @Override
    public List<Component> getAttributesTooltip(List<Component> tooltips, TooltipContext context, ItemStack stack) {
        // Stored levels start at 0 and are shown plus one. The default lines are cleared so only
        // these remain.
        int itemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL, 0);
        tooltips.clear();
        tooltips.add(Component.literal(""));

        tooltips.add((Component.translatable("geode.modder.level").append(String.valueOf(itemLevel + 1))).withColor(0xFFFF55));
        tooltips.add(Component.literal(""));
        if (Screen.hasShiftDown()) {
            tooltips.add((Component.translatable("barrier.level.0")).withColor(ReachLevelWithColor (itemLevel, 0)));
            tooltips.add((Component.translatable("barrier.level.1")).withColor(ReachLevelWithColor (itemLevel, 1)));
            tooltips.add((Component.translatable("barrier.level.2")).withColor(ReachLevelWithColor (itemLevel, 2)));
            tooltips.add((Component.translatable("barrier.level.3")).withColor(ReachLevelWithColor (itemLevel, 3)));
            tooltips.add((Component.translatable("barrier.level.4")).withColor(ReachLevelWithColor (itemLevel, 4)));
            tooltips.add((Component.translatable("barrier.level.5")).withColor(ReachLevelWithColor (itemLevel, 5)));
            tooltips.add((Component.translatable("barrier.level.6")).withColor(ReachLevelWithColor (itemLevel, 6)));
            tooltips.add((Component.translatable("barrier.level.7")).withColor(ReachLevelWithColor (itemLevel, 7)));
            tooltips.add((Component.translatable("barrier.level.8")).withColor(ReachLevelWithColor (itemLevel, 8)));
            tooltips.add((Component.translatable("barrier.level.9")).withColor(ReachLevelWithColor (itemLevel, 9)));
        }
        else {tooltips.add((Component.translatable("geode.modder.shift")).withColor(0xFFFF55));}
        
        return defaultInstance.getAttributesTooltip(tooltips, context);
    }
    
    public boolean ReachLevels (int itemLevel, int level) {
        return itemLevel >= level;
    }
    
    public int ReachLevelWithColor (int itemLevel, int level) {
        if (itemLevel >= level){return 0xFFFF55;}
        return 0xAAAAAA;
    }

    /**
     * The stack stays equipped on death, whatever the damage source.
     */
    @Nonnull
    @Override
    public DropRule getDropRule(SlotContext slotContext, DamageSource source, boolean recentlyHit, ItemStack stack) {
        return DropRule.ALWAYS_KEEP;
    }
}
