package com.dralavan.TroveGeode;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point: hooks every register onto the mod bus and registers the common config.
 */
@Mod("geode")
public class TroveGeode {
    public static final Logger LOGGER = LoggerFactory.getLogger("geode");

    public TroveGeode(IEventBus modEventBus, ModContainer modContainer) {
        GeodeItems.Build(modEventBus);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.COMMON_SPEC);
    }
}
