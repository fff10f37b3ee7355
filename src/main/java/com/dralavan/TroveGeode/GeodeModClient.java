/*
 * Client-side entry point for the geode mod. The constructor offers NeoForge's generic
 * configuration screen, and static handlers on the mod event bus log at client setup, bind the gem
 * furnace menu type to its screen, and give the hook and gem arrow entities renderers that draw
 * nothing. These handlers call get() on GeodeItems entries, so those entries must be registered
 * before the events fire.
 */
package com.dralavan.TroveGeode;

import com.dralavan.TroveGeode.Gui.GemFurnaceScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * dist = CLIENT makes NeoForge load this class only on the physical client, which keeps the
 * Minecraft and screen classes it uses off dedicated servers.
 */
@Mod(value = "geode", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "geode", value = Dist.CLIENT)
public class GeodeModClient {
    public GeodeModClient(ModContainer container) {
        // 允许NeoForge为你的模组显示配置界面
        // 在模组列表界面以及游戏界面的暂停菜单中访问（此扩展点不可用做没有界面的服务端）
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    //你可以使用EventBusSubscriber自动在mod类实例注册客户端的事件处理器
    //注意：此注解默认监听mod事件总线
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        TroveGeode.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Reads the logged-in user's name from the client Minecraft instance, which exists only on
        // the client.
        TroveGeode.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }

    // Using the gem forge opens GEM_FURNACE_MENU on the server; this shows its screen on the client.
    @SubscribeEvent
    static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(GeodeItems.GEM_FURNACE_MENU.get(), GemFurnaceScreen::new);
    }

    // The claw's hook and the gem arrows ship no art, so the client draws them with nothing.
    @SubscribeEvent
    static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(GeodeItems.HOOK.get(), NoopRenderer::new);
        event.registerEntityRenderer(GeodeItems.GEM_ARROW.get(), NoopRenderer::new);
    }
}
