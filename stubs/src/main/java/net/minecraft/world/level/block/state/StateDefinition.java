// Stand-in for Minecraft's StateDefinition.
package net.minecraft.world.level.block.state;

import java.util.List;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    public static class Builder<O, S> {
        final List<Property<?>> properties;

        public Builder(List<Property<?>> properties) { this.properties = properties; }

        public Builder<O, S> add(Property<?>... added) {
            // Adds without checks; Minecraft's builder rejects duplicate property names.
            properties.addAll(List.of(added));
            return this;
        }
    }
}
