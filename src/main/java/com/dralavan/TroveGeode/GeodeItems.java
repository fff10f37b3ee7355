/*
 * Registers the mod's content under the "geode" namespace through NeoForge deferred registers:
 * items and block items, one creative tab, item data components, entity data attachments, two
 * entity types, mob effects, a menu type and a loot modifier codec. Static fields create each
 * register and its holders when the class loads, but nothing becomes real until Build attaches
 * every register to the mod event bus. Only then do the holders resolve through get(). The
 * creative tab's item list and the helper methods build preset stacks by writing the GEODE_LEVEL
 * and GEM_RARITY components, so they only work once the item and component registries have fired.
 */
package com.dralavan.TroveGeode;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.dralavan.TroveGeode.Block.GeodeBlocks;
import com.dralavan.TroveGeode.Effect.BerserkBattlerEffect;
import com.dralavan.TroveGeode.Effect.EmpyreanBarrierEffect;
import com.dralavan.TroveGeode.Effect.PathEffect;
import com.dralavan.TroveGeode.Effect.PyrodiscEffect;
import com.dralavan.TroveGeode.Effect.StingingCurseEffect;
import com.dralavan.TroveGeode.Effect.ThumpEffect;
import com.dralavan.TroveGeode.Entity.GemArrowEntity;
import com.dralavan.TroveGeode.Entity.HookEntity;
import com.dralavan.TroveGeode.Gui.GemFurnaceMenu;
import com.dralavan.TroveGeode.Item.BarrierGeneratorItem;
import com.dralavan.TroveGeode.Item.ClimbingClawItem;
import com.dralavan.TroveGeode.Item.GasItem;
import com.dralavan.TroveGeode.Item.GemBoxItem;
import com.dralavan.TroveGeode.Item.GemItem;
import com.dralavan.TroveGeode.Item.MetaUpgradeItem;
import com.dralavan.TroveGeode.Item.NChargeItem;
import com.dralavan.TroveGeode.Item.OmniToolItem;
import com.dralavan.TroveGeode.Item.PathPrinterItem;
import com.dralavan.TroveGeode.Item.ReliquaryItem;
import com.dralavan.TroveGeode.Item.RocketBootsItem;
import com.dralavan.TroveGeode.Item.ThumperItem;
import com.dralavan.TroveGeode.Item.VacaMaticItem;
import com.dralavan.TroveGeode.Loot.LootModifier;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class GeodeItems {
    /**
     * All item ids below share this register's "geode" namespace. Each entry is a DeferredItem
     * whose get() fails until the item registry event has run.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("geode");
    /**
     * The block item wraps a block holder from GeodeBlocks, so that block register must also be
     * attached to the bus; Build does this through REGISTBLOCK.
     */
    public static final DeferredItem<BlockItem> GEODE_PATH_ITEM = ITEMS.registerSimpleBlockItem("geode_path",GeodeBlocks.GEODE_PATH);
    public static final DeferredItem<BlockItem> GEM_FORGE_ITEM = ITEMS.registerSimpleBlockItem("gem_forge",GeodeBlocks.GEM_FORGE);
    /**
     * The constructor reference is used as a factory that receives the Item.Properties built by
     * the register. The item is only constructed when registration fires, not when this class
     * loads.
     */
    public static final DeferredItem<Item> GAS_ITEM = ITEMS.registerItem("gas", GasItem::new);
    public static final DeferredItem<Item> OMNI_ITEM = ITEMS.registerItem("omni", OmniToolItem::new);
    public static final DeferredItem<Item> N_CHARGE_ITEM = ITEMS.registerItem("n_charge", NChargeItem::new);
    public static final DeferredItem<Item> ROCKET_BOOTS = ITEMS.registerItem("rocket_boots", RocketBootsItem::new);
    public static final DeferredItem<Item> CLIMBING_CLAW = ITEMS.registerItem("climbing_claw", ClimbingClawItem::new);
    public static final DeferredItem<Item> BARRIER_GENERATOR = ITEMS.registerItem("barrier_generator", BarrierGeneratorItem::new);
    public static final DeferredItem<Item> PATH_PRINTER = ITEMS.registerItem("path_printer", PathPrinterItem::new);
    public static final DeferredItem<Item> THUMPER = ITEMS.registerItem("thumper", ThumperItem::new);
    public static final DeferredItem<Item> VACA_MATIC = ITEMS.registerItem("vaca_matic", VacaMaticItem::new);
    /**
     * The stack's DAMAGE component starts equal to its durability (300 of 300 here), so a fresh
     * low reliquary has zero durability left. GetMaxReliquary produces the opposite, a stack at
     * damage 0.
     */
    public static final DeferredItem<Item> LOW_RELIQUARY = ITEMS.registerItem("low_reliquary",ReliquaryItem::new,new Item.Properties().durability(300).rarity(Rarity.RARE).component(DataComponents.DAMAGE, 300));
    /**
     * Same pattern as the low tier: a default stack starts at 500 damage out of 500 durability.
     */
    public static final DeferredItem<Item> MID_RELIQUARY = ITEMS.registerItem("mid_reliquary",ReliquaryItem::new,new Item.Properties().durability(500).rarity(Rarity.UNCOMMON).component(DataComponents.DAMAGE, 500));
    public static final DeferredItem<Item> HIGH_RELIQUARY = ITEMS.registerItem("high_reliquary",ReliquaryItem::new,new Item.Properties().durability(700).rarity(Rarity.EPIC).component(DataComponents.DAMAGE, 700));
    public static final DeferredItem<Item> META_MATTER = ITEMS.registerSimpleItem("meta_matter",new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final DeferredItem<Item> META_UPGRADE = ITEMS.registerItem("meta_upgrade",MetaUpgradeItem::new);
    /**
     * Uses the same class as META_UPGRADE with explicit default properties, and is not among the
     * stacks the creative tab lists.
     */
    public static final DeferredItem<Item> META_UPGRADE_DISPLAY = ITEMS.registerItem("meta_upgrade_display",MetaUpgradeItem::new,new Item.Properties());
    public static final DeferredItem<Item> TOME = ITEMS.registerSimpleItem("geode_tome");
    /**
     * Registered as a plain Item; the only behaviour given here is rarity and a stack limit of 16
     * instead of the default 64.
     */
    public static final DeferredItem<Item> CRYSTAL_CONVERTER = ITEMS.registerSimpleItem("crystal_converter",new Item.Properties().rarity(Rarity.RARE).stacksTo(16));
    public static final DeferredItem<Item> MYSTIC_CONVERTER = ITEMS.registerSimpleItem("mystic_converter",new Item.Properties().rarity(Rarity.UNCOMMON).stacksTo(16));
    public static final DeferredItem<Item> BOUND_BRILLIANCE = ITEMS.registerSimpleItem("bound_brilliance",new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final DeferredItem<Item> BUILDER_ROUGH_FOCUS = ITEMS.registerSimpleItem("builder_rough_focus",new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final DeferredItem<Item> BUILDER_PRECISE_FOCUS = ITEMS.registerSimpleItem("builder_precise_focus",new Item.Properties().rarity(Rarity.RARE));
    public static final DeferredItem<Item> BUILDER_SUPERIOR_FOCUS = ITEMS.registerSimpleItem("builder_superior_focus",new Item.Properties().rarity(Rarity.EPIC));
    public static final DeferredItem<Item> CONTAINED_CHAOS_SPARK = ITEMS.registerSimpleItem("contained_chaos_spark",new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final DeferredItem<Item> CONTAINED_CHAOS_FLARE = ITEMS.registerSimpleItem("contained_chaos_flare",new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final DeferredItem<Item> JADE_CLOVER = ITEMS.registerSimpleItem("jade_clover",new Item.Properties());
    public static final DeferredItem<Item> GLITTERING_HORSESHOE = ITEMS.registerSimpleItem("glittering_horseshoe",new Item.Properties());
    public static final DeferredItem<Item> LAPIS_LUCKBUG = ITEMS.registerSimpleItem("lapis_luckbug",new Item.Properties().rarity(Rarity.RARE));
    public static final DeferredItem<Item> NINTH_LIFE = ITEMS.registerSimpleItem("ninth_life",new Item.Properties().rarity(Rarity.EPIC));
    /**
     * The four gem box tiers share GemBoxItem and differ here only in rarity, from none set up to
     * EPIC.
     */
    public static final DeferredItem<Item> GEM_BOX = ITEMS.registerItem("gem_box",GemBoxItem::new,new Item.Properties());
    public static final DeferredItem<Item> EMPOWERED_GEM_BOX = ITEMS.registerItem("empowered_gem_box",GemBoxItem::new,new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final DeferredItem<Item> EMPOWERED_CRYSTAL_GEM_BOX = ITEMS.registerItem("empowered_crystal_gem_box",GemBoxItem::new,new Item.Properties().rarity(Rarity.RARE));
    public static final DeferredItem<Item> EMPOWERED_MYSTIC_GEM_BOX = ITEMS.registerItem("empowered_mystic_gem_box",GemBoxItem::new,new Item.Properties().rarity(Rarity.EPIC));
    /**
     * The eight gem entries share one class and default properties. Anything that tells them apart
     * rests on their registry names or on components such as GEM_RARITY written onto stacks.
     */
    public static final DeferredItem<Item> WATER_GEM = ITEMS.registerItem("water_gem", GemItem::new);
    public static final DeferredItem<Item> AIR_GEM = ITEMS.registerItem("air_gem", GemItem::new);
    public static final DeferredItem<Item> FIRE_GEM = ITEMS.registerItem("fire_gem", GemItem::new);
    public static final DeferredItem<Item> COSMIC_GEM = ITEMS.registerItem("cosmic_gem", GemItem::new);
    public static final DeferredItem<Item> EMPOWERED_WATER_GEM = ITEMS.registerItem("empowered_water_gem", GemItem::new);
    public static final DeferredItem<Item> EMPOWERED_AIR_GEM = ITEMS.registerItem("empowered_air_gem", GemItem::new);
    public static final DeferredItem<Item> EMPOWERED_FIRE_GEM = ITEMS.registerItem("empowered_fire_gem", GemItem::new);
    public static final DeferredItem<Item> EMPOWERED_COSMIC_GEM = ITEMS.registerItem("empowered_cosmic_gem", GemItem::new);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "geode");
    /**
     * The tab is built lazily inside the supplier when the creative tab registry fires. It is
     * titled through the "itemGroup.geode" translation key and ordered after the vanilla combat
     * tab.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> GEODE_TAB = CREATIVE_MODE_TABS.register("geode_tab", ()-> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.geode"))
            .withTabsBefore(CreativeModeTabs.COMBAT)
            .icon(()->new ItemStack(N_CHARGE_ITEM.get()))
            .displayItems((parameters,output)->{
                // Entries appear in the tab in the order they are accepted here. Each tool is
                // listed first as a default stack, then again further down as a preset stack.
                output.accept(N_CHARGE_ITEM);
                output.accept(GAS_ITEM);
                output.accept(OMNI_ITEM);
                output.accept(ROCKET_BOOTS);
                output.accept(CLIMBING_CLAW);
                output.accept(BARRIER_GENERATOR);
                output.accept(PATH_PRINTER);
                output.accept(THUMPER);
                output.accept(VACA_MATIC);
                // Second copy of each tool, carrying GEODE_LEVEL 9 from GetMaxLevelItem. The two
                // stacks of the same item differ only in that component, so the tab shows both.
                output.accept(GetMaxLevelItem(N_CHARGE_ITEM));
                output.accept(GetMaxLevelItem(GAS_ITEM));
                output.accept(GetMaxLevelItem(OMNI_ITEM));
                output.accept(GetMaxLevelItem(ROCKET_BOOTS));
                output.accept(GetMaxLevelItem(CLIMBING_CLAW));
                output.accept(GetMaxLevelItem(BARRIER_GENERATOR));
                output.accept(GetMaxLevelItem(PATH_PRINTER));
                output.accept(GetMaxLevelItem(THUMPER));
                output.accept(GetMaxLevelItem(VACA_MATIC));
                output.accept(LOW_RELIQUARY);
                output.accept(MID_RELIQUARY);
                output.accept(HIGH_RELIQUARY);
                // GetMaxReliquary takes a plain Item, so the holder is resolved with get() here.
                // GetMaxLevelItem instead takes the DeferredItem and resolves it itself.
                output.accept(GetMaxReliquary(LOW_RELIQUARY.get()));
                output.accept(GetMaxReliquary(MID_RELIQUARY.get()));
                output.accept(GetMaxReliquary(HIGH_RELIQUARY.get()));
                output.accept(META_MATTER);
                output.accept(META_UPGRADE);
                output.accept(GEODE_PATH_ITEM);
                output.accept(WATER_GEM);
                output.accept(AIR_GEM);
                output.accept(FIRE_GEM);
                output.accept(COSMIC_GEM);
                output.accept(EMPOWERED_WATER_GEM);
                output.accept(EMPOWERED_AIR_GEM);
                output.accept(EMPOWERED_FIRE_GEM);
                output.accept(EMPOWERED_COSMIC_GEM);
                output.accept(GEM_FORGE_ITEM);
                output.accept(CRYSTAL_CONVERTER);
                output.accept(MYSTIC_CONVERTER);
                output.accept(BOUND_BRILLIANCE);
                output.accept(BUILDER_ROUGH_FOCUS);
                output.accept(BUILDER_PRECISE_FOCUS);
                output.accept(BUILDER_SUPERIOR_FOCUS);
                output.accept(CONTAINED_CHAOS_SPARK);
                output.accept(CONTAINED_CHAOS_FLARE);
                output.accept(JADE_CLOVER);
                output.accept(GLITTERING_HORSESHOE);
                output.accept(LAPIS_LUCKBUG);
                output.accept(NINTH_LIFE);
                output.accept(GEM_BOX);
                output.accept(EMPOWERED_GEM_BOX);
                output.accept(EMPOWERED_CRYSTAL_GEM_BOX);
                output.accept(EMPOWERED_MYSTIC_GEM_BOX);

            }).build());
    /**
     * Builds a gem stack with GEM_RARITY 3 and GEODE_LEVEL 34.
     */
    public static ItemStack GetMaxPowerGem(Item item){
        ItemStack stack =  new ItemStack(item);
        // The component holders are resolved when set runs, so this only works after REGISTRAR has
        // been attached and fired. Calling it from a static initializer would find them unbound.
        stack.set(GeodeItems.GEM_RARITY,3);
        stack.set(GeodeItems.GEODE_LEVEL,34);
        return stack;
    }
    /**
     * Returns a reliquary stack at damage 0, meaning full remaining durability. This reverses the
     * fully damaged default set on the registered items, for example 0 of 700 damage instead of
     * 700 of 700 for the high tier.
     */
    public static ItemStack GetMaxReliquary(Item item){
        ItemStack stack =  new ItemStack(item);
        stack.setDamageValue(0);
        return stack;
    }
    /**
     * Each DeferredRegister only contributes its entries once it is attached to the mod event bus.
     * This must therefore run before the registry events fire, and it is the only place here where
     * the registers, including GeodeBlocks' block register, are attached.
     */
    public static void Build(IEventBus modEventBus) {
        REGISTRY.register(modEventBus);
        GeodeItems.REGISTRAR.register(modEventBus);
        GeodeItems.ITEMS.register(modEventBus);
        GeodeItems.CREATIVE_MODE_TABS.register(modEventBus);
        GeodeBlocks.REGISTBLOCK.register(modEventBus);
        GeodeItems.MOB_EFFECTS.register(modEventBus);
        GeodeItems.ATTACHMENT_TYPES.register(modEventBus);
        GeodeItems.MENUS.register(modEventBus);
        GeodeItems.GLOBAL_LOOT_MODIFIER_SERIALIZERS.register(modEventBus);
    }
    /**
     * Creates a count-1 stack of the resolved item with GEODE_LEVEL set to 9, the value the
     * creative tab uses for its levelled tool copies. Gem stacks from GetMaxPowerGem use 34
     * instead.
     */
    public static ItemStack GetMaxLevelItem(DeferredItem<Item> item){
        ItemStack stack = new ItemStack(item.get());
        stack.set(GeodeItems.GEODE_LEVEL,9);
        return stack;
    }


    /**
     * Data component types attached to item stacks. Every type registered here has a persistent
     * codec, so the value is saved with the stack, and a network codec, so clients receive it.
     */
    public static final DeferredRegister.DataComponents REGISTRAR = DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "geode");

    /**
     * Integer level read from stacks; the helpers in this class write 9 for tools and 34 for gems.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> GEODE_LEVEL = REGISTRAR.registerComponentType(
            "geode_level",
            builder -> builder
                    .persistent(Codec.INT)
                    .networkSynchronized(ByteBufCodecs.INT));
    /**
     * Integer rarity tier on gem stacks; GetMaxPowerGem writes 3.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> GEM_RARITY = REGISTRAR.registerComponentType(
            "gem_rarity",
            builder -> builder
                    .persistent(Codec.INT)
                    .networkSynchronized(ByteBufCodecs.INT));
    /**
     * Free-form string saved with Codec.STRING and sent to clients as UTF-8.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> GEM_ABILITY = REGISTRAR.registerComponentType(
            "gem_ability",
            builder -> builder
                    .persistent(Codec.STRING)
                    .networkSynchronized(ByteBufCodecs.STRING_UTF8));
    /**
     * Boolean flag stored and synced with the bool codecs.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> GEODE_SKILL = REGISTRAR.registerComponentType(
            "geode_skill",
            builder -> builder
                    .persistent(Codec.BOOL)
                    .networkSynchronized(ByteBufCodecs.BOOL));
    /**
     * String component with the same save and sync codecs as GEM_ABILITY.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> TOME_CUSTOM = REGISTRAR.registerComponentType(
            "tome_custom",
            builder -> builder
                    .persistent(Codec.STRING)
                    .networkSynchronized(ByteBufCodecs.STRING_UTF8));

    //数据附件
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "geode");

    /**
     * Integer attachment that defaults to 0 for any holder that has never set it. It is saved
     * under the field name "n_energys", not the registry name, so renaming that field would orphan
     * values already saved.
     */
    public static final Supplier<AttachmentType<Integer>> N_ENERGY = ATTACHMENT_TYPES.register(
            "n_energy", () -> AttachmentType.builder(() -> 0).serialize(Codec.INT.fieldOf("n_energys")).build()
    );

    /**
     * Same shape as N_ENERGY, defaulting to 0 and saved under "max_n_energys".
     */
    public static final Supplier<AttachmentType<Integer>> MAX_N_ENERGY = ATTACHMENT_TYPES.register(
            "max_n_energy", () -> AttachmentType.builder(() -> 0).serialize(Codec.INT.fieldOf("max_n_energys")).build()
    );

    /**
     * Boolean attachment that defaults to false and is saved under a field name matching its
     * registry name.
     */
    public static final Supplier<AttachmentType<Boolean>> HOOK_FALLING = ATTACHMENT_TYPES.register(
            "hook_falling", () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL.fieldOf("hook_falling")).build()
    );

    /**
     * Boolean attachment with a false default, saved as "booting".
     */
    public static final Supplier<AttachmentType<Boolean>> BOOTING = ATTACHMENT_TYPES.register(
            "booting", () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL.fieldOf("booting")).build()
    );
    //實體

    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, "geode");

    /**
     * Entity id "hook_modder". Its velocity is sent to clients, it is tracked at range 64 and
     * updated every tick, and its hitbox is a 0.5 by 0.5 box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HookEntity>> HOOK = register(
            "hook_modder",
            EntityType.Builder.<HookEntity>of(HookEntity::new, MobCategory.MISC)
                    .setShouldReceiveVelocityUpdates(true)
                    .setTrackingRange(64)
                    .setUpdateInterval(1)
                    .sized(0.5F, 0.5F));
    /**
     * Entity id is "gem_arror_modder" exactly as written. Changing that string changes the
     * registered id, and anything referring to the old id would no longer find this type. Tracking
     * and update settings match HOOK, but the hitbox is larger at 0.8.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<GemArrowEntity>> GEM_ARROW = register(
            "gem_arror_modder",
            EntityType.Builder.<GemArrowEntity>of(GemArrowEntity::new, MobCategory.MISC)
                    .setShouldReceiveVelocityUpdates(true)
                    .setTrackingRange(64)
                    .setUpdateInterval(1)
                    .sized(0.8F, 0.8F));

    /**
     * Builds the entity's ResourceKey from the same name used for registration, because
     * EntityType.Builder.build needs a key that matches the registered id. The builder is captured
     * and only built inside the supplier when the entity registry fires.
     */
    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String
                                                                                                   registryname, EntityType.Builder<T> entityTypeBuilder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("geode", registryname));
        return REGISTRY.register(registryname, () -> entityTypeBuilder.build(key));
    }

    //BUFF
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "geode");

    /**
     * MOB_EFFECTS.register returns a DeferredHolder, which is itself a Holder, so these fields can
     * be passed directly where a Holder<MobEffect> is expected. The second constructor argument is
     * an RGB colour value.
     */
    public static final Holder<MobEffect> THUMP_EFFECT = MOB_EFFECTS.register("thump_effect",
            () -> new ThumpEffect(MobEffectCategory.BENEFICIAL, 0xC0C0));
    public static final Holder<MobEffect> PATH_EFFECT = MOB_EFFECTS.register("path_effect",
            () -> new PathEffect(MobEffectCategory.BENEFICIAL, 0xC0FF));
    public static final Holder<MobEffect> EMPYREAN_BARRIER_EFFECT = MOB_EFFECTS.register("empyrean_barrier_effect",
            () -> new EmpyreanBarrierEffect(MobEffectCategory.BENEFICIAL, 0x00FF00));
    public static final Holder<MobEffect> PYRODISC_EFFECT = MOB_EFFECTS.register("pyrodisc_effect",
            () -> new PyrodiscEffect(MobEffectCategory.BENEFICIAL, 0xFF0000));
    public static final Holder<MobEffect> BERSERK_BATTLER_EFFECT = MOB_EFFECTS.register("berserk_battler_effect",
            () -> new BerserkBattlerEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
    /**
     * Registered in the BENEFICIAL category like every other effect in this register. Its colour
     * argument is written as a zero literal.
     */
    public static final Holder<MobEffect> STINGING_CURSE_EFFECT = MOB_EFFECTS.register("stinging_curse_effect",
            () -> new StingingCurseEffect(MobEffectCategory.BENEFICIAL, 000000));


    /**
     * Menu types for container screens, registered under the same namespace.
     */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "geode");

    /**
     * The menu type is given GemFurnaceMenu's constructor as its factory. DEFAULT_FLAGS means it
     * needs no experimental feature flag to be enabled.
     */
    public static final Supplier<MenuType<GemFurnaceMenu>> GEM_FURNACE_MENU =
            MENUS.register("gem_furnace_menu", () -> new MenuType<GemFurnaceMenu>(GemFurnaceMenu::new, FeatureFlags.DEFAULT_FLAGS));

    /**
     * Registers codecs rather than loot modifiers themselves. Data-pack global loot modifier files
     * name a codec by its id, and that codec decodes the rest of the file.
     */
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS
            = DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "geode");
    /**
     * Exposes LootModifier.CODEC as "geode:loot_modifier", the type id a loot modifier file must
     * use to be decoded into a LootModifier.
     */
    public static final Supplier<MapCodec<LootModifier>> LOOT_MODIFIER =
            GLOBAL_LOOT_MODIFIER_SERIALIZERS.register("loot_modifier", () -> LootModifier.CODEC);
}
