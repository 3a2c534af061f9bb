// Stand-in for LDLib's editor ColorPattern: named ARGB colours.
package com.lowdragmc.lowdraglib.gui.editor;

public enum ColorPattern {
    GRAY(0xFF666666);

    public final int color;

    ColorPattern(int color) {
        this.color = color;
    }
}
