// Stand-in for Minecraft's GuiGraphics: records what is drawn instead of rendering.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final int width;
    private final int height;
    public final List<Drawn> drawn = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() { return width; }
    public int guiHeight() { return height; }

    /**
     * UV and texture size are dropped, so only which texture went where is kept.
     */
    public void blit(RenderPipeline pipeline, ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        drawn.add(new Drawn(texture, x, y, w, h, null));
    }

    public void blit(ResourceLocation texture, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1) {
        drawn.add(new Drawn(texture, x0, y0, x1 - x0, y1 - y0, null));
    }

    public void blitSprite(RenderPipeline pipeline, ResourceLocation sprite, int x, int y, int w, int h) {
        drawn.add(new Drawn(sprite, x, y, w, h, null));
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        // Colour and shadow are not kept; the box is six pixels a character by one line, so "Hi"
        // records 12 by 9.
        drawn.add(new Drawn(null, x, y, font.width(text), font.lineHeight, text.getString()));
    }

    /** One recorded draw: a texture or sprite, or a text. */
    public record Drawn(ResourceLocation texture, int x, int y, int width, int height, String text) {
    }
}
