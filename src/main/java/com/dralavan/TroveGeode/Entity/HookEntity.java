/*
 * Runs a grappling hook that flies straight without gravity. On the server, when it hits a block
 * or a living or dragon-part entity, it enters pulling mode. It then sends its owner a Hooking
 * packet with its position and slows living entities within a radius. setProperties must run
 * before the first server tick, because maxRange starts at 0 and the range check in tick would
 * otherwise end the hook at once. Every end of life goes through kill, which sends a
 * Hooking(false, 0, 0, 0) packet before discarding.
 */
package com.dralavan.TroveGeode.Entity;

import com.dralavan.TroveGeode.GeodeItems;
import com.dralavan.TroveGeode.NetWork.GeodeNet;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.network.PacketDistributor;
import org.jetbrains.annotations.NotNull;

public class HookEntity extends AbstractArrow {
    private double maxRange = 0;  // 定义最大范围
    private double maxSpeed = 0;  // 定义最大速度
    private ItemStack stack;
    private boolean isPulling = false;
    private LivingEntity player;
    private int level;
    /**
     * Radius in blocks by which the bounding box is grown when Effects looks for targets; filled
     * in by setProperties.
     */
    private double effectSize = 0;
    /**
     * Slowness duration in seconds; Effects multiplies it by 20 to get ticks.
     */
    private int effectTimer = 0;
    /**
     * Zero-based slowness amplifier passed to each MobEffectInstance.
     */
    private int effectLevel = 0;



    public HookEntity(EntityType<? extends HookEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.setNoGravity(true);
        this.pickup = Pickup.DISALLOWED;
        this.setBaseDamage(5.0);
    }

    public HookEntity(Level pLevel, LivingEntity shooter, ItemStack stack,
                      ItemStack firedFromWeapon) {
        super(GeodeItems.HOOK.get(), shooter, pLevel, stack, firedFromWeapon);
        this.setNoGravity(true);
        this.player = shooter;
        this.pickup = Pickup.DISALLOWED;
        this.setBaseDamage(5.0);

    }

    /**
     * Returns null when there is no owner or the owner is not a player.
     */
    @Nullable
    public Player getPlayerOwner() {
        Entity entity = this.getOwner();
        return entity instanceof Player ? (Player)entity : null;
    }

    public void Effects(){
        // With effectSize 0 (level below 1), only entities that overlap the hook's own box are
        // caught.
        AABB aabb = this.getBoundingBox().inflate(this.effectSize);
        // The filter skips the shooter field, which the two-argument constructor leaves null, so
        // hooks built that way do not exclude their owner.
        List<Entity> entities = this.level()
                .getEntities(this, aabb, target -> (target != player && target instanceof LivingEntity));

        for (Entity entity : entities) {
            // At level 0 both duration and amplifier are 0, so the applied slowness lasts zero
            // ticks.
            if (entity instanceof LivingEntity livingEntity) {
                // 应用缓慢效果，持续时间和等级由钩子等级决定
                livingEntity.addEffect(new MobEffectInstance(
                        MobEffects.SLOWNESS,
                        20*this.effectTimer,  // 持续时间
                        this.effectLevel,     // 效果等级
                        false,   // 不是周围粒子效果
                        true  // 显示粒子效果
                ));
            }
        }
    }

    public void tick() {
        super.tick();
        if (this.getOwner() instanceof Player player) {
            if (!this.level().isClientSide) {

                // A distance under 2 while pulling means the player has reached the hook. The tick
                // limit caps its life at 3 seconds.
                if (!player.isAlive() || player.distanceTo(this) > this.maxRange || (this.isPulling && player.distanceTo(this) < 2) || this.tickCount > 60) {
                    this.kill();
                }
            }
        }
        else{
            this.kill();
        }
    }
    /**
     * On the server the owner gets a stop-pulling packet with zeroed coordinates before the entity
     * is discarded; the ServerPlayer cast relies on that server-side check.
     */
    public void kill() {
        if (!level().isClientSide){
            if (this.getOwner() instanceof Player player){
                PacketDistributor.sendToPlayer((ServerPlayer) player,
                        new GeodeNet.Hooking(false, 0.0, 0.0, 0.0));
            }
        }
        super.discard();
    }

    public boolean shouldRenderAtSqrDistance(double pDistance) {
        // The hook renders at any distance, so the line to a far anchor stays visible.
        return true;
    }

    @Override
    protected float getWaterInertia() {
        // This per-tick velocity multiplier in water sets how strongly the hook slows while
        // submerged.
        return 0.9F;
    }

    @Override
    protected void onHitBlock(@NotNull BlockHitResult blockHitResult) {
        super.onHitBlock(blockHitResult);
        // Pulling is set on both sides, which enables the close-to-owner end condition in tick.
        this.isPulling = true;
        if (!level().isClientSide){
            if (this.getOwner() instanceof Player player){
                // The hook's position at impact is the point the client is told to pull toward.
                PacketDistributor.sendToPlayer((ServerPlayer) player,
                        new GeodeNet.Hooking(true, this.position().x, this.position().y, this.position().z));
                this.Effects();
            }
        }
    }

    @Override
    protected @NotNull ItemStack getDefaultPickupItem() {
        return new ItemStack(Items.ARROW);
    }

    @Override
    public boolean canUsePortal(boolean pAllowPassengers) {
        // Portals are refused, so the hook never leaves its owner's dimension.
        return false;
    }

    @Override
    protected void onHitEntity(@NotNull EntityHitResult entityHitResult) {
        if (!level().isClientSide){
            if (this.getOwner() instanceof Player player){
                if (entityHitResult.getEntity() != player){
                    this.isPulling = true;
                    // Dragon parts are accepted separately because they are not LivingEntity
                    // instances.
                    if (entityHitResult.getEntity() instanceof LivingEntity | entityHitResult.getEntity() instanceof EnderDragonPart ){
                        DamageSource damageSource = this.damageSources().arrow(this, player != null ? player : this);
                        entityHitResult.getEntity().hurt(damageSource, 5.0F);
                        // Riding the target carries the hook along as the target moves.
                        this.startRiding(entityHitResult.getEntity());
                        PacketDistributor.sendToPlayer((ServerPlayer) player,
                                new GeodeNet.Hooking(true, this.position().x, this.position().y, this.position().z));
                        this.Effects();
                    }
                }
            }
        }
    }

    public void setProperties(ItemStack stack, double maxRange, double maxVelocity, float pitch, float yaw, float roll, float modifierZ, int level) {
        final float DEG_TO_RAD = (float) (Math.PI / 180);
        // The direction comes from pitch and yaw, with roll added to pitch for the vertical part
        // only; pitch 0, yaw 0, roll 0 gives (0, 0, 1).
        float x = -Mth.sin(yaw * DEG_TO_RAD) * Mth.cos(pitch * DEG_TO_RAD);
        float y = -Mth.sin((pitch + roll) * DEG_TO_RAD);
        float z = Mth.cos(yaw * DEG_TO_RAD) * Mth.cos(pitch * DEG_TO_RAD);


        // 根据玩家的偏航角计算侧向的偏移
        float yawRad = (float) Math.toRadians(yaw);
        // With yaw 0, rightX is 1 and rightZ is 0, so the setPos below moves the hook 0.3 toward
        // negative X and 0.5 down.
        float rightX = (float) Math.cos(yawRad);
        float rightZ = (float) Math.sin(yawRad);

        float offsetDistance = 0.3f; // 侧向的偏移距离
        float verticalOffset = 0.5f; // 向下的偏移量

        // 设置实体的位置，向侧方和下方偏移
        this.setPos(this.getX() - rightX * offsetDistance, this.getY() - verticalOffset, this.getZ() - rightZ * offsetDistance);
        // modifierZ is used as launch speed, with zero inaccuracy.
        this.shoot(x, y, z, modifierZ, 0);
        this.stack = stack;
        this.maxRange = maxRange;  // 设置最大范围
        this.maxSpeed = maxVelocity;  // 设置最大速度
        this.level = level;

        // The tiers add onto the current values and are cumulative: levels 1-4 give size 1, 1
        // second, amplifier 1. Levels 5-8 give 1.5, 3, 2. Level 9 and up gives 2.0, 3, 3. A second
        // call stacks again.
        if (level >= 1) {
            this.effectSize += 1;
            this.effectTimer += 1;
            this.effectLevel += 1;
        }
        if (level >= 5) {
            this.effectSize += 0.5;
            this.effectTimer += 2;
            this.effectLevel += 1;
        }
        if (level >= 9) {
            this.effectSize += 0.5;
            this.effectLevel += 1;
        }

    }
}
