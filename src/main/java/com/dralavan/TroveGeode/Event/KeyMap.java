/*
 * Adds two client key bindings that are registered through RegisterKeyMappingsEvent. Each sends a
 * GeodeNet.ModKey packet to the server when pressed: id 0 for Ability_A and id 1 for Ability_B.
 * Each binding overrides setDown and compares the new state with its own static previous-state
 * flag, so one packet goes out per press rather than one per call while the key is held.
 */
package com.dralavan.TroveGeode.Event;

import com.dralavan.TroveGeode.NetWork.GeodeNet;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

@EventBusSubscriber(modid = "geode", value = Dist.CLIENT)
public class KeyMap {
    private static boolean isDownOldA = false;
    private static boolean isDownOldB = false;

    public static final KeyMapping Ability_A = new KeyMapping("key.geode.ability_a", 88, "key.category.geode.general") {
        @Override
        public void setDown(boolean isDown) {
            super.setDown(isDown);
            // A packet is sent only when the state changes from released to pressed. A repeated
            // setDown(true) while the key is held sends nothing, and so does a release.
            if (isDownOldA != isDown && isDown) {
                ClientPacketDistributor.sendToServer(new GeodeNet.ModKey(0));
            }
            isDownOldA = isDown;
        }
    };
    public static final KeyMapping Ability_B = new KeyMapping("key.geode.ability_b", 67, "key.category.geode.general") {
        @Override
        public void setDown(boolean isDown) {
            super.setDown(isDown);
            if (isDownOldB !=  isDown && isDown) {
                ClientPacketDistributor.sendToServer(new GeodeNet.ModKey(1));
            }
            isDownOldB = isDown;
        }
    };

    @SubscribeEvent
    public static void registerBindings(RegisterKeyMappingsEvent event) {
        event.register(Ability_A);
        event.register(Ability_B);
    }
}
