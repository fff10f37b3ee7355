// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean down;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    public String getName() { return name; }
    /**
     * Changes only through setDown in this stub; in Minecraft the keyboard handler sets it as the
     * key goes down and up.
     */
    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }
}
