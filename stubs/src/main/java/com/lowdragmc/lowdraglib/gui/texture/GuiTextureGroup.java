// Stand-in for LDLib's GuiTextureGroup: textures drawn on top of each other; plain.
package com.lowdragmc.lowdraglib.gui.texture;

public class GuiTextureGroup implements IGuiTexture {
    public final IGuiTexture[] textures;

    public GuiTextureGroup(IGuiTexture... textures) {
        this.textures = textures;
    }
}
