/*
 * Defines an attack-speed buff whose bonus is applied and removed through static helpers rather
 * than per-tick effect logic. BerserkBattler installs a transient modifier under the EFFECT id on
 * the player's ATTACK_SPEED attribute, and RemoveBerserkBattler strips it again.
 */
package com.dralavan.TroveGeode.Effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

//狂徒Buff
public class BerserkBattlerEffect extends MobEffect {
    public BerserkBattlerEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    public static ResourceLocation EFFECT = ResourceLocation.parse("berserk_effect");

    public static void BerserkBattler(Player player, int amp) {
        AttributeInstance attribute = player.getAttribute(Attributes.ATTACK_SPEED);
        // Removing first means repeated calls replace the bonus instead of stacking it, and a new
        // amp takes effect at once.
        attribute.removeModifier(EFFECT);
        float speed = 0.15f;
        // amp 0 gives +15% of base attack speed, amp 1 or more gives +40%; e.g. base 4.0 with amp
        // 1 becomes 4.0 + 4.0 * 0.4 = 5.6.
        if (amp >= 1) {
            speed += 0.25f;
        }
        attribute.addTransientModifier(new AttributeModifier(
                EFFECT,
                speed,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE
        ));
    }

    public static void RemoveBerserkBattler(Player player) {
        AttributeInstance attribute = player.getAttribute(Attributes.ATTACK_SPEED);
        attribute.removeModifier(EFFECT);
    }

    /**
     * Returning false means applyEffectTick never runs for this effect.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        return false;
    }
}
