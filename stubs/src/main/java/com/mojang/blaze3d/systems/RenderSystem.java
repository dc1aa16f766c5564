// Stand-in for Mojang's RenderSystem: forwards each call to OpenGL (a context must be current).
package com.mojang.blaze3d.systems;

import org.lwjgl.opengl.GL11;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void stencilFunc(int function, int reference, int mask) {
        GL11.glStencilFunc(function, reference, mask);
    }

    public static void stencilMask(int mask) {
        GL11.glStencilMask(mask);
    }

    public static void stencilOp(int fail, int depthFail, int pass) {
        GL11.glStencilOp(fail, depthFail, pass);
    }

    public static void colorMask(boolean red, boolean green, boolean blue, boolean alpha) {
        GL11.glColorMask(red, green, blue, alpha);
    }

    /**
     * Calls glDepthMask every time; Minecraft's RenderSystem goes through GlStateManager, which
     * skips the call when its cached mask already matches.
     */
    public static void depthMask(boolean flag) {
        GL11.glDepthMask(flag);
    }

    public static void enableDepthTest() {
        GL11.glEnable(GL11.GL_DEPTH_TEST);
    }

    public static void clearStencil(int value) {
        GL11.glClearStencil(value);
    }

    public static void clear(int mask, boolean checkError) {
        GL11.glClear(mask);
        if (checkError && GL11.glGetError() != GL11.GL_NO_ERROR) {
            throw new IllegalStateException("OpenGL error after clear");
        }
    }
}
