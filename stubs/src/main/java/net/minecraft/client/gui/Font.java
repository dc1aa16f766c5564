// Stand-in for Minecraft's Font: 6 pixels a character, 9 a line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** width(text) */
    public int m_92852_(Component text) {
        return text.getString().length() * 6;
    }
}
