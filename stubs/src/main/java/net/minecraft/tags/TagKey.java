// Stand-in for Minecraft's TagKey; the host's data loader fills the tag contents.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation registry, ResourceLocation location) {
    /** Loaded tag contents: tag to the ids of its entries. */
    public static final Map<TagKey<?>, Set<ResourceLocation>> CONTENTS = new HashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry.location(), location);
    }

    public boolean contains(ResourceLocation id) {
        return id != null && CONTENTS.getOrDefault(this, Set.of()).contains(id);
    }

    public static void add(TagKey<?> tag, Set<ResourceLocation> ids) {
        CONTENTS.computeIfAbsent(tag, t -> new HashSet<>()).addAll(ids);
    }
}
