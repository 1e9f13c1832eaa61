// Stand-in for Minecraft 1.20.1: an entity type, named by its registry key.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;

public class EntityType {
    public static final EntityType PLAYER = new EntityType(new ResourceLocation("minecraft", "player"));

    private final ResourceLocation key;

    public EntityType(ResourceLocation key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
