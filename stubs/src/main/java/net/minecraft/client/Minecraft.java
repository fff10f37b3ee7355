// Stand-in for Minecraft's Minecraft: the integrated client's player, level, options, font and screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public final Options options = new Options();
    public final Font font = new Font();
    public Screen screen;
    private final User user = new User("Dev");
    private final SoundManager soundManager = new SoundManager();

    public static Minecraft getInstance() { return INSTANCE; }

    public User getUser() { return user; }
    public SoundManager getSoundManager() { return soundManager; }

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        // Every screen is laid out at a fixed 427 by 240 here, while Minecraft passes the window's
        // scaled GUI size.
        if (screen != null) screen.init(this, 427, 240);
    }
}
