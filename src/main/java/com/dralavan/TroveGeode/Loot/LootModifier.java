/*
 * Adds extra loot to loot tables whose id matches configured text. The codec reads a list of match
 * strings, the id of a loot table to roll, and one type string. doApply runs whenever the
 * modifier's conditions pass. It rolls the added table once with the current context's luck and
 * appends the result to the items already generated.
 */
package com.dralavan.TroveGeode.Loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKeySet;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

public class LootModifier extends net.neoforged.neoforge.common.loot.LootModifier {
	/**
	 * codecStart supplies the standard conditions field. The JSON keys are "injects", "addloot"
	 * and "types"; the "types" key fills the single string field type.
	 */
	public static final MapCodec<LootModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> codecStart(inst).and(inst.group(
			Codec.list(Codec.STRING).fieldOf("injects").forGetter(e -> e.injects),
			ResourceLocation.CODEC.fieldOf("addloot").forGetter(e -> e.addLoot),
			Codec.STRING.fieldOf("types").forGetter(e -> e.type)
			)).apply(inst, LootModifier::new));

	private final List<String> injects;
	private final ResourceLocation addLoot;
	private final String type;
	public LootModifier(LootItemCondition[] conditions,List<String> injects, ResourceLocation addLoot,String type) {
		super(conditions);
		this.injects = injects;
		this.addLoot = addLoot;
		this.type = type;
	}
	@Override
	public MapCodec<? extends IGlobalLootModifier> codec() {
		return CODEC;
	}
	@Override
	protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
		ServerLevel level = context.getLevel();
		String currentTable = context.getQueriedLootTableId().toString();
		// Matching is plain substring search on the full table id. With type "chests" and injects
		// ["village"], a table id such as "minecraft:chests/village/village_armorer" matches.
		for(String str : injects) {
			if(currentTable.contains(type) && currentTable.contains(str)) {
				LootParams params = new LootParams.Builder(level)
			    		.withDynamicDrop(addLoot, stack -> {})
			    		.withLuck(context.getLuck())
			    		.create(ContextKeySet.EMPTY);
				LootTable table = level.getServer().reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE,addLoot));
				generatedLoot.addAll(table.getRandomItems(params));
				// The loop stops at the first match, so the added table is rolled at most once
				// even when several inject strings match.
				break;
			}
		}
		return generatedLoot;
	}

}
