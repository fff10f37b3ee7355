// Stand-in for Minecraft's ContextKeySet (the loot parameter set).
package net.minecraft.util.context;

public class ContextKeySet {
    public static final ContextKeySet EMPTY = new ContextKeySet();
}
