// Stand-in for Minecraft's LootTable: pools of weighted item entries, then NeoForge's global loot modifiers.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.loot.LootModifierManager;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(null, List.of());
    /**
     * One shared Random for all tables; Minecraft rolls with the loot context's random source.
     */
    private static final Random RANDOM = new Random();
    private final ResourceLocation id;
    private final List<Pool> pools;

    public LootTable(ResourceLocation id, List<Pool> pools) {
        this.id = id;
        this.pools = pools;
    }

    /** Reads pools with integer rolls and minecraft:item entries (weight, optional set_count). */
    public static LootTable fromJson(ResourceLocation id, JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        if (json.has("pools")) {
            for (JsonElement p : json.getAsJsonArray("pools")) {
                JsonObject pool = p.getAsJsonObject();
                List<Entry> entries = new ArrayList<>();
                for (JsonElement e : pool.getAsJsonArray("entries")) {
                    JsonObject entry = e.getAsJsonObject();
                    int count = 1;
                    if (entry.has("functions")) {
                        for (JsonElement f : entry.getAsJsonArray("functions")) {
                            JsonObject function = f.getAsJsonObject();
                            if (function.get("function").getAsString().endsWith("set_count")) count = function.get("count").getAsInt();
                        }
                    }
                    // The entry's type is not read, so every entry is taken as an item named by
                    // "name"; Minecraft also has tag, table and empty entries.
                    entries.add(new Entry(ResourceLocation.parse(entry.get("name").getAsString()),
                            entry.has("weight") ? entry.get("weight").getAsInt() : 1, count));
                }
                // Rolls must be a plain integer here; Minecraft also accepts number providers and
                // bonus rolls.
                pools.add(new Pool(pool.get("rolls").getAsInt(), entries));
            }
        }
        return new LootTable(id, pools);
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        for (Pool pool : pools) {
            int total = pool.entries().stream().mapToInt(Entry::weight).sum();
            for (int r = 0; r < pool.rolls() && total > 0; r++) {
                int pick = RANDOM.nextInt(total);
                for (Entry entry : pool.entries()) {
                    pick -= entry.weight();
                    if (pick < 0) {
                        items.add(new ItemStack(BuiltInRegistries.ITEM.getValue(entry.item()), entry.count()));
                        break;
                    }
                }
            }
        }
        if (id == null) return items;
        return LootModifierManager.modifyLoot(id, items, new LootContext(params.level(), id, params.luck()));
    }

    public record Pool(int rolls, List<Entry> entries) {
    }

    public record Entry(ResourceLocation item, int weight, int count) {
    }
}
