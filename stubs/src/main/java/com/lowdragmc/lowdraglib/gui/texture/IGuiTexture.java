// Stand-in for LDLib's IGuiTexture: a texture a widget may draw; plain, draws nothing.
package com.lowdragmc.lowdraglib.gui.texture;

public interface IGuiTexture {
    default IGuiTexture copy() {
        return this;
    }

    default IGuiTexture setColor(int color) {
        return this;
    }

    default IGuiTexture scale(float scale) {
        return this;
    }
}
