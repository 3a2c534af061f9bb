// Stand-in for MBD2's RecipeCapability: a named kind of recipe content.
package com.lowdragmc.mbd2.api.capability.recipe;

import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.jei.IngredientIO;
import com.lowdragmc.mbd2.api.recipe.content.Content;

public abstract class RecipeCapability<T> {
    public final String name;

    protected RecipeCapability(String name) {
        this.name = name;
    }

    public abstract T copyWithModifier(T content, int multiplier);

    public void bindXEIWidget(Widget widget, Content content, IngredientIO ingredientIO) {
    }
}
