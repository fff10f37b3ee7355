/*
 * Adds an effect that changes no attributes and never ticks.
 */
package com.dralavan.TroveGeode.Effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Thump
 */
public class ThumpEffect extends MobEffect {
    public ThumpEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /**
     * Always false, so applyEffectTick is not invoked.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        return false;
    }
}
