/*
 * Declares a mob effect with no attribute modifiers and no tick behaviour of its own.
 */
package com.dralavan.TroveGeode.Effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * 以太险境
 */
public class EmpyreanBarrierEffect extends MobEffect {

    public EmpyreanBarrierEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /**
     * False keeps applyEffectTick from ever being called.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        return false;
    }
}
