/*
 * Draws an energy bar above the hotbar after the GUI renders each frame, using the player's
 * N_ENERGY and MAX_N_ENERGY attachments. Nothing is drawn when there is no player, when the GUI is
 * hidden, or when the maximum is not positive.
 */
package com.dralavan.TroveGeode.Gui;

import com.dralavan.TroveGeode.GeodeItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(value = Dist.CLIENT)
public class NChargeGui {
    protected static final RandomSource random = RandomSource.create();
    @SubscribeEvent
    private static void renderEnergyBar(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;

        if (player == null) {
            return;
        }

        if (mc.options.hideGui) {
            return;
        }

        GuiGraphics guiGraphics = event.getGuiGraphics();
        int screenWidth = event.getGuiGraphics().guiWidth();
        int n_charge = player.getData(GeodeItems.N_ENERGY);
        int max_n_charge = player.getData(GeodeItems.MAX_N_ENERGY);

        // The bar's left edge sits 96 pixels left of screen centre, and its top sits 18 pixels
        // above the bottom.
        int x = screenWidth / 2 - 96;
        int y = guiGraphics.guiHeight() - 18;

        // bar height scales with the current energy fraction, up to 16 pixels
        if (max_n_charge > 0){
            // The maximum must be positive to avoid dividing by zero. For example, 50 of 100 gives
            // a fraction of 0.5, so the bar is 8 pixels tall and samples the top half of the
            // texture. The bar grows downward from y.
            guiGraphics.blit(
                    ResourceLocation.fromNamespaceAndPath("geode","textures/gui/energy_bar.png"),
                    x, y, x + 4, y + (int) ((float) n_charge / max_n_charge * 16f), 0, 1, 0, (float) n_charge / max_n_charge
            );
        }

    }
}
