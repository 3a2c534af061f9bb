// Stand-in for LDLib's Target: an area that accepts an ingredient dragged from a recipe viewer.
package com.lowdragmc.lowdraglib.gui.ingredient;

import net.minecraft.client.renderer.Rect2i;

public interface Target {
    Rect2i getArea();

    void accept(Object ingredient);
}
