// Stand-in for Minecraft's EnderDragonPart.
package net.minecraft.world.entity.boss;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Hits here reach no parent dragon, unlike Minecraft.
 */
public class EnderDragonPart extends Entity {
    public EnderDragonPart(EntityType<?> type, Level level) { super(type, level); }

    @Override
    public boolean isPickable() { return true; }
}
