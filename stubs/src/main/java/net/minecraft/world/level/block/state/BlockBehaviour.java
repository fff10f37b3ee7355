// Stand-in for Minecraft's BlockBehaviour and its Properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        boolean air;
        boolean hasCollision = true;
        boolean canOcclude = true;
        float destroyTime;

        public static Properties of() { return new Properties(); }

        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties air() { air = true; return this; }
        /**
         * Only destroy time is set here; Minecraft's strength also sets explosion resistance to
         * it.
         */
        public Properties strength(float time) { destroyTime = time; return this; }
        public Properties instabreak() { return strength(0); }
    }
}
