// Stand-in for Minecraft's Entity: position, velocity, rotations, ticks, riding and data attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private boolean onGround;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private boolean removed;
    private Entity vehicle;
    private UUID uuid = UUID.randomUUID();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    public int tickCount;
    public double fallDistance;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void setPos(Vec3 pos) { position = pos; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    /**
     * Only sets a flag here; Minecraft also takes the entity out of its level and runs removal
     * callbacks.
     */
    public void discard() { removed = true; }
    public boolean isPickable() { return false; }
    public boolean canUsePortal(boolean allowPassengers) { return true; }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public DamageSources damageSources() { return level.damageSources(); }

    public AABB getBoundingBox() {
        double w = type.getWidth() / 2;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + type.getHeight(), getZ() + w);
    }

    public float distanceTo(Entity other) { return (float) position.distanceTo(other.position); }
    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }
    public BlockState getInBlockState() { return level.getBlockState(blockPosition()); }
    /**
     * Always 0.85 of the type's height; Minecraft lets each type set its own eye height.
     */
    public float getEyeHeight() { return type.getHeight() * 0.85F; }
    public double getEyeY() { return getY() + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public Direction getDirection() { return Direction.fromYRot(yRot); }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** Walks the look ray in small steps up to the first block that is not air. */
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 eye = getEyePosition();
        Vec3 look = getLookAngle();
        BlockPos last = BlockPos.containing(eye.x, eye.y, eye.z);
        // Samples every 0.05 blocks and treats any non-air block as a full cube, ignoring fluids
        // and partialTick; Minecraft traces exact block shapes.
        for (double d = 0; d <= distance; d += 0.05) {
            Vec3 at = eye.add(look.scale(d));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            if (!level.getBlockState(pos).isAir()) {
                return new BlockHitResult(at, faceBetween(pos, last), pos, false);
            }
            last = pos;
        }
        Vec3 end = eye.add(look.scale(distance));
        Direction facing = Math.abs(look.y) > 0.7 ? (look.y > 0 ? Direction.DOWN : Direction.UP) : getDirection().getOpposite();
        return new BlockHitResult(end, facing, BlockPos.containing(end.x, end.y, end.z), true);
    }

    private static Direction faceBetween(BlockPos hit, BlockPos from) {
        for (Direction d : Direction.values()) {
            if (hit.relative(d).equals(from)) return d;
        }
        return Direction.UP;
    }

    public boolean startRiding(Entity vehicle) {
        // No checks here and no passenger list on the vehicle; Minecraft can refuse and then
        // returns false.
        this.vehicle = vehicle;
        return true;
    }

    public Entity getVehicle() { return vehicle; }

    /** Rides along with its vehicle, or moves by its velocity. */
    public void tick() {
        tickCount++;
        if (vehicle != null) {
            // Takes the vehicle's exact position; Minecraft places riders at the vehicle's
            // passenger attachment point.
            if (vehicle.isRemoved()) vehicle = null; else { setPos(vehicle.position()); return; }
        }
        // Moves by velocity without collision or gravity; Minecraft's Entity.tick does not move
        // the entity at all.
        setPos(position.add(deltaMovement));
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> t.defaultValue());
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }

    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T value) { return (T) attachments.put(type, value); }

    public <T> T setData(Supplier<AttachmentType<T>> type, T value) { return setData(type.get(), value); }
}
