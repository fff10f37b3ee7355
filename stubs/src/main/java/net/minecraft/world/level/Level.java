// Stand-in for Minecraft's Level: a block map, the entities in it, and records of particles and explosions.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources(this);
    /** What was shown or set off, for a run to read. */
    public final List<Particle> particles = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public boolean isClientSide() { return isClientSide; }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored and true is returned even when nothing changes, unlike Minecraft,
        // which returns false for an unchanged state or a position outside the world.
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }

    /**
     * Always leaves air in this stub, unlike Minecraft, which leaves the block form of the fluid
     * at that spot, such as water.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    /**
     * Always null in this stub, unlike Minecraft, which returns the block entity stored at that
     * position.
     */
    public BlockEntity getBlockEntity(BlockPos pos) { return null; }

    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> true); }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) found.add(e);
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : getEntities(null, box)) {
            if (type.isInstance(e) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public List<Entity> getAllEntities() { return entities; }

    public void addParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(type, new Vec3(x, y, z)));
    }

    public void explode(Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator, Vec3 center,
                        float radius, boolean fire, ExplosionInteraction interaction) {
        // Only recorded in this stub, unlike Minecraft, where an explosion breaks blocks, pushes
        // and damages entities and may start fires.
        explosions.add(new Explosion(source, center, radius, interaction));
    }

    public Holder<DamageType> holderOrThrow(ResourceKey<DamageType> key) { return Holder.direct(new DamageType(key)); }

    public DamageSources damageSources() { return damageSources; }

    /** Ticks every entity once, then drops the removed ones. */
    public void tick() {
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }

    public record Particle(ParticleOptions type, Vec3 position) {
    }

    public record Explosion(Entity source, Vec3 center, float radius, ExplosionInteraction interaction) {
    }
}
