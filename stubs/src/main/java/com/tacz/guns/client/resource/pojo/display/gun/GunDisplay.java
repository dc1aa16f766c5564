// Stand-in for TACZ's GunDisplay: how a gun looks (its texture, transparency and scale).
package com.tacz.guns.client.resource.pojo.display.gun;

import com.tacz.guns.client.resource.pojo.TransformScale;

import net.minecraft.resources.ResourceLocation;

public record GunDisplay(ResourceLocation modelTexture, boolean transparent, TransformScale scale) {
}
