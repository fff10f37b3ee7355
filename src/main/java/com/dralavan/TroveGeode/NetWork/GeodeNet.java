/*
 * Registers the mod's network payloads and holds their handlers. Client handlers copy server-sent
 * state into player data attachments, static fields of ClientEvents, and the shared blockPos list.
 * Server handlers fire an equipped curio's skill on a key packet and apply gem furnace actions
 * (level upgrade, rarity conversion, entry edits) to the open menu. They also validate a booting
 * request against the player's N_ENERGY and echo the result back. Each record below pairs a
 * payload id with a StreamCodec that writes its fields in declaration order.
 */
package com.dralavan.TroveGeode.NetWork;

import com.dralavan.TroveGeode.Event.ClientEvents;
import com.dralavan.TroveGeode.Event.GemEntry;
import com.dralavan.TroveGeode.Event.GemEvents;
import com.dralavan.TroveGeode.GeodeItems;
import com.dralavan.TroveGeode.Gui.GemFurnaceMenu;
import com.dralavan.TroveGeode.Item.BarrierGeneratorItem;
import com.dralavan.TroveGeode.Item.ClimbingClawItem;
import com.dralavan.TroveGeode.Item.GemItem;
import com.dralavan.TroveGeode.Item.PathPrinterItem;
import com.dralavan.TroveGeode.Item.ThumperItem;
import com.dralavan.TroveGeode.Item.VacaMaticItem;
import com.dralavan.TroveGeode.DralavanEasing;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

@EventBusSubscriber(modid = "geode")
public class GeodeNet {
	@SubscribeEvent
	public static void register(RegisterPayloadHandlersEvent event) {
		// Both sides register under protocol version "1", so client and server must agree on this
		// string.
		PayloadRegistrar r = event.registrar("1");
		r.playToClient(
				Hooking.TYPE,
				Hooking.STREAM_CODEC,
				ClientPayloadHandler::HookingClient
		);
		r.playBidirectional(
				Booting.TYPE,
				Booting.STREAM_CODEC,
				ServerPayloadHandler::BootingServer,
				ClientPayloadHandler::BootingClient
		);
		r.playToClient(
				PackBlockPos.TYPE,
				PackBlockPos.STREAM_CODEC,
				ClientPayloadHandler::BlockPosClient
		);
		r.playToClient(
				NChanger.TYPE,
				NChanger.STREAM_CODEC,
				ClientPayloadHandler::N_ChargeClient
		);
		r.playToClient(
				VacaPos.TYPE,
				VacaPos.STREAM_CODEC,
				ClientPayloadHandler::VacaPosClient
		);
		r.playBidirectional(
				ModKey.TYPE,
				ModKey.STREAM_CODEC,
				ServerPayloadHandler::ModKeyServer,
				ClientPayloadHandler::ModKeyClient
		);
		r.playToServer(
				Container.TYPE,
				Container.STREAM_CODEC,
				ServerPayloadHandler::ContainerServer
		);
	}
	public static class ClientPayloadHandler{
		/**
		 * Sets HOOK_FALLING and turns gravity off while hooked. The endpoint is only written when
		 * hooking starts, so unhooking leaves the last endpoint in place.
		 */
		public static void HookingClient(final Hooking data,final IPayloadContext context) {
			context.player().setData(GeodeItems.HOOK_FALLING, data.isHook);
			context.player().setNoGravity(data.isHook);
			if(data.isHook) {
				ClientEvents.endPoint = new Vec3(data.x, data.y, data.z);
			}
		}
		public static void ModKeyClient(final ModKey data,final IPayloadContext context) {
			
		}
		/**
		 * Each packet overwrites the shared point and size, resets vacaTick to 20, and raises
		 * reUsed.
		 */
		public static void VacaPosClient(final VacaPos data,final IPayloadContext context) {
			ClientEvents.vacaPoint = new Vec3(data.x,data.y,data.z);
			ClientEvents.vacaTick = 20;
			ClientEvents.vacaSize = data.radius;
			ClientEvents.reUsed = true;
		}
		public static void N_ChargeClient(final NChanger data,final IPayloadContext context) {
			context.player().setData(GeodeItems.N_ENERGY, data.change);
		}
		public static void BootingClient(final Booting data,final IPayloadContext context) {
			ClientEvents.onBoot = data.isBoot;
		}
		public static void BlockPosClient(final PackBlockPos data,final IPayloadContext context) {
			// positions are sent as "x,y,z" entries separated by ';'
			String strs[] = data.positions.split(";");
			// The list is replaced on every packet, not merged. The empty-entry check skips blanks
			// such as the leading entry of ";1,2,3".
			blockPos.clear();
			for(String str : strs) {
				if(str.isEmpty())continue;
				String str2[] = str.split(",");
				blockPos.add(new BlockPos(Integer.parseInt(str2[0]),Integer.parseInt(str2[1]),Integer.parseInt(str2[2])));
			}
			
		}
	}
	/**
	 * Static list shared with client code; only BlockPosClient writes it here.
	 */
	public static List<BlockPos> blockPos = new ArrayList<BlockPos>();

	public static class ServerPayloadHandler {
		
		/**
		 * KeyCode is passed to findCurio as the index within the "geode" curio slot type. Only a
		 * stack with GEODE_SKILL set to true triggers StartGeodeSkill.
		 */
		public static void ModKeyServer(final ModKey data,final IPayloadContext context) {
			Optional<ICuriosItemHandler> maybeCuriosInventory = CuriosApi.getCuriosInventory(context.player());
			Optional<SlotResult> slotResult = maybeCuriosInventory.get().findCurio("geode", data.KeyCode);
			if(slotResult.isPresent()) {
				ItemStack stack = slotResult.get().stack();
				if(stack.getOrDefault(GeodeItems.GEODE_SKILL, false))
					StartGeodeSkill(context.player(), stack);
			}
		}
		/**
		 * Acts only when the player's open menu is a GemFurnaceMenu whose id matches the packet.
		 * Slot 0 holds the gem and slot 1 the additive. An index of 0 means upgrade or convert; an
		 * index of n above 0 targets gem entry n-1.
		 */
		public static void ContainerServer(final Container data,final IPayloadContext context) {
			if (context.player().containerMenu instanceof GemFurnaceMenu menu && menu.containerId == data.id)
	        {
				
				ItemStack itemstack = menu.getSlot(0).getItem();
				ItemStack addStack = menu.getSlot(1).getItem();
				Player player = context.player();
				if(itemstack.is(ItemTags.create(ResourceLocation.parse("geode:gems")))) {
					GemEvents.GemData gemData = GemEvents.GetGemEntries(itemstack);
					// cost is the next level (current GEODE_LEVEL + 1). It is both the experience
					// levels charged and the value compared against the rarity's maximum level.
					int cost = itemstack.getOrDefault(GeodeItems.GEODE_LEVEL, 0) + 1;
					if(data.index == 0) {
						int rarity = itemstack.getOrDefault(GeodeItems.GEM_RARITY, 0); 
						// The upgrade path is taken unless the additive is a converter and the gem
						// is already at its rarity's maximum level. Only then are the rarity
						// conversions below reached.
						if(!addStack.is(ItemTags.create(ResourceLocation.parse("geode:converter")))
								||
							cost < GemItem.GetRarityMaxLevel(gemData.rarity))
						{
							//连升
							float rate = (float) DralavanEasing.GetEasing(cost, 1, GemItem.GetRarityMaxLevel(gemData.rarity), 1, 1.5f, 0);
							// A booster is consumed only when an upgrade is below the cap and
							// affordable, or the player is in creative. Its bonus is added to rate
							// before rolling.
							if(addStack.is(ItemTags.create(ResourceLocation.parse("geode:gem_booster")))
								&& cost < GemItem.GetRarityMaxLevel(gemData.rarity)
								&& (player.getAbilities().instabuild || cost <= player.experienceLevel)
							) {
								if(addStack.is(GeodeItems.JADE_CLOVER)) {
									rate += 0.01f;
								} 
								else if (addStack.is(GeodeItems.GLITTERING_HORSESHOE)) {
									rate += 0.05f;
								} 
								else if (addStack.is(GeodeItems.LAPIS_LUCKBUG)) {
									rate += 0.2f;
								}
								else if (addStack.is(GeodeItems.NINTH_LIFE)) {
									rate += 0.8f;
								}
								addStack.shrink(1);
							}
							// Creative mode always applies exactly one upgrade, with no roll, no
							// experience cost and no cap check here.
							if(player.getAbilities().instabuild) {
								GemItem.UpGrade(itemstack);
							}
							else if(cost <= player.experienceLevel && cost < GemItem.GetRarityMaxLevel(gemData.rarity)) {
								boolean upgraded = false;
								// Each whole unit of rate is one roll. With rate 1.3, the first
								// roll always passes (random ≤ 1.3), then rate becomes 0.3 and a
								// second upgrade has a 30% chance.
								while(rate > 0) {
									if(Math.random() <= rate) {
										GemItem.UpGrade(itemstack);
										upgraded = true;
									}
									rate --;
								}
								// The colors are green (0x00FF00) for success and red (0xFF0000)
								// for failure.
								if(upgraded)player.displayClientMessage(Component.translatable("message:upgrade_success").withColor(65280),false);
								else player.displayClientMessage(Component.translatable("message:upgrade_fail").withColor(16711680),false);
								// Experience is charged whether or not any roll succeeded.
								player.giveExperienceLevels(-cost);
							}
						}
						else if(rarity == 1 && addStack.is(GeodeItems.CRYSTAL_CONVERTER)) {
							//升至稀有度2
							addStack.shrink(1);
							// One converter is consumed to lift rarity from 1 to 2; the next
							// branch does the same from 2 to 3.
							GemItem.SetRarity(itemstack, 2);
						}
						else if(rarity == 2 && addStack.is(GeodeItems.MYSTIC_CONVERTER)) {
							//升至稀有度3
							addStack.shrink(1);
							GemItem.SetRarity(itemstack, 3);
						}
					}
					else if (!addStack.isEmpty() && data.index > 0 && gemData.entries.size() > data.index - 1) {
						GemEntry entry = gemData.entries.get(data.index - 1);
						// An entry's percentage is capped at 10000 × (jump + 1). Focus items apply
						// only below the cap; chaos items apply regardless. For example, with jump
						// 1 the cap is 20000, so 19800 plus a rough focus (400) clamps to 20000.
						if((entry.percentage < 10000 * (entry.jump + 1) 
							&& addStack.is(ItemTags.create(ResourceLocation.parse("geode:focus"))))
							||
							addStack.is(ItemTags.create(ResourceLocation.parse("geode:gem_chaos")))
						) {
							if(addStack.is(GeodeItems.BUILDER_ROUGH_FOCUS)) {
								addStack.shrink(1);
								entry.percentage = Math.min(10000 * (entry.jump + 1), entry.percentage + 400);
							}
							else if (addStack.is(GeodeItems.BUILDER_PRECISE_FOCUS)) {
								addStack.shrink(1);
								entry.percentage = Math.min(10000 * (entry.jump + 1), entry.percentage + 800);
							}
							else if (addStack.is(GeodeItems.BUILDER_SUPERIOR_FOCUS)) {
								addStack.shrink(1);
								entry.percentage = Math.min(10000 * (entry.jump + 1), entry.percentage + 1600);
							}
							else if(addStack.is(GeodeItems.CONTAINED_CHAOS_SPARK)) {
								// A spark rerolls the entry's name from the pool built by
								// GetEntryPools. A LIGHT entry is left unchanged and the spark is
								// not consumed.
								Random random = new Random();
								List<String> pool = GemEntry.GetEntryPools(gemData.entries);
								if(!entry.name.equals(GemEntry.LIGHT)) {
									addStack.shrink(1);
									entry.name = pool.get(random.nextInt(pool.size()));
								}
							}
							else if(addStack.is(GeodeItems.CONTAINED_CHAOS_FLARE)) {
								// A flare moves one jump from this entry to a random other entry
								// and rescales both percentages with integer division. Example: an
								// entry at 15000 with jump 1 becomes 7500 with jump 0; a target at
								// 6000 with jump 0 becomes 12000 with jump 1.
								if(entry.jump > 0) {
									addStack.shrink(1);
									Random random = new Random();
									List<Integer> pool = new ArrayList<Integer>();
									for(int i = 0; i < gemData.entries.size();i++) 
										if (i != data.index - 1)
											pool.add(i);
									GemEntry endEntry = gemData.entries.get(pool.get(random.nextInt(pool.size())));
									entry.percentage = (entry.percentage / (entry.jump + 1)) * (entry.jump);
									entry.jump --;
									endEntry.jump ++;
									endEntry.percentage = (endEntry.percentage / (endEntry.jump)) * (endEntry.jump + 1);
								}
							}
							// Entries are edited in place on gemData, and they persist only
							// through this write back to GEM_ABILITY. The write also runs when no
							// branch changed anything.
							itemstack.set(GeodeItems.GEM_ABILITY, gemData.getData());
						}
					}
				}
	        }
		}
		
		/**
		 * The requested state is stored first, then forced to false when N_ENERGY is at or below 0
		 * outside creative. The reply carries the final state, so ClientEvents.onBoot matches the
		 * server.
		 */
		public static void BootingServer(final Booting data,final IPayloadContext context) {
			context.player().setData(GeodeItems.BOOTING, data.isBoot);
			if(context.player().getData(GeodeItems.N_ENERGY) <= 0 && !context.player().getAbilities().instabuild) {
				context.player().setData(GeodeItems.BOOTING, false);
				PacketDistributor.sendToPlayer((ServerPlayer) context.player(), new Booting(false));
			}
			else
				PacketDistributor.sendToPlayer((ServerPlayer) context.player(), data);
		}
	}
	/**
	 * Dispatches on the curio item's type. Items not listed here do nothing.
	 */
	public static void StartGeodeSkill(Player player,ItemStack stack) {
		if(stack.is(GeodeItems.CLIMBING_CLAW.get())) {
			ClimbingClawItem.Skill(player.level(), player, stack);
		}
		else if (stack.is(GeodeItems.BARRIER_GENERATOR.get())) {
			BarrierGeneratorItem.Skill(player.level(), player, stack);
		}
		else if (stack.is(GeodeItems.THUMPER.get())) {
			ThumperItem.Skill(player.level(), player, stack);
		}
		else if (stack.is(GeodeItems.VACA_MATIC.get())) {
			VacaMaticItem.Skill(player.level(), player, stack);
		}
		else if (stack.is(GeodeItems.PATH_PRINTER.get())) {
			PathPrinterItem.Skill(player.level(), player, stack);
		}
	}
	/**
	 * The codec writes isHook and then x, y and z as doubles. The client handler reads the
	 * coordinates only when isHook is true.
	 */
	public record Hooking(Boolean isHook,Double x,Double y,Double z) implements CustomPacketPayload{
		public static final Type<Hooking> TYPE = new Type<Hooking>(ResourceLocation.fromNamespaceAndPath("geode", "hokking"));
		public static final StreamCodec<ByteBuf,Hooking> STREAM_CODEC = StreamCodec.composite(
	        ByteBufCodecs.BOOL,Hooking::isHook,
	        ByteBufCodecs.DOUBLE,Hooking::x,
	        ByteBufCodecs.DOUBLE,Hooking::y,
	        ByteBufCodecs.DOUBLE,Hooking::z,
	        Hooking::new
	    );
	    @Override
	    public Type<? extends CustomPacketPayload> type() {
	        return TYPE;
	    }
	}
	public record NChanger(Integer change) implements CustomPacketPayload{
		public static final Type<NChanger> TYPE = new Type<NChanger>(ResourceLocation.fromNamespaceAndPath("geode", "n_changer"));
		public static final StreamCodec<ByteBuf,NChanger> STREAM_CODEC = StreamCodec.composite(
	        ByteBufCodecs.INT,NChanger::change,
	        NChanger::new
	    );
	    @Override
	    public Type<? extends CustomPacketPayload> type() {
	        return TYPE;
	    }
	}
	public record Booting(Boolean isBoot) implements CustomPacketPayload{
		public static final Type<Booting> TYPE = new Type<Booting>(ResourceLocation.fromNamespaceAndPath("geode", "booting"));
		public static final StreamCodec<ByteBuf,Booting> STREAM_CODEC = StreamCodec.composite(
	        ByteBufCodecs.BOOL,Booting::isBoot,
	        Booting::new
	    );
	    @Override
	    public Type<? extends CustomPacketPayload> type() {
	        return TYPE;
	    }
	}
	/**
	 * The positions string holds "x,y,z" entries joined by ';', as parsed in BlockPosClient.
	 */
	public record PackBlockPos(String positions,Integer timer) implements CustomPacketPayload{
		public static final Type<PackBlockPos> TYPE = new Type<PackBlockPos>(ResourceLocation.fromNamespaceAndPath("geode", "ore_pos"));
		public static final StreamCodec<ByteBuf,PackBlockPos> STREAM_CODEC = StreamCodec.composite(
	        ByteBufCodecs.STRING_UTF8,PackBlockPos::positions,
	        ByteBufCodecs.INT,PackBlockPos::timer,
	        PackBlockPos::new
	    );
	    @Override
	    public Type<? extends CustomPacketPayload> type() {
	        return TYPE;
	    }
	}
	public record VacaPos(Double x,Double y,Double z,Float radius) implements CustomPacketPayload{
		public static final Type<VacaPos> TYPE = new Type<VacaPos>(ResourceLocation.fromNamespaceAndPath("geode", "vaca"));
		public static final StreamCodec<ByteBuf,VacaPos> STREAM_CODEC = StreamCodec.composite(
	        ByteBufCodecs.DOUBLE,VacaPos::x,
	        ByteBufCodecs.DOUBLE,VacaPos::y,
	        ByteBufCodecs.DOUBLE,VacaPos::z,
	        ByteBufCodecs.FLOAT,VacaPos::radius,
	        VacaPos::new
	    );
	    @Override
	    public Type<? extends CustomPacketPayload> type() {
	        return TYPE;
	    }
	}
	public record ModKey(Integer KeyCode) implements CustomPacketPayload{
		public static final Type<ModKey> TYPE = new Type<ModKey>(ResourceLocation.fromNamespaceAndPath("geode", "mod_key"));
		public static final StreamCodec<ByteBuf,ModKey> STREAM_CODEC = StreamCodec.composite(
	        ByteBufCodecs.INT,ModKey::KeyCode,
	        ModKey::new
	    );
	    @Override
	    public Type<? extends CustomPacketPayload> type() {
	        return TYPE;
	    }
	}
	/**
	 * id must equal the open menu's containerId. index selects the furnace action: 0 for upgrade
	 * or convert, n for entry n-1.
	 */
	public record Container(int id,int index) implements CustomPacketPayload{
		public static final Type<Container> TYPE = new Type<Container>(ResourceLocation.fromNamespaceAndPath("geode", "container"));
		public static final StreamCodec<ByteBuf,Container> STREAM_CODEC = StreamCodec.composite(
				ByteBufCodecs.INT,Container::id,
				ByteBufCodecs.INT,Container::index,
				Container::new
	    );
	    @Override
	    public Type<? extends CustomPacketPayload> type() {
	        return TYPE;
	    }
	}
}
