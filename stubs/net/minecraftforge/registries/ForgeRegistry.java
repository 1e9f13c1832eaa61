// Stand-in for Forge 47: a registry of values by key; an unknown key gives its default value.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new HashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    private final Supplier<V> defaultValue;

    ForgeRegistry(Supplier<V> defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * This stub accepts a register call at any time, unlike Forge, whose registries are frozen
     * after loading and then refuse new entries.
     */
    public <T extends V> T register(ResourceLocation key, T value) {
        values.put(key, value);
        keys.put(value, key);
        return value;
    }

    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    public V getValue(ResourceLocation key) {
        return values.getOrDefault(key, defaultValue.get());
    }

    public V remove(ResourceLocation key) {
        V value = values.remove(key);
        keys.remove(value);
        return value;
    }
}
