/*
 * Fires a gravity-free projectile that cannot be picked up, deals base damage 5, and on hitting a
 * living target adds status effects chosen by the type code given at construction. It removes
 * itself on any block or entity hit. It also removes itself once it has no player owner, the owner
 * dies, it strays more than 8 blocks from the owner, or it passes 50 ticks.
 */
package com.dralavan.TroveGeode.Entity;

import com.dralavan.TroveGeode.GeodeItems;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import org.jetbrains.annotations.NotNull;

public class GemArrowEntity extends AbstractArrow {
    private ItemStack stack;
    private LivingEntity player;
    private int level;
    private int type;

    /**
     * The entity-type constructor never sets type, so it stays 0 and hits use the first effect
     * branch.
     */
    public GemArrowEntity(EntityType<? extends GemArrowEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.setNoGravity(true);
        this.pickup = Pickup.DISALLOWED;
        this.setBaseDamage(5.0);
    }

    public GemArrowEntity(Level pLevel, LivingEntity shooter, ItemStack stack,
                          ItemStack firedFromWeapon, int type) {
        super(GeodeItems.GEM_ARROW.get(), shooter, pLevel, stack, firedFromWeapon);
        this.setNoGravity(true);
        this.player = shooter;
        this.pickup = Pickup.DISALLOWED;
        this.setBaseDamage(5.0);
        // The type selects the branch in onHitEntity: 0, 1 or 2; any other value applies no effect
        // but still damages.
        this.type = type;
    }

    public void tick() {
        super.tick();
        if (this.getOwner() instanceof Player player) {
            // Lifetime limits are checked on the server only; 50 ticks is 2.5 seconds at the
            // standard 20 ticks per second.
            if (!this.level().isClientSide) {
                if (!player.isAlive() || this.distanceTo(player) > 8 || this.tickCount > 50) {
                    this.discard();
                }
            }

        }
        else{
            // Without a player owner the arrow is discarded on the next tick, on client and server
            // alike.
            this.discard();
        }
    }

    @Override
    public void onHitEntity(@NotNull EntityHitResult pResult) {

        if (pResult.getEntity() instanceof LivingEntity target) {
            switch (type){
                case 0->{
                    // The amplifier is zero-based, so 2 means level III, lasting 60 ticks (3
                    // seconds).
                    target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 2));
                    target.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, 60, 2));
                }
                case 1->{
                    // Base damage is raised before super.onHitEntity runs, so this hit already
                    // deals 10 instead of 5.
                    this.setBaseDamage(10.0);
                    target.addEffect(new MobEffectInstance(GeodeItems.STINGING_CURSE_EFFECT, 100, 1));
                }
                case 2->{
                    target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 20, 4));
                    target.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, 20, 4));
                }
            }
        }
        // The super call applies the arrow damage; the discard after it ends the arrow after a
        // single entity hit.
        super.onHitEntity(pResult);
        this.discard();
    }

    @Override
    public void onHitBlock(@NotNull BlockHitResult pResult) {
        // The super call is skipped, so the arrow vanishes instead of lodging in the block.
        this.discard();
    }

    @Override
    protected @NotNull ItemStack getDefaultPickupItem() {
            return new ItemStack(Items.ARROW);
    }
}
