// Stand-in for Minecraft's RenderType: how a texture is drawn.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    /** entityTranslucentCull(texture) */
    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("translucent", texture);
    }

    /** entityCutout(texture) */
    public static RenderType m_110452_(ResourceLocation texture) {
        return new RenderType("cutout", texture);
    }
}
