// Stand-in for LDLib's IngredientIO: how a widget's ingredient shows in a recipe viewer.
package com.lowdragmc.lowdraglib.jei;

public enum IngredientIO {
    INPUT, OUTPUT, BOTH, RENDER_ONLY
}
