package com.dralavan.TroveGeode.Event;

import com.dralavan.TroveGeode.DralavanEasing;
import com.dralavan.TroveGeode.GeodeItems;
import com.dralavan.TroveGeode.NetWork.GeodeNet;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import top.theillusivec4.curios.api.SlotResult;

/**
 * Client side of the hook, the rocket boots, the vaca-matic and the thumper; GeodeNet's client
 * handlers set these fields and each client tick acts on them for the local player.
 */
@EventBusSubscriber(modid = "geode", value = Dist.CLIENT)
public class ClientEvents {
    public static Vec3 endPoint = Vec3.ZERO;
    public static Vec3 vacaPoint = Vec3.ZERO;
    public static int vacaTick = 0;
    public static float vacaSize = 0;
    public static boolean reUsed = false;
    public static boolean onBoot = false;
    /** Booting(true) was sent and not yet taken back. */
    private static boolean bootSent = false;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        // Rocket boots: ask once while the jump key is held, stop on release.
        List<SlotResult> boots = GeodeEvents.GetCuriosItems(GeodeItems.ROCKET_BOOTS.get(), player);
        boolean flying = boots != null && !boots.isEmpty() && mc.options.keyJump.isDown();
        if (flying && !bootSent) {
            bootSent = true;
            ClientPacketDistributor.sendToServer(new GeodeNet.Booting(true));
        } else if (!flying && bootSent) {
            bootSent = false;
            onBoot = false;
            ClientPacketDistributor.sendToServer(new GeodeNet.Booting(false));
        }
        if (onBoot) GeodeEvents.Booting(player, 0.2f);

        // Hook: pulled towards the point the hook caught.
        if (player.getData(GeodeItems.HOOK_FALLING)) {
            Vec3 towards = endPoint.subtract(player.position());
            player.setDeltaMovement(towards.normalize().scale(Math.min(1.0, towards.length())));
        }

        // Vaca-matic: a ring easing out to vacaSize over 20 ticks.
        if (reUsed) {
            reUsed = false;
            vacaTick = 20;
        }
        if (vacaTick > 0 && mc.level != null) {
            double radius = DralavanEasing.GetEasing(20 - vacaTick, 0, 20, 2, 0, vacaSize);
            for (int i = 0; i < 16; i++) {
                double angle = Math.PI * 2 * i / 16;
                mc.level.addParticle(ParticleTypes.END_ROD, vacaPoint.x + Math.cos(angle) * radius, vacaPoint.y + 0.5,
                        vacaPoint.z + Math.sin(angle) * radius, 0, 0, 0);
            }
            vacaTick--;
        }

        // Thumper: marks on the ores found while the thump effect lasts.
        if (player.hasEffect(GeodeItems.THUMP_EFFECT) && mc.level != null) {
            for (BlockPos pos : GeodeNet.blockPos) {
                mc.level.addParticle(ParticleTypes.GLOW, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 0, 0, 0);
            }
        }
    }
}
