/*
 * Deals wither-type damage to whatever entity carries it every 10 ticks, growing with the effect
 * level.
 */
package com.dralavan.TroveGeode.Effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class StingingCurseEffect extends MobEffect {
    public StingingCurseEffect(MobEffectCategory category, int color) {
        super(category, color);
    }


    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        return tickCount % 10 == 0;
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {

        // Damage is amplifier + 1 per pulse: amplifier 0 deals 1 every 10 ticks (2 per second at
        // 20 ticks per second), and amplifier 2 deals 3 per pulse.
        entity.hurt(new DamageSource(entity.level().holderOrThrow(DamageTypes.WITHER)), amplifier + 1);
        return super.applyEffectTick(level, entity, amplifier);
    }
}
