// Stand-in for Minecraft's LootItemCondition; the stand-in knows no condition types.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import java.util.function.Predicate;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> CODEC = json -> {
        throw new IllegalArgumentException("unknown loot condition " + json);
    };
}
