// Stand-in for Minecraft's ItemRenderer: prints the plain item it draws and where the pose puts it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /** renderStatic(stack, context, light, overlay, poseStack, buffers, level, seed) */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
                          MultiBufferSource buffers, Level level, int seed) {
        System.out.println("item model " + stack.m_41720_().id() + " at " + Minecraft.m_91087_().camera.worldPosition(poseStack));
    }
}
