// Stand-in for Minecraft 1.20.1: an entity in a level, with tags, a type, a position and attached capabilities.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

public class Entity {
    private record Attached(ResourceLocation key, INBTSerializable<CompoundTag> data) {
    }

    private final Level level;
    private final EntityType type;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private final Map<Capability<?>, Attached> capabilities = new LinkedHashMap<>();
    /**
     * No setter exists, so the position stays at 0, 0, 0; the game's entity moves.
     */
    private double x, y, z;

    public Entity(Level level, EntityType type) {
        this.level = level;
        this.type = type;
    }

    public Level m_9236_() {
        return level;
    }

    public Set<String> m_19880_() {
        return tags;
    }

    public boolean m_20049_(String tag) {
        return tags.add(tag);
    }

    public UUID m_20148_() {
        return uuid;
    }

    public EntityType m_6095_() {
        return type;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel serverLevel ? serverLevel.server : null;
    }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, 0, false);
    }

    public <T extends INBTSerializable<CompoundTag>> void attachCapability(ResourceLocation key, Capability<T> capability, T data) {
        capabilities.put(capability, new Attached(key, data));
    }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        Attached attached = capabilities.get(capability);
        return LazyOptional.of(attached == null ? null : (T) attached.data());
    }

    /**
     * Writes only ForgeCaps; the game's entity also saves its id, position and more.
     */
    public CompoundTag serializeNBT() {
        CompoundTag caps = new CompoundTag();
        capabilities.values().forEach(attached -> caps.put(attached.key().toString(), attached.data().serializeNBT()));
        CompoundTag tag = new CompoundTag();
        tag.put("ForgeCaps", caps);
        return tag;
    }
}
