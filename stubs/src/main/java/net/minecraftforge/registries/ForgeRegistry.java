// Stand-in for Forge's registries: values by id, in registration order.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    /**
     * No freeze here; Forge throws once a registry is frozen after loading.
     */
    public void register(ResourceLocation id, V value) {
        if (entries.putIfAbsent(id, value) != null) {
            throw new IllegalArgumentException(id + " is registered already");
        }
    }

    public V getValue(ResourceLocation id) {
        return entries.get(id);
    }

    public ResourceLocation getKey(V value) {
        return entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey)
                .findFirst().orElse(null);
    }

    public Map<ResourceLocation, V> entries() {
        return entries;
    }
}
