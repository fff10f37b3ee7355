// Stand-in for Minecraft's Attributes: the ones the mod reads, with vanilla defaults.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;

/**
 * Only these twelve attributes exist, as direct holders outside any registry, unlike Minecraft's
 * registered ones.
 */
public class Attributes {
    public static final List<Holder<Attribute>> ALL = new ArrayList<>();
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20);
    public static final Holder<Attribute> ARMOR = register("armor", 0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("armor_toughness", 0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.1);
    public static final Holder<Attribute> JUMP_STRENGTH = register("jump_strength", 0.42);
    public static final Holder<Attribute> GRAVITY = register("gravity", 0.08);
    public static final Holder<Attribute> SAFE_FALL_DISTANCE = register("safe_fall_distance", 3);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 1);
    public static final Holder<Attribute> ATTACK_SPEED = register("attack_speed", 4);
    public static final Holder<Attribute> BLOCK_BREAK_SPEED = register("block_break_speed", 1);
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = register("block_interaction_range", 4.5);
    public static final Holder<Attribute> SUBMERGED_MINING_SPEED = register("submerged_mining_speed", 0.2);

    private static Holder<Attribute> register(String name, double defaultValue) {
        Holder<Attribute> holder = Holder.direct(new Attribute("attribute.name." + name, defaultValue));
        ALL.add(holder);
        return holder;
    }
}
