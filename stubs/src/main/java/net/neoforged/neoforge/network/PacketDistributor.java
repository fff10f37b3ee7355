// Stand-in for NeoForge's PacketDistributor: a server-to-client send to the integrated client's player.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft mc = Minecraft.getInstance();
        // Other players get nothing here; NeoForge sends over any player's connection.
        if (mc.player == null || !mc.player.getUUID().equals(player.getUUID())) return;
        PayloadRegistrar.deliver(payload, mc.player, true);
        for (CustomPacketPayload p : payloads) PayloadRegistrar.deliver(p, mc.player, true);
    }
}
