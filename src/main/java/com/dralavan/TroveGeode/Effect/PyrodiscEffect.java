/*
 * Gives the affected entity a movement-speed bonus and, once a second for players on the server,
 * burns nearby monsters. The speed modifier is attached in the constructor, so the effect system
 * adds and removes it along with the effect; the damage pulse runs from applyEffectTick, gated by
 * shouldApplyEffectTickThisTick.
 */
package com.dralavan.TroveGeode.Effect;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

//玩家效果的火环
public class PyrodiscEffect extends MobEffect {
    public PyrodiscEffect(MobEffectCategory category, int color) {
        super(category, color);
        // While the effect is active, movement speed gets +20% of base.
        this.addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.parse("geode:effect.pyrodisc"), 0.2F, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        // Fires every 20 ticks, once per second at the normal tick rate.
        return tickCount % 20 == 0;
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        if (entity instanceof Player player) {
            if (!player.level().isClientSide) {
                // An 8x8x8 box centred one block above the player's feet acts as a cheap
                // prefilter; the distance check below narrows it to a radius.
                AABB boundingBox = new AABB(player.position().add(0, 1, 0), player.position().add(0, 1, 0)).inflate(4);
                List<Entity> entities = player.level().getEntities(null, boundingBox);
                for (Entity e : entities) {
                    if (e instanceof Monster mob) {
                        // distanceTo measures between entity positions, so a monster counts when
                        // it is within 4 blocks of the player's feet, not of the box centre.
                        if (e.distanceTo(player) <= 4) {
                            // Each monster in range takes 4 fire damage per pulse; the player is
                            // also in the list but is skipped because it is not a Monster.
                            mob.hurt(new DamageSource(player.level().holderOrThrow(DamageTypes.IN_FIRE)), 4);
                        }
                    }
                }
            }
        }

        // Passes on the base class result, which decides whether the effect stays.
        return super.applyEffectTick(level, entity, amplifier);
    }
}
