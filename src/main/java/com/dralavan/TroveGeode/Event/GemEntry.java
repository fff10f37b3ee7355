/*
 * Holds one gem affix: a name code, a percentage roll and a jump count, stored as the text
 * "name,percentage,jump". GetLocal maps the name to a translation key and marks percentage-style
 * affixes. GetValue scales a configured base rate by the roll, rarity, enchant state and upgrade
 * level. EntryToComponent formats that value for display, and GetEntryPools lists the names still
 * free to roll for a gem.
 */
package com.dralavan.TroveGeode.Event;

import com.dralavan.TroveGeode.Config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * 宝石词条类
 */
public class GemEntry {
    /**
     * These codes serve as affix names, as the first field of the stored string and as the keys
     * for config rate lookups.
     */
    public final static String PD = "PD";
    public final static String MD = "MD";
    public final static String CH = "CH";
    public final static String CD = "CD";
    public final static String MH = "MH";
    public final static String PMH = "PMH";
    public final static String LIGHT = "LIGHT";

    public String name;
    public String local;
    /**
     * The roll is divided by 10000 in GetValue, so 10000 adds one full JUMP_RATE to the
     * multiplier.
     */
    public int percentage;
    public int jump;
    /**
     * GetLocal sets this only for CH, CD and PMH; it is otherwise false.
     */
    public boolean isPercentage;



    /**
     * Fields stay null or zero; name must be set before GetLocal, because a switch on a null
     * String throws NullPointerException.
     */
    public GemEntry() {

    }

    /**
     * Parses the EntryToString format: "PD,1,0" gives name PD, percentage 1, jump 0. A null input
     * leaves every field at its default, fewer than three parts throw
     * ArrayIndexOutOfBoundsException, and non-numbers throw NumberFormatException.
     */
    public GemEntry(String entry) {
        if (entry != null) {
            String[] abilitys = entry.split(",");
            this.name = abilitys[0];
            this.percentage = Integer.parseInt(abilitys[1]);
            this.jump = Integer.parseInt(abilitys[2]);
            GetLocal();
        }
    }

    public GemEntry(String name, int percentage, int jump) {
        this.name = name;
        this.percentage = percentage;
        this.jump = jump;
        GetLocal();
    }

    /**
     * 获取本地化
     * 本地化格式为：geode.ability.小写词条名
     * 例如：geode.ability.pd
     */
    public void GetLocal() {
        // An unrecognised name leaves local null and isPercentage unchanged.
        switch (this.name) {
            case PD:
                this.local = "geode.ability.pd";
                break;
            case MD:
                this.local = "geode.ability.md";
                break;
            case CH:
                this.local = "geode.ability.ch";
                this.isPercentage = true;
                break;
            case CD:
                this.local = "geode.ability.cd";
                this.isPercentage = true;
                break;
            case MH:
                this.local = "geode.ability.mh";
                break;
            case PMH:
                this.local = "geode.ability.pmh";
                this.isPercentage = true;
                break;
            case LIGHT:
                this.local = "geode.ability.light";
                break;
        }
    }

    /**
     * With the magic option on and existing entries CH and MD, the pool starts as PD, MD, CH, CD,
     * MH, PMH. Removing CH, then MD, then PD leaves CD, MH, PMH. LIGHT is never offered.
     */
    public static List<String> GetEntryPools(List<GemEntry> entrys) {
        boolean hasDamage = false;
        List<String> entryPool = new ArrayList<>();
        entryPool.add(PD);
        if (Config.COMMON.MAGIC_DAMAGE_ENHANCE.get()) {
            entryPool.add(MD);
        }
        entryPool.add(CH);
        entryPool.add(CD);
        entryPool.add(MH);
        entryPool.add(PMH);
        for (int i = 0; i < entrys.size(); i++) {
            String prefix = entrys.get(i).name;
            if (entryPool.contains(prefix)){
                entryPool.remove(prefix);
            }
            // PD and MD exclude each other, so having either removes both.
            if (prefix.equals(PD) || prefix.equals(MD)){
                entryPool.remove(PD);
                entryPool.remove(MD);
            }
        }
        return entryPool;
    }

    public MutableComponent EntryToComponent(int rarity, int level, boolean isEnchant) {
        float value = GetValue(rarity, level, isEnchant);
        // LIGHT shows as a floored integer, and percentage affixes show two decimals followed by
        // "%".
        if (this.name.equals(LIGHT)) {
            return Component.literal((int)Math.floor(value) + " ").append(
                    Component.translatable(this.local));
        } else if (this.isPercentage) {
            return Component.literal(String.format("%.2f", value) + "% ").append(
                    Component.translatable(this.local));
        }else {
            return Component.literal(String.format("%.2f", value) + " ").append(
                    Component.translatable(this.local));
        }
    }

    public float GetValue(int rarity, int level, boolean isEnchant) {
        double rate = 1.0;
        double jumpRate = Config.COMMON.JUMP_RATE.get();
        if (isEnchant) {
            rate = Config.COMMON.ENCHANT_RATE.get();
        }
        // With base 2, percentage 5000, JUMP_RATE 1, rarity 2, RARITY_RATE 0.1, no enchant,
        // UPGRADE_RATE 0.05 and level 4, the value is 2 × 1.5 × 1.2 × 1 × 1.2 = 4.32.
        return (float) (GetConfigValue(this.name) * (1 + this.percentage / 10000.0f * jumpRate) * (1 + rarity * Config.COMMON.RARITY_RATE.get()) * rate * (1 + Config.COMMON.UPGRADE_RATE.get() * level));
    }

    public float GetConfigValue(String name) {
        double value = 0;
        switch (name) {
            case PD:
                value = Config.COMMON.PD_RATE.get();
                break;
            case MD:
                value = Config.COMMON.MD_RATE.get();
                break;
            case CH:
                value = Config.COMMON.CH_RATE.get();
                break;
            case CD:
                value = Config.COMMON.CD_RATE.get();
                break;
            case MH:
                value = Config.COMMON.MH_RATE.get();
                break;
            case PMH:
                value = Config.COMMON.PMH_RATE.get();
                break;
            case LIGHT:
                value = Config.COMMON.LIGHT_RATE.get();
                break;
        }
        // Unknown names yield 0, which makes GetValue 0.
        return (float) value;
    }

    /**
     * 将宝石词条转换为字符串
     * 为了方便存储和传输，将宝石词条转换为字符串形式
     * 例如：PD,1,0
     * 前面时词条名，后面时词条值和跳跃
     *
     * @return 宝石词条字符串
     */
    public String EntryToString() {
        // Produces exactly what the single-string constructor parses back.
        return this.name + "," + this.percentage + "," + this.jump;
    }

}
