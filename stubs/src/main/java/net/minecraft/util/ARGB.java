// Stand-in for Minecraft's ARGB colour helpers.
package net.minecraft.util;

public class ARGB {
    public static int color(float alpha, int rgb) {
        return Math.round(alpha * 255) << 24 | rgb & 0xFFFFFF;
    }
}
