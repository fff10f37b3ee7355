// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public class Mth {
    /**
     * Exact here; Minecraft reads sine from a lookup table.
     */
    public static float sin(float f) { return (float) Math.sin(f); }
    public static float cos(float f) { return (float) Math.cos(f); }
    public static float clamp(float v, float min, float max) { return Math.max(min, Math.min(max, v)); }
}
