// Stand-in for LDLib's ProgressTexture: only its fill directions are used.
package com.lowdragmc.lowdraglib.gui.texture;

public class ProgressTexture implements IGuiTexture {
    public enum FillDirection {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT, UP_TO_DOWN, DOWN_TO_UP, ALWAYS_FULL
    }
}
