package com.dralavan.TroveGeode.Event;

import com.dralavan.TroveGeode.GeodeItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

public class NChargeGui {
    protected static final RandomSource random = RandomSource.create();

    @SubscribeEvent
    private static void renderEnergyBar(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // No local player exists until a world is joined, and the energy data is read from it.
        if (player == null)  return;
        // Hides the bar along with the rest of the HUD when the GUI is toggled off.
        if (mc.options.hideGui) return;


        GuiGraphics guiGraphics = event.getGuiGraphics();

        int screenWidth = event.getGuiGraphics().guiWidth();

        // Fill height is n_charge / max_n_charge of 16px, so 30 of 60 gives 8px. The cast to int
        // truncates, so any partial pixel is dropped.
        int n_charge = player.getData(GeodeItems.N_ENERGY);
        int max_n_charge = player.getData(GeodeItems.MAX_N_ENERGY);


        int x = screenWidth / 2 - 96;
        // The 16px-tall bar sits 2px above the bottom edge of the scaled GUI.
        int y = guiGraphics.guiHeight() - 18;
        // Energy bar: 4px wide, filled height scaled to the current/max energy ratio out of 16px
        guiGraphics.blit(
                RenderPipelines.GUI_TEXTURED,
                ResourceLocation.fromNamespaceAndPath("geode", "textures/gui/energy_bar.png"),
                x,
                y,
                0.0F,
                0.0F,
                4,
                (int) (((float)n_charge / max_n_charge) * 16.0F),
                4,
                16
        );

    }
}
