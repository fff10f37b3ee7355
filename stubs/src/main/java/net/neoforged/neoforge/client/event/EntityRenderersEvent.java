// Stand-in for NeoForge's EntityRenderersEvent: mods register their entity renderers at client setup.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        /** The renderers the mods registered, made as the client's dispatcher makes them. */
        public static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            RENDERERS.put(entityType, provider.create(new EntityRendererProvider.Context()));
        }
    }
}
