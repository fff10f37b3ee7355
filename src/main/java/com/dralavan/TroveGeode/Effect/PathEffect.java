/*
 * A mob effect that only exists as a status; it neither modifies attributes nor acts per tick.
 */
package com.dralavan.TroveGeode.Effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * 路径Buff
 */
public class PathEffect extends MobEffect {
    public PathEffect(MobEffectCategory category, int color) {
        super(category, color);
    }


    /**
     * With false, no tick of this effect reaches applyEffectTick.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        return false;
    }
}
