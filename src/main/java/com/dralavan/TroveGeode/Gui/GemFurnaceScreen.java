/*
 * Client screen for the gem furnace menu. Slot 0 holds the gem and slot 1 holds an add-on item.
 * Every tick, containerTick reads both slots and fills the three entry buttons from the gem's
 * entries. It also works out the upgrade cost and a success rate, which appear in the upgrade
 * button's tooltip; renderBg then draws that cost in a colour that depends on the player's
 * experience level. Clicks only send GeodeNet.Container packets to the server: action 0 upgrades
 * the gem and actions 1 to 3 target an entry. init must run before containerTick, because
 * containerTick uses the buttons that init creates.
 */
package com.dralavan.TroveGeode.Gui;

import com.dralavan.TroveGeode.Event.GemEntry;
import com.dralavan.TroveGeode.Event.GemEvents;
import com.dralavan.TroveGeode.GeodeItems;
import com.dralavan.TroveGeode.Item.GemItem;
import com.dralavan.TroveGeode.NetWork.GeodeNet;
import com.dralavan.TroveGeode.DralavanEasing;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public class GemFurnaceScreen extends AbstractContainerScreen<GemFurnaceMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("geode", "textures/gui/gem_furnace.png");

    public GemFurnaceScreen(GemFurnaceMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    public List<EntryButton> entryBtnList = new ArrayList<>();
    public int cost = 0;
    public float rate;
    public boolean isMax = false;
    public Button upgradeButton;

    @Override
    public void containerTick() {
        super.containerTick();
        ItemStack itemstack = this.menu.getSlot(0).getItem();
        ItemStack addstack = this.menu.getSlot(1).getItem();
        // Anything outside the geode:gems tag falls to the else branch, which clears the buttons
        // and hides the upgrade button.
        if (itemstack.is(ItemTags.create(ResourceLocation.parse("geode:gems")))) {
            GemEvents.GemData data = GemEvents.GetGemEntries(itemstack);
            for (int i = 0; i < entryBtnList.size(); i++) {
                // Buttons beyond the gem's entry count are disabled and blanked, so a gem with one
                // entry leaves the second and third buttons empty.
                if (data.entries.size() > i) {
                    GemEntry entry = data.entries.get(i);
                    entryBtnList.get(i).active = true;
                    entryBtnList.get(i).jumps = entry.jump;
                    entryBtnList.get(i).setMessage(data.GetString(entry));
                    // The bracket shows the percentage divided by 100 times (jump + 1), and the
                    // colour uses the percentage divided by (jump + 1). For example, a percentage
                    // of 8000 with one jump shows 40 and is coloured white, since 4000 lies
                    // between 3000 and 7000.
                    entryBtnList.get(i).setTooltip(Tooltip.create(data.GetString(entry).append(" ["+entry.percentage/(100*(entry.jump+1))+"%]").withColor(GetPColor(entry.percentage / (float) (entry.jump + 1)))));

                } else {
                    entryBtnList.get(i).active = false;
                    entryBtnList.get(i).jumps = 0;
                    entryBtnList.get(i).setMessage(Component.literal(""));
                    entryBtnList.get(i).setTooltip(null);
                }
            }
            // A gem with no GEODE_LEVEL counts as level 0, so its first upgrade costs 1.
            cost = itemstack.getOrDefault(GeodeItems.GEODE_LEVEL, 0) + 1;
            // The base rate comes from DralavanEasing.GetEasing applied to the cost and the
            // rarity's max level. This local value feeds only the tooltip below.
            float rate = (float) DralavanEasing.GetEasing(cost, 1, GemItem.GetRarityMaxLevel(data.rarity), 1, 1.5f, 0.0f);
            // The else-if chain means only one booster bonus applies. For example, a base of 0.3
            // with LAPIS_LUCKBUG gives 0.5, shown as 50%.
            if (addstack.is(ItemTags.create(ResourceLocation.parse("geode:gem_booster")))) {
                if (addstack.is(GeodeItems.JADE_CLOVER)) {
                    rate += 0.01f;
                } else if (addstack.is(GeodeItems.GLITTERING_HORSESHOE)) {
                    rate += 0.05f;
                } else if (addstack.is(GeodeItems.LAPIS_LUCKBUG)) {
                    rate += 0.2f;
                } else if (addstack.is(GeodeItems.NINTH_LIFE)) {
                    rate += 0.8f;
                }
            }
            // Capped at 1, so NINTH_LIFE's 0.8 on a base of 0.5 still shows 100%.
            rate = Math.min(1, rate);

            // A gem counts as maxed when the next level would reach the rarity's max. For example,
            // with a max of 5, a gem at level 4 has cost 5 and is maxed.
            if (cost >= GemItem.GetRarityMaxLevel(data.rarity)) {
                isMax = true;
            } else {
                isMax = false;
            }
            upgradeButton.visible = true;
            if (isMax) {
                upgradeButton.setTooltip(Tooltip.create(Component.translatable("gui.gem_furnace_max_level")));
            } else {
                // The percentage is truncated, so a rate of 0.999 shows as 99%.
                upgradeButton.setTooltip(Tooltip.create(Component.translatable("gui.gem_furnace_upgrade_loottip", cost, (int) (rate * 100) + "%")));
            }
        } else {
            // A cost of 0 makes renderBg skip the level sprite and cost text.
            cost = 0;
            this.rate = 0;
            for (int i = 0; i < entryBtnList.size(); i++) {
                entryBtnList.get(i).active = false;
                entryBtnList.get(i).jumps = 0;
                entryBtnList.get(i).setMessage(Component.literal(""));
                entryBtnList.get(i).setTooltip(null);
            }
            upgradeButton.visible = false;
        }
    }
    /**
     * Both bounds are strict: exactly 7000 gives white (0xffffff), and exactly 3000 gives red
     * (0xff0000).
     */
    public static int GetPColor(float p) {
        if (p > 7000) return 0x00ff00;
        if (p > 3000) return 0xffffff;
        return 0xff0000;
    }

    @Override
    protected void init() {
        super.init();
        // init can run more than once on the same screen, for example after a resize, so the list
        // is emptied before the buttons are rebuilt. Otherwise containerTick would also update
        // stale buttons.
        entryBtnList.clear();
        for (int i = 0; i < 3; i++) {
            // Three buttons are stacked 19 pixels apart starting 16 pixels below the top edge, and
            // each keeps its position as the index sent on click.
            EntryButton optionButton = new EntryButton(leftPos + 65, topPos + 16 + i * (19), 103, 19, Component.empty(), i);
            entryBtnList.add(optionButton);
            optionButton.active = false;
            addRenderableWidget(optionButton);
        }
        upgradeButton = Button.builder(Component.translatable( "gui.gem_furnace_upgrade"), (button) -> {
            UpGradeGem();
        }).bounds(leftPos + 8, topPos + 57, 48, 14).build();
        addRenderableWidget(upgradeButton);
        // The button stays hidden until containerTick finds a gem in slot 0.
        upgradeButton.visible = false;
    }

    public void UpGradeGem() {
        // Action 0 is the gem upgrade. Entry clicks send index + 1, so the two kinds of click
        // never share an id.
        ClientPacketDistributor.sendToServer(new GeodeNet.Container(this.menu.containerId, 0));
    }

    public void UpGradeEntry(int index) {
        ItemStack itemstack = this.menu.getSlot(0).getItem();
        ItemStack addStack = this.menu.getSlot(1).getItem();

        // The client only sends the request when slot 0 holds a gem and slot 1 holds a geode:focus
        // or geode:gem_chaos item. Otherwise the click plays its sound and does nothing else.
        if (itemstack.is(ItemTags.create(ResourceLocation.parse("geode:gems"))) && !addStack.isEmpty() && (addStack.is(ItemTags.create(ResourceLocation.parse("geode:focus"))) || addStack.is(ItemTags.create(ResourceLocation.parse("geode:gem_chaos"))))) {
            ClientPacketDistributor.sendToServer(new GeodeNet.Container(this.menu.containerId, index + 1));

        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        // The texture is treated as a 256x256 sheet, with the panel taken from its top-left
        // corner.
        graphics.blit(RenderPipelines.GUI_TEXTURED,TEXTURE, x, y, 0, 0, this.imageWidth, this.imageHeight,256,256);
        Minecraft minecraft = Minecraft.getInstance();
        int renderColor = 0xFF8C605D;
        if (cost > 0) {
            ResourceLocation sprite = ResourceLocation.parse("geode:level_disabled");
            // The sprite and text switch to the enabled look when the player's level covers the
            // cost or the player can build instantly. Otherwise the dim red default stays.
            if (minecraft.player.experienceLevel >= cost || this.minecraft.player.getAbilities().instabuild) {
                sprite = ResourceLocation.parse("geode:level");
                renderColor = 0xFFC8FF8F;
            }
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED,sprite, this.leftPos + 9, this.topPos + 39, 16, 16);

            if (isMax) {
                graphics.drawString(this.font, Component.translatable("gui.gem_furnace_max_level"), this.leftPos + 20, this.topPos + 42, renderColor, false);
            } else {
                graphics.drawString(this.font, Component.translatable("gui.gem_furnace_cost").append(":"+cost), this.leftPos + 20, this.topPos + 42, renderColor, false);
            }
        }

    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // The tooltip is drawn after super.render so it sits on top of the slots and widgets.
        renderTooltip(graphics, mouseX, mouseY);
    }

    /**
     * An inner (non-static) class, so a click can call UpGradeEntry on the enclosing screen.
     */
    public class EntryButton extends AbstractWidget {
        public int index;
        public int jumps;

        public EntryButton(int x, int y, int width, int height, Component message, int index) {
            super(x, y, width, height, message);
            this.jumps = 0;
            this.index = index;
        }

        protected static final WidgetSprites SPRITES = new WidgetSprites(ResourceLocation.withDefaultNamespace("container/enchanting_table/enchantment_slot"), ResourceLocation.withDefaultNamespace("container/enchanting_table/enchantment_slot_disabled"), ResourceLocation.withDefaultNamespace("container/enchanting_table/enchantment_slot_highlighted")
        );
        protected static final ResourceLocation JUMP = ResourceLocation.parse("geode:textures/gui/jump_star.png");

        protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            Minecraft minecraft = Minecraft.getInstance();
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED,SPRITES.get(this.active, this.isHovered()), this.getX(), this.getY(), this.getWidth(), this.getHeight());

            // The strip's width is 6 pixels per jump, so 2 jumps give 12 pixels and 0 jumps gives
            // a zero-width strip.
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED,JUMP, this.getX() + 1, this.getY() + 1,0,0,6*jumps,6,6,6);
            // The label is yellow, with the widget's current alpha applied.
            this.renderString(guiGraphics, minecraft.font, ARGB.color(this.alpha, 0xffff00));
        }

        protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {

        }

        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            if (this.active && this.visible) {
                if (this.isValidClickButton(button)) {
                    if (this.isMouseOver(mouseX, mouseY)) {
                        this.playDownSound(Minecraft.getInstance().getSoundManager());
                        // onClick runs first, then the entry request. The method returns true only
                        // for a click that landed on an active, visible button with a valid mouse
                        // button.
                        this.onClick(mouseX, mouseY, button);
                        GemFurnaceScreen.this.UpGradeEntry(index);
                        return true;
                    }
                }

                return false;
            } else {
                return false;
            }

        }

        public void renderString(GuiGraphics guiGraphics, Font font, int color) {
            // A 2-pixel margin is kept on each side, and labels wider than the button scroll.
            this.renderScrollingString(guiGraphics, font, 2, color);
        }
    }
}
