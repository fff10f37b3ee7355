// Stand-in for Minecraft's LootParams.
package net.minecraft.world.level.storage.loot;

import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKeySet;
import net.minecraft.world.item.ItemStack;

public record LootParams(ServerLevel level, float luck) {
    public interface DynamicDrop {
        void add(Consumer<ItemStack> output);
    }

    public static class Builder {
        private final ServerLevel level;
        private float luck;

        public Builder(ServerLevel level) { this.level = level; }

        /**
         * The id and drop are ignored here; Minecraft keeps dynamic drops for dynamic loot
         * entries.
         */
        public Builder withDynamicDrop(ResourceLocation id, DynamicDrop drop) { return this; }
        public Builder withLuck(float luck) { this.luck = luck; return this; }
        public LootParams create(ContextKeySet keys) { return new LootParams(level, luck); }
    }
}
