// Stand-in for Minecraft's GuiGraphics: records what was drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add("text " + text.getString() + " " + x + " " + y);
        return x + font.m_92895_(text.getString());
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        // Records the corners as given, while Minecraft's fill first swaps them into order.
        drawn.add("fill " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + Integer.toHexString(color));
    }
}
