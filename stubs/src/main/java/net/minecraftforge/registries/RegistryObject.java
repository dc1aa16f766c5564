// Stand-in for Forge's RegistryObject: a registered value, present once registration has run.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    /**
     * Public here; Forge makes instances only through static create methods.
     */
    public RegistryObject(ResourceLocation id, T value) {
        this.id = id;
        this.value = value;
    }

    void bind(T value) {
        this.value = value;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return value;
    }
}
