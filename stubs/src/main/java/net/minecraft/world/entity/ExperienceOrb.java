// Stand-in for Minecraft's ExperienceOrb: picked up by playerTouch.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;

/**
 * Pickup skips the pickup delay, Mending repair and orb count that Minecraft's orb uses.
 */
public class ExperienceOrb extends Entity {
    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) { super(type, level); }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    public int getValue() { return value; }

    public void playerTouch(Player player) {
        if (level().isClientSide || isRemoved()) return;
        if (NeoForge.EVENT_BUS.post(new PlayerXpEvent.PickupXp(player, this)).isCanceled()) return;
        player.giveExperiencePoints(value);
        discard();
    }
}
