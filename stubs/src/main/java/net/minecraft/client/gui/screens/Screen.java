// Stand-in for Minecraft's Screen: its size, init and render hooks, and the shift key.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen {
    private static boolean shiftDown;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    protected final Component title;
    protected Minecraft minecraft;

    protected Screen(Component title) {
        this.title = title;
    }

    /** hasShiftDown() */
    public static boolean m_96638_() {
        return shiftDown;
    }

    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }

    /** init(minecraft, width, height): sizes the screen and builds it anew; a resize runs it again */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96543_ = width;
        this.f_96544_ = height;
        init();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this));
    }

    protected void init() {
    }

    /** render(graphics, mouseX, mouseY, partialTick) */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    public Minecraft getMinecraft() {
        return minecraft;
    }
}
