// Stand-in for Minecraft's Registries: the keys of the registries the mod names.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Registries {
    /** CREATIVE_MODE_TAB */
    public static final ResourceKey<Object> f_279569_ =
            new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation("creative_mode_tab"));

    private Registries() {
    }
}
