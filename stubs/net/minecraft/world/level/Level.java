// Stand-in for Minecraft 1.20.1: a level (dimension), client or server side.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

/**
 * Keeps only a dimension key and a client-side flag, unlike the real Level, which also holds
 * blocks, entities and time.
 */
public class Level {
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }
}
