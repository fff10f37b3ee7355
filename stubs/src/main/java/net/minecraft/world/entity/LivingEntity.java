// Stand-in for Minecraft's LivingEntity: attributes, health, damage with its events, and effects that tick.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

/**
 * Every living entity gets every attribute from Attributes.ALL here, where Minecraft gives each
 * only those of its supplier and getAttribute may return null; damage has no invulnerability time,
 * shields, absorption or incoming-damage event.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    public float xxa;
    public float zza;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        for (Holder<Attribute> a : Attributes.ALL) attributes.put(a.value(), new AttributeInstance(a.value()));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute.value()); }
    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }
    public int getArmorValue() { return (int) Math.floor(getAttributeValue(Attributes.ARMOR)); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0; }

    @Override
    public boolean isPickable() { return !isRemoved(); }

    /** Armour first (unless the source bypasses it), then the Pre event, the health loss, the Post event and death. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || !isAlive()) return false;
        float damage = amount;
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            damage = CombatRules.getDamageAfterAbsorb(this, damage, source, getArmorValue(), (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS));
        }
        damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, damage)).getNewDamage();
        if (damage <= 0) return false;
        setHealth(health - damage);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, damage));
        if (health <= 0) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            if (health <= 0) health = 1;
            return;
        }
        // Death here only discards non-players: no drops, experience or death animation, unlike
        // Minecraft.
        if (!(this instanceof net.minecraft.world.entity.player.Player)) discard();
    }

    public boolean addEffect(MobEffectInstance instance) {
        // The Applicable event's result is ignored, so it can never block the effect as NeoForge's
        // can, and no Added event is posted.
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, instance));
        MobEffect effect = instance.getEffect().value();
        MobEffectInstance old = effects.get(effect);
        if (old == null) {
            effects.put(effect, instance);
            effect.addAttributeModifiers(this, instance.getAmplifier());
            return true;
        }
        if (old.update(instance)) {
            effect.removeAttributeModifiers(this);
            effect.addAttributeModifiers(this, old.getAmplifier());
            return true;
        }
        return false;
    }

    /** Sets an effect with no event, as the client does when the server's effect packets arrive. */
    public void forceAddEffect(MobEffectInstance instance, Entity source) { effects.put(instance.getEffect().value(), instance); }

    public MobEffectInstance removeEffectNoUpdate(Holder<MobEffect> effect) { return effects.remove(effect.value()); }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect.value()); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance instance = effects.get(effect.value());
        if (instance == null || NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, instance)).isCanceled()) return false;
        effects.remove(effect.value());
        effect.value().removeAttributeModifiers(this);
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        for (MobEffectInstance instance : new ArrayList<>(effects.values())) {
            if (effects.get(instance.getEffect().value()) != instance) continue;
            boolean active = instance.tick(this);
            if (!active) {
                NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
                effects.remove(instance.getEffect().value());
                instance.getEffect().value().removeAttributeModifiers(this);
            }
        }
    }

    /** For MobEffectInstance: pulses happen only on the server. */
    public ServerLevel serverLevel() { return level() instanceof ServerLevel s ? s : null; }
}
