// Stand-in for Minecraft's GuiGraphics: prints each thing drawn, one line each; what the scissor hides is not drawn.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private int[] scissor;

    private static String color(int argb) {
        return String.format("#%06X", argb & 0xFFFFFF);
    }

    private boolean hidden(int x, int y, int width, int height) {
        return scissor != null && (x + width <= scissor[0] || x >= scissor[2] || y + height <= scissor[1] || y >= scissor[3]);
    }

    /** fill(x1, y1, x2, y2, color) */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        System.out.println("fill " + x1 + "," + y1 + " " + x2 + "," + y2 + " " + color(color));
    }

    /** renderOutline(x, y, width, height, color) */
    public void m_280637_(int x, int y, int width, int height, int color) {
        System.out.println("outline " + x + "," + y + " " + width + "x" + height + " " + color(color));
    }

    /** drawString(font, text, x, y, color, shadow) */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        if (!hidden(x, y, font.m_92852_(text), font.f_92710_)) {
            System.out.println("text \"" + text.getString() + "\" " + x + "," + y + " " + color(color));
        }
        return x + font.m_92852_(text);
    }

    /** drawCenteredString(font, text, centerX, y, color) */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280614_(font, text, centerX - font.m_92852_(text) / 2, y, color, true);
    }

    /** enableScissor(x1, y1, x2, y2) */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        scissor = new int[] {x1, y1, x2, y2};
    }

    /** disableScissor() */
    public void m_280618_() {
        scissor = null;
    }

    /** renderItem(stack, x, y) */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!hidden(x, y, 16, 16)) {
            System.out.println("item " + stack.m_41720_().id() + " " + x + "," + y);
        }
    }

    /** renderTooltip(font, stack, x, y) */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        tooltip(stack.m_41786_(), x, y);
    }

    public void tooltip(Component text, int x, int y) {
        System.out.println("tooltip \"" + text.getString() + "\" " + x + "," + y);
    }

    /** blit(texture, x, y, u, v, width, height, textureWidth, textureHeight) */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        System.out.println("icon " + texture + " " + x + "," + y + " " + width + "x" + height);
    }
}
