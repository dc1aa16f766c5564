// Stand-in for Minecraft's ResourceKey: an id inside a named registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    /** create(registryKey, location) */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<?> registryKey, ResourceLocation location) {
        return new ResourceKey<>(registryKey.location(), location);
    }
}
