// Stand-in for Minecraft's AbstractArrow: flies by its velocity and calls onHitEntity / onHitBlock.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Nothing in this class adds gravity, drag, piercing or sounds, and the constructor ignores its
 * pickup item and weapon, unlike Minecraft's arrow.
 */
public abstract class AbstractArrow extends Projectile {
    public Pickup pickup = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    protected boolean inGround;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItem, ItemStack weapon) {
        this(type, level);
        setOwner(owner);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
    }

    public void setBaseDamage(double damage) { baseDamage = damage; }
    public double getBaseDamage() { return baseDamage; }

    /** Checks for an entity and then a block along this tick's path before moving. */
    @Override
    public void tick() {
        if (!inGround && getVehicle() == null) {
            Vec3 from = position();
            Vec3 to = from.add(getDeltaMovement());
            AABB path = getBoundingBox().inflate(0.3);
            path = new AABB(Math.min(path.minX, path.minX + to.x - from.x), Math.min(path.minY, path.minY + to.y - from.y), Math.min(path.minZ, path.minZ + to.z - from.z),
                    Math.max(path.maxX, path.maxX + to.x - from.x), Math.max(path.maxY, path.maxY + to.y - from.y), Math.max(path.maxZ, path.maxZ + to.z - from.z));
            for (Entity e : level().getEntities(this, path, e -> e.isPickable() && e != getOwner())) {
                onHitEntity(new EntityHitResult(e));
                if (isRemoved() || getVehicle() != null) return;
                break;
            }
            double length = to.distanceTo(from);
            BlockPos last = BlockPos.containing(from.x, from.y, from.z);
            for (double d = 0; d <= length; d += 0.1) {
                Vec3 at = from.add(getDeltaMovement().normalize().scale(d));
                BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
                if (!level().getBlockState(pos).isAir()) {
                    Direction face = Direction.UP;
                    for (Direction dir : Direction.values()) if (pos.relative(dir).equals(last)) face = dir;
                    setPos(at);
                    onHitBlock(new BlockHitResult(at, face, pos, false));
                    tickCount++;
                    return;
                }
                last = pos;
            }
        }
        super.tick();
    }

    protected void onHitEntity(EntityHitResult result) {
        float damage = (float) Math.ceil(getDeltaMovement().length() * baseDamage);
        Entity owner = getOwner();
        result.getEntity().hurt(damageSources().arrow(this, owner != null ? owner : this), damage);
        // The arrow is discarded even when hurt returns false, where Minecraft's bounces back off
        // an entity that takes no damage.
        discard();
    }

    protected void onHitBlock(BlockHitResult result) {
        inGround = true;
        setDeltaMovement(Vec3.ZERO);
    }

    protected float getWaterInertia() { return 0.6F; }

    protected abstract ItemStack getDefaultPickupItem();

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
