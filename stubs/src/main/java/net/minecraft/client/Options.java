// Stand-in for Minecraft's Options.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    public final KeyMapping keyJump = new KeyMapping("key.jump", 32, "key.categories.movement");
}
