// Stand-in for NeoForge's ConfigurationScreen: lists the mod's config values, one button each.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    private final ModContainer container;
    private final Screen parent;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal(container.getModId()));
        this.container = container;
        this.parent = parent;
    }

    @Override
    protected void init() {
        int y = 20;
        for (var spec : container.configs.values()) {
            for (var entry : spec.getValues().entrySet()) {
                addRenderableWidget(Button.builder(Component.literal(entry.getKey() + ": " + entry.getValue().get()), b -> {}).bounds(10, y, 300, 20).build());
                y += 22;
            }
        }
    }
}
