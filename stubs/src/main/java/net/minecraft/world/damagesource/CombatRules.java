// Stand-in for Minecraft's CombatRules: the vanilla armour formula.
package net.minecraft.world.damagesource;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public class CombatRules {
    public static float getDamageAfterAbsorb(LivingEntity entity, float damage, DamageSource source, float armor, float toughness) {
        float f = 2.0F + toughness / 4.0F;
        float effective = Mth.clamp(armor - damage / f, armor * 0.2F, 20.0F);
        // Skips the enchantment step Minecraft applies to effective / 25.
        return damage * (1.0F - effective / 25.0F);
    }
}
