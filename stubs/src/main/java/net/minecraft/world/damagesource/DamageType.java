// Stand-in for Minecraft's DamageType.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public record DamageType(ResourceKey<DamageType> key) {
}
