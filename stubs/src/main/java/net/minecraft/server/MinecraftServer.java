// Stand-in for Minecraft's MinecraftServer: the integrated server's players and loot tables.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    private final ReloadableServerRegistries.Holder registries = new ReloadableServerRegistries.Holder();
    private final List<ServerPlayer> players = new ArrayList<>();

    public ReloadableServerRegistries.Holder reloadableRegistries() { return registries; }
    public List<ServerPlayer> getPlayers() { return players; }
}
