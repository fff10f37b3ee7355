// Stand-in for Minecraft's MobEffect: a category, a colour, pulse hooks and attribute modifiers.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Holder<Attribute>, AttributeModifier> modifiers = new LinkedHashMap<>();

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }


    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) { return false; }

    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) { return true; }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(id, amount, operation));
        return this;
    }

    /** Adds each modifier scaled by amplifier + 1, as the game does when the effect starts. */
    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        modifiers.forEach((attribute, m) -> {
            AttributeInstance instance = entity.getAttribute(attribute);
            if (instance != null) {
                instance.removeModifier(m.id());
                // Added as transient here; Minecraft adds a permanent modifier, which is saved
                // with the entity.
                instance.addTransientModifier(new AttributeModifier(m.id(), m.amount() * (amplifier + 1), m.operation()));
            }
        });
    }

    public void removeAttributeModifiers(LivingEntity entity) {
        modifiers.forEach((attribute, m) -> {
            AttributeInstance instance = entity.getAttribute(attribute);
            if (instance != null) instance.removeModifier(m.id());
        });
    }
}
