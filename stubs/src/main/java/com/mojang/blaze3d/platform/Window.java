// Stand-in for Minecraft's game window: a handle and the GUI's scaled width.
package com.mojang.blaze3d.platform;

public class Window {
    public int guiScaledWidth = 427;

    public long m_85439_() {
        return 1L;
    }

    public int m_85445_() {
        return guiScaledWidth;
    }
}
