// Stand-in for LDLib's editor Icons; plain textures.
package com.lowdragmc.lowdraglib.gui.editor;

import com.lowdragmc.lowdraglib.gui.texture.IGuiTexture;

public final class Icons {
    public static final IGuiTexture DOWN = new IGuiTexture() {};

    private Icons() {}
}
