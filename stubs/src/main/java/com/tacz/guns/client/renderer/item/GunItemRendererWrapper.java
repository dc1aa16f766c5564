// Stand-in for TACZ's GunItemRendererWrapper: prints that the first-person gun is drawn.
package com.tacz.guns.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class GunItemRendererWrapper {
    public void renderFirstPerson(LocalPlayer player, ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
                                  MultiBufferSource buffer, int light, float partialTicks) {
        // Only prints; TACZ draws the held gun model here.
        System.out.println("first-person gun drawn");
    }
}
