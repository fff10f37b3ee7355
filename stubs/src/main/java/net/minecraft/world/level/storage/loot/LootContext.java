// Stand-in for Minecraft's LootContext.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public record LootContext(ServerLevel level, ResourceLocation queriedLootTableId, float luck) {
    public ServerLevel getLevel() { return level; }
    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }
    public float getLuck() { return luck; }
}
