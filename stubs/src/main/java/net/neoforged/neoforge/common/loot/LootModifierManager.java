// Stand-in for NeoForge's LootModifierManager: the loaded global loot modifiers, applied to every table's loot.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class LootModifierManager {
    public static final List<IGlobalLootModifier> MODIFIERS = new ArrayList<>();

    /** Decodes each listed modifier file with the codec registered under its "type". */
    public static void load(List<ResourceLocation> entries, Map<ResourceLocation, JsonObject> files) {
        MODIFIERS.clear();
        for (ResourceLocation id : entries) {
            JsonObject json = files.get(id);
            if (json == null) throw new IllegalArgumentException("missing loot modifier " + id);
            MapCodec<? extends IGlobalLootModifier> codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(ResourceLocation.parse(json.get("type").getAsString()));
            // Throws on an unknown type; NeoForge logs the decode failure and skips that modifier.
            if (codec == null) throw new IllegalArgumentException("unknown loot modifier type in " + id);
            MODIFIERS.add(codec.decode(json));
        }
    }

    public static ObjectArrayList<ItemStack> modifyLoot(ResourceLocation tableId, ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier modifier : MODIFIERS) loot = modifier.apply(loot, context);
        return loot;
    }
}
