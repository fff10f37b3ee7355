// Stand-in for NeoForge's ClientPacketDistributor: a client-to-server send, handled for the server's twin of the local player.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketDistributor {
    /** The integrated server's players, by the host. */
    public static final java.util.List<ServerPlayer> SERVER_PLAYERS = new java.util.ArrayList<>();

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft mc = Minecraft.getInstance();
        for (ServerPlayer player : SERVER_PLAYERS) {
            if (mc.player != null && player.getUUID().equals(mc.player.getUUID())) {
                PayloadRegistrar.deliver(payload, player, false);
                for (CustomPacketPayload p : payloads) PayloadRegistrar.deliver(p, player, false);
            }
        }
    }
}
