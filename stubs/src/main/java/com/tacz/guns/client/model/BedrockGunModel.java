// Stand-in for TACZ's BedrockGunModel: prints where the pose puts the gun; like a stencil-using renderer, it leaves the
// stencil test on and depth writes off.
package com.tacz.guns.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.tacz.guns.client.model.bedrock.BedrockPart;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.opengl.GL11;

public class BedrockGunModel {
    private final BedrockPart root = new BedrockPart(null, 0.0F, 24.0F, 0.0F);

    /** The parts from the fixed origin up to the root. */
    public List<BedrockPart> getFixedOriginPath() {
        return List.of(root);
    }

    public void render(PoseStack poseStack, ItemStack gun, ItemDisplayContext context, RenderType renderType, int light, int overlay) {
        GL11.glEnable(GL11.GL_STENCIL_TEST);
        GL11.glDepthMask(false);
        System.out.println("gun model at " + Minecraft.m_91087_().camera.worldPosition(poseStack));
    }
}
