// Stand-in for the Curios API: entry point, plus the loaders the stand-in host feeds slot and entity data to.
package top.theillusivec4.curios.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {

    private static final Map<String, Integer> SLOT_SIZES = new LinkedHashMap<>();
    private static final Map<ResourceLocation, Set<String>> ENTITY_SLOTS = new HashMap<>();
    // By UUID, so the integrated client's player shares (sees synced) the server player's inventory.
    private static final Map<java.util.UUID, CuriosInventory> INVENTORIES = new HashMap<>();

    private CuriosApi() {
    }

    /** The entity's inventory, made on first call; empty when the entity data lists no slots for its type. */
    public static synchronized Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (entity == null) {
            return Optional.empty();
        }
        CuriosInventory inventory = INVENTORIES.get(entity.getUUID());
        if (inventory == null) {
            Set<String> slots = ENTITY_SLOTS.get(EntityType.getKey(entity.getType()));
            if (slots == null) {
                return Optional.empty();
            }
            Map<String, Integer> sizes = new LinkedHashMap<>();
            for (String slot : slots) {
                Integer size = SLOT_SIZES.get(slot);
                if (size != null) {
                    sizes.put(slot, size);
                }
            }
            inventory = new CuriosInventory(entity, sizes);
            INVENTORIES.put(entity.getUUID(), inventory);
        }
        return Optional.of(inventory);
    }

    /**
     * Replaces the slot types. Key: file id ({@code geode:gem_water} for data/geode/curios/slots/gem_water.json);
     * the slot id is its path. Contents: {@code {"size": 1}} (size defaults to 1). Drops existing inventories.
     */
    public static synchronized void loadSlotTypes(Map<ResourceLocation, JsonObject> slotFiles) {
        SLOT_SIZES.clear();
        slotFiles.forEach((file, json) -> {
            int size = json != null && json.has("size") ? json.get("size").getAsInt() : 1;
            SLOT_SIZES.put(file.getPath(), Math.max(0, size));
        });
        INVENTORIES.clear();
    }

    /**
     * Replaces the entity data. Contents: {@code {"entities": ["player"], "slots": ["geode", "gem_water"]}};
     * entity ids without a namespace are {@code minecraft:}. Files for the same entity add up, in order.
     * Drops existing inventories.
     */
    public static synchronized void loadEntities(Map<ResourceLocation, JsonObject> entityFiles) {
        ENTITY_SLOTS.clear();
        entityFiles.forEach((file, json) -> {
            if (json == null || !json.has("entities") || !json.get("entities").isJsonArray()) {
                return;
            }
            Set<String> slots = new LinkedHashSet<>();
            if (json.has("slots") && json.get("slots").isJsonArray()) {
                for (JsonElement slot : json.getAsJsonArray("slots")) {
                    slots.add(slot.getAsString());
                }
            }
            for (JsonElement element : json.getAsJsonArray("entities")) {
                String name = element.getAsString();
                ResourceLocation type = name.indexOf(':') >= 0
                        ? ResourceLocation.parse(name)
                        : ResourceLocation.fromNamespaceAndPath("minecraft", name);
                ENTITY_SLOTS.computeIfAbsent(type, key -> new LinkedHashSet<>()).addAll(slots);
            }
        });
        INVENTORIES.clear();
    }
}
