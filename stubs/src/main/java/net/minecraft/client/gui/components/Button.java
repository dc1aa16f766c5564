// Stand-in for Minecraft's Button: bounds, text, tooltip and an action; prints itself when rendered.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    /** visible */
    public boolean f_93624_ = true;
    /** active */
    public boolean f_93623_ = true;
    private final OnPress onPress;
    private Component message;
    private Tooltip tooltip;
    private int x;
    private int y;
    /**
     * Width and height stay zero until bounds is called; Minecraft's builder defaults to 150 by
     * 20.
     */
    private int width;
    private int height;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    /** builder(message, onPress) */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(new Button(message, onPress));
    }

    /** setMessage(message) */
    public void m_93666_(Component message) {
        this.message = message;
    }

    /** setTooltip(tooltip) */
    public void m_257544_(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    /** render(graphics, mouseX, mouseY, partialTick): the tooltip shows while the mouse is over it */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) {
            return;
        }
        System.out.println("button \"" + message.getString() + "\" " + x + "," + y + " " + width + "x" + height);
        if (tooltip != null && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height) {
            graphics.tooltip(tooltip.message(), mouseX, mouseY);
        }
    }

    /** getX() */
    public int m_252754_() {
        return x;
    }

    /** getY() */
    public int m_252907_() {
        return y;
    }

    /** getWidth() */
    public int m_5711_() {
        return width;
    }

    /** getHeight() */
    public int m_93694_() {
        return height;
    }

    /** onPress() */
    public void m_5691_() {
        onPress.m_93750_(this);
    }

    @FunctionalInterface
    public interface OnPress {
        /** onPress(button) */
        void m_93750_(Button button);
    }

    public static final class Builder {
        private final Button button;

        private Builder(Button button) {
            this.button = button;
        }

        /** bounds(x, y, width, height) */
        public Builder m_252987_(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        /** build() */
        public Button m_253136_() {
            // Returns the one button made up front, so building twice gives the same object;
            // Minecraft's build makes a new button each call.
            return button;
        }
    }
}
