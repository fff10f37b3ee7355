// Stand-in for the game and its mod loader: loads the mod from its compiled classes and data, makes an
// integrated server and client with one player, and ticks them. The tests boot the mod through it too.
package net.neoforged.fml.loading;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import top.theillusivec4.curios.api.CuriosApi;

public class GameLauncher {
    private static Game game;

    /** The loaded game: its mod containers, the server side and the client side. */
    public record Game(Map<String, ModContainer> mods, MinecraftServer server, ServerLevel serverLevel, ServerPlayer serverPlayer,
                       ClientLevel clientLevel, LocalPlayer localPlayer, List<GuiGraphics> frames) {
        /** One game tick: the server, effects sent to the client, the client, its screen and HUD, movement sent back. */
        public void tick() {
            serverLevel.tick();
            // Effects reach the client player by copying straight from the server player each
            // tick, not by packets as in Minecraft; client effects no longer on the server are
            // removed first.
            for (MobEffectInstance e : new ArrayList<>(localPlayer.getActiveEffects())) {
                if (!serverPlayer.hasEffect(e.getEffect())) localPlayer.removeEffectNoUpdate(e.getEffect());
            }
            for (MobEffectInstance e : serverPlayer.getActiveEffects()) {
                localPlayer.forceAddEffect(new MobEffectInstance(e.getEffect(), e.getDuration(), e.getAmplifier()), null);
            }
            clientLevel.tick();
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            Minecraft mc = Minecraft.getInstance();
            if (mc.screen != null) mc.screen.tick();
            // The world is drawn before the HUD. The client's copies of the server's entities are drawn
            // from the server level; the game's own types have renderers, a mod's type needs one.
            for (Entity entity : serverLevel.getAllEntities()) {
                ResourceLocation type = EntityType.getKey(entity.getType());
                if (!type.getNamespace().equals("minecraft") && !EntityRenderersEvent.RegisterRenderers.RENDERERS.containsKey(entity.getType())) {
                    throw new IllegalStateException("Rendering entity in world: no renderer for " + type);
                }
            }
            GuiGraphics graphics = new GuiGraphics(427, 240);
            NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
            if (mc.screen != null) mc.screen.render(graphics, 0, 0, 0);
            frames.clear();
            frames.add(graphics);
            // Movement goes back by copying the local player's state onto the server player, where
            // Minecraft sends movement packets.
            serverPlayer.setPos(localPlayer.position());
            serverPlayer.setDeltaMovement(localPlayer.getDeltaMovement());
            serverPlayer.setXRot(localPlayer.getXRot());
            serverPlayer.setYRot(localPlayer.getYRot());
            serverPlayer.setOnGround(localPlayer.onGround());
            serverPlayer.setShiftKeyDown(localPlayer.isShiftKeyDown());
            serverPlayer.xxa = localPlayer.xxa;
            serverPlayer.zza = localPlayer.zza;
        }

        public void tick(int ticks) {
            for (int i = 0; i < ticks; i++) tick();
        }
    }

    public static synchronized Game boot() {
        if (game == null) game = load();
        return game;
    }

    private static Game load() {
        // Vanilla content and the registries exist before any mod code runs.
        Object[] vanilla = {Items.AIR, Blocks.AIR, EntityType.PLAYER, MobEffects.SPEED, NeoForgeRegistries.ATTACHMENT_TYPES};
        // Mod constructors and subscribers all share NeoForge.EVENT_BUS here, whereas FML gives
        // each mod its own mod bus apart from the game bus.
        IEventBus bus = NeoForge.EVENT_BUS;
        List<Path> roots = modRoots();
        Map<String, ModContainer> mods = new LinkedHashMap<>();
        try {
            List<Class<?>> classes = modClasses(roots);
            for (Class<?> type : classes) {
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                // Only the client dist is loaded, so classes subscribed for the dedicated server
                // alone are skipped.
                if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) bus.register(type);
            }
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod == null || !List.of(mod.dist()).contains(Dist.CLIENT)) continue;
                ModContainer container = mods.computeIfAbsent(mod.value(), ModContainer::new);
                Constructor<?> constructor = type.getConstructors()[0];
                Object[] args = new Object[constructor.getParameterCount()];
                for (int i = 0; i < args.length; i++) {
                    Class<?> p = constructor.getParameterTypes()[i];
                    args[i] = p == IEventBus.class ? bus : p == ModContainer.class ? container : p == Dist.class ? Dist.CLIENT : null;
                }
                constructor.newInstance(args);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("mod loading failed", e);
        }
        for (Registry<?> registry : new ArrayList<>(BuiltInRegistries.ALL.values())) bus.post(new RegisterEvent(registry));
        bus.post(new FMLCommonSetupEvent());
        bus.post(new FMLClientSetupEvent());
        bus.post(new EntityRenderersEvent.RegisterRenderers());
        bus.post(new RegisterPayloadHandlersEvent());
        bus.post(new RegisterKeyMappingsEvent());
        bus.post(new RegisterMenuScreensEvent());

        MinecraftServer server = new MinecraftServer();
        loadData(server, roots);
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB.values()) tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));

        ServerLevel serverLevel = new ServerLevel(server);
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) serverLevel.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
        }
        UUID uuid = UUID.nameUUIDFromBytes("Dev".getBytes());
        ServerPlayer serverPlayer = new ServerPlayer(serverLevel);
        ClientLevel clientLevel = new ClientLevel();
        LocalPlayer localPlayer = new LocalPlayer(clientLevel);
        for (var player : List.of(serverPlayer, localPlayer)) {
            player.setUUID(uuid);
            player.setPos(0.5, 64, 0.5);
            player.setOnGround(true);
        }
        serverLevel.addFreshEntity(serverPlayer);
        clientLevel.addFreshEntity(localPlayer);
        server.getPlayers().add(serverPlayer);
        ClientPacketDistributor.SERVER_PLAYERS.add(serverPlayer);
        Minecraft.getInstance().level = clientLevel;
        Minecraft.getInstance().player = localPlayer;
        bus.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
        return new Game(mods, server, serverLevel, serverPlayer, clientLevel, localPlayer, new ArrayList<>());
    }

    /** The folder this host was loaded from and the class path's folders. */
    private static List<Path> modRoots() {
        List<Path> roots = new ArrayList<>();
        try {
            roots.add(Path.of(GameLauncher.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toAbsolutePath().normalize());
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            Path path = Path.of(entry).toAbsolutePath().normalize();
            if (Files.isDirectory(path) && !roots.contains(path)) roots.add(path);
        }
        return roots;
    }

    private static List<Class<?>> modClasses(List<Path> roots) throws ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        for (Path root : roots) {
            if (!Files.exists(root.resolve("META-INF/neoforge.mods.toml"))) continue;
            for (Path file : walk(root)) {
                String name = root.relativize(file).toString();
                // Classes whose names contain $ are never scanned, so an annotated nested class is
                // not found, unlike in FML's scan.
                if (!name.endsWith(".class") || name.contains("$")) continue;
                Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace(java.io.File.separatorChar, '.'), false, GameLauncher.class.getClassLoader());
                if (type.isAnnotationPresent(Mod.class) || type.isAnnotationPresent(EventBusSubscriber.class)) classes.add(type);
            }
        }
        return classes;
    }

    private static List<Path> walk(Path root) {
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(Files::isRegularFile).sorted().toList();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject json(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tags, curios slots and entities, loot tables, loot modifiers, smithing recipes and en_us text from every resource root. */
    private static void loadData(MinecraftServer server, List<Path> roots) {
        Map<ResourceLocation, JsonObject> slots = new LinkedHashMap<>();
        Map<ResourceLocation, JsonObject> entities = new LinkedHashMap<>();
        Map<ResourceLocation, JsonObject> modifiers = new HashMap<>();
        List<ResourceLocation> modifierEntries = new ArrayList<>();
        for (Path root : roots) {
            Path data = root.resolve("data");
            if (Files.isDirectory(data)) {
                for (Path file : walk(data)) {
                    String[] parts = data.relativize(file).toString().replace(java.io.File.separatorChar, '/').split("/", 2);
                    if (parts.length < 2 || !parts[1].endsWith(".json")) continue;
                    String ns = parts[0];
                    String rest = parts[1].substring(0, parts[1].length() - 5);
                    JsonObject json = json(file);
                    if (rest.startsWith("tags/")) {
                        String[] tag = rest.substring(5).split("/", 2);
                        Set<ResourceLocation> values = new HashSet<>();
                        for (JsonElement v : json.getAsJsonArray("values")) values.add(ResourceLocation.parse(v.getAsString()));
                        TagKey.add(new TagKey<>(ResourceLocation.withDefaultNamespace(tag[0]), ResourceLocation.fromNamespaceAndPath(ns, tag[1])), values);
                    } else if (rest.startsWith("curios/slots/")) {
                        slots.put(ResourceLocation.fromNamespaceAndPath(ns, rest.substring(13)), json);
                    } else if (rest.startsWith("curios/entities/")) {
                        entities.put(ResourceLocation.fromNamespaceAndPath(ns, rest.substring(16)), json);
                    } else if (rest.startsWith("loot_table/")) {
                        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(ns, rest.substring(11));
                        server.reloadableRegistries().lootTables.put(id, LootTable.fromJson(id, json));
                    } else if (rest.startsWith("recipe/") && json.get("type").getAsString().equals("minecraft:smithing_transform")) {
                        SmithingMenu.RECIPES.add(SmithingMenu.Recipe.fromJson(json));
                    } else if (rest.equals("loot_modifiers/global_loot_modifiers")) {
                        JsonArray list = json.getAsJsonArray("entries");
                        for (JsonElement e : list) modifierEntries.add(ResourceLocation.parse(e.getAsString()));
                    } else if (rest.startsWith("loot_modifiers/")) {
                        modifiers.put(ResourceLocation.fromNamespaceAndPath(ns, rest.substring(15)), json);
                    }
                }
            }
            Path assets = root.resolve("assets");
            if (Files.isDirectory(assets)) {
                for (Path file : walk(assets)) {
                    // Only en_us text is loaded, from any file of that name under assets.
                    if (file.getFileName().toString().equals("en_us.json")) {
                        json(file).entrySet().forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        }
        CuriosApi.loadSlotTypes(slots);
        CuriosApi.loadEntities(entities);
        LootModifierManager.load(modifierEntries, modifiers);
    }

    public static void main(String[] args) {
        Game game = boot();
        System.out.println("== Geode in the stand-in host ==");
        System.out.println("mods: " + game.mods().keySet());
        for (Registry<?> registry : BuiltInRegistries.ALL.values()) {
            long count = registry.keySet().stream().filter(id -> id.getNamespace().equals("geode")).count();
            if (count > 0) System.out.println("registered " + registry.key().location() + ": " + count);
        }
        System.out.println("payload types: " + PayloadRegistrar.PAYLOADS.size() + ", key mappings: " + RegisterKeyMappingsEvent.MAPPINGS.size()
                + ", menu screens: " + MenuScreens.SCREENS.size());
        ServerPlayer player = game.serverPlayer();
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> inv.getCurios().forEach((id, h) -> System.out.println("curios slot " + id + " x" + h.getSlots())));
        // An N-charge worn in the first module slot fills the energy bar over a few seconds.
        ItemStack charge = new ItemStack(BuiltInRegistries.ITEM.getValue(ResourceLocation.parse("geode:n_charge")));
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> inv.setEquippedCurio("geode", 0, charge));
        game.tick(200);
        System.out.println("worn: " + charge.getHoverName().getString() + "; after 200 ticks energy "
                + player.getData(NeoForgeRegistries.ATTACHMENT_TYPES.getValue(ResourceLocation.parse("geode:n_energy")))
                + " of " + player.getData(NeoForgeRegistries.ATTACHMENT_TYPES.getValue(ResourceLocation.parse("geode:max_n_energy"))));
        System.out.println("client HUD drew: " + game.frames().getFirst().drawn);
    }
}
