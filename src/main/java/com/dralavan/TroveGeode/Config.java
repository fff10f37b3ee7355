/*
 * Builds the mod's common config spec. The nested Common class defines every value on one shared
 * builder in three sections (damage, entries, slots), and the spec is built from that builder
 * afterwards. Callers read or set values through Config.COMMON, and the mod entry point registers
 * COMMON_SPEC.
 */
package com.dralavan.TroveGeode;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common config: gem entry rates, crit bases and the number of gem slots of each kind.
 */
public class Config {
    /**
     * Static initialisers run top to bottom, so COMMON must stay between BUILDER and COMMON_SPEC;
     * building first would give a spec with none of the values in it.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final Common COMMON = new Common(BUILDER);
    public static final ModConfigSpec COMMON_SPEC = BUILDER.build();

    public static class Common {
        public final ModConfigSpec.BooleanValue MAGIC_DAMAGE_ENHANCE;
        public final ModConfigSpec.DoubleValue JUMP_RATE;
        public final ModConfigSpec.DoubleValue ENCHANT_RATE;
        public final ModConfigSpec.DoubleValue RARITY_RATE;
        public final ModConfigSpec.DoubleValue UPGRADE_RATE;
        public final ModConfigSpec.DoubleValue PD_RATE;
        public final ModConfigSpec.DoubleValue MD_RATE;
        public final ModConfigSpec.DoubleValue CH_RATE;
        public final ModConfigSpec.DoubleValue CD_RATE;
        public final ModConfigSpec.DoubleValue MH_RATE;
        public final ModConfigSpec.DoubleValue PMH_RATE;
        public final ModConfigSpec.DoubleValue LIGHT_RATE;
        public final ModConfigSpec.DoubleValue LIGHT_EFFECT_RATE;
        public final ModConfigSpec.DoubleValue BASE_CH_RATE;
        public final ModConfigSpec.DoubleValue BASE_CD_RATE;
        public final ModConfigSpec.IntValue GEM_WATER_SLOT;
        public final ModConfigSpec.IntValue GEM_WATER_ENCHANT_SLOT;
        public final ModConfigSpec.IntValue GEM_AIR_SLOT;
        public final ModConfigSpec.IntValue GEM_AIR_ENCHANT_SLOT;
        public final ModConfigSpec.IntValue GEM_FIRE_SLOT;
        public final ModConfigSpec.IntValue GEM_FIRE_ENCHANT_SLOT;
        public final ModConfigSpec.IntValue GEM_COSMIC_SLOT;
        public final ModConfigSpec.IntValue GEM_COSMIC_ENCHANT_SLOT;

        Common(ModConfigSpec.Builder builder) {
            // Each push opens a named section and needs its matching pop, or the keys that follow
            // would nest inside it.
            builder.push("damage");
            // Off by default: MD entries are not rolled and plain magic hits, which bypass armour,
            // get no gem bonus.
            MAGIC_DAMAGE_ENHANCE = builder.define("magic_damage_enhance", false);
            BASE_CH_RATE = builder.defineInRange("base_crit_chance", 5.0, 0.0, 100.0);
            // With the default 50, a crit multiplies the hit by 1.5, which is what the crit test
            // expects.
            BASE_CD_RATE = builder.defineInRange("base_crit_damage", 50.0, 0.0, 1000.0);
            // Light L lets the target use 1 - L / (LIGHT_EFFECT_RATE + L) of its armour.
            LIGHT_EFFECT_RATE = builder.defineInRange("light_effect_rate", 100.0, 1.0, 10000.0);
            builder.pop();

            builder.push("entries");
            // An entry's value: base * (1 + percentage / 10000 * JUMP_RATE) * (1 + rarity * RARITY_RATE)
            // * (ENCHANT_RATE if enchanted) * (1 + UPGRADE_RATE * level).
            JUMP_RATE = builder.defineInRange("jump_rate", 1.0, 0.0, 100.0);
            // Traced through the formula, an enchanted PD entry at level 1 with percentage 0 gives
            // 2 * 1.2 * 1.05 = 2.52.
            ENCHANT_RATE = builder.defineInRange("enchant_rate", 1.2, 0.0, 100.0);
            RARITY_RATE = builder.defineInRange("rarity_rate", 0.25, 0.0, 100.0);
            UPGRADE_RATE = builder.defineInRange("upgrade_rate", 0.05, 0.0, 100.0);
            // A PD entry at percentage 10000 with jump_rate 1 doubles: 2 * 2 * 1.05 = 4.2 at level
            // 1.
            PD_RATE = builder.defineInRange("pd_rate", 2.0, 0.0, 1000.0);
            MD_RATE = builder.defineInRange("md_rate", 2.0, 0.0, 1000.0);
            CH_RATE = builder.defineInRange("ch_rate", 2.0, 0.0, 100.0);
            CD_RATE = builder.defineInRange("cd_rate", 10.0, 0.0, 1000.0);
            MH_RATE = builder.defineInRange("mh_rate", 2.0, 0.0, 1000.0);
            PMH_RATE = builder.defineInRange("pmh_rate", 2.0, 0.0, 100.0);
            // A Light entry of base 10 at level 1 gives L = 10.5; with light_effect_rate 100 the
            // target keeps 100 / 110.5 of its armour, so 10 armour becomes about 9.05.
            LIGHT_RATE = builder.defineInRange("light_rate", 10.0, 0.0, 1000.0);
            builder.pop();

            builder.push("slots");
            // Each range is checked by the spec; a stored value outside 0 to 16 fails validation
            // and is corrected to the default on load.
            GEM_WATER_SLOT = builder.defineInRange("gem_water", 1, 0, 16);
            GEM_WATER_ENCHANT_SLOT = builder.defineInRange("gem_water_enchant", 1, 0, 16);
            GEM_AIR_SLOT = builder.defineInRange("gem_air", 1, 0, 16);
            GEM_AIR_ENCHANT_SLOT = builder.defineInRange("gem_air_enchant", 1, 0, 16);
            GEM_FIRE_SLOT = builder.defineInRange("gem_fire", 1, 0, 16);
            GEM_FIRE_ENCHANT_SLOT = builder.defineInRange("gem_fire_enchant", 1, 0, 16);
            GEM_COSMIC_SLOT = builder.defineInRange("gem_cosmic", 1, 0, 16);
            GEM_COSMIC_ENCHANT_SLOT = builder.defineInRange("gem_cosmic_enchant", 1, 0, 16);
            builder.pop();
        }
    }
}
