// Stand-in for MBD2's MBDRecipeType: recipes, their search and recipe view binding.
package com.lowdragmc.mbd2.api.recipe;

import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;
import com.lowdragmc.lowdraglib.jei.IngredientIO;
import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.api.capability.recipe.IRecipeCapabilityHolder;
import com.lowdragmc.mbd2.api.capability.recipe.RecipeCapability;
import com.lowdragmc.mbd2.api.recipe.content.Content;
import com.lowdragmc.mbd2.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class MBDRecipeType {
    public final List<MBDRecipe> recipes = new ArrayList<>();

    public List<MBDRecipe> searchRecipe(IRecipeCapabilityHolder holder) {
        return recipes.stream().filter(recipe -> recipe.handleRecipeIO(IO.IN, holder, true)).toList();
    }

    public static void bindCapIOUI(WidgetGroup ui, Map<RecipeCapability<?>, List<Content>> values, IO io) {
        values.forEach((cap, contents) -> {
            for (int i = 0; i < contents.size(); i++) {
                var content = contents.get(i);
                var id = content.uiName.isEmpty() ? "^@%s_%s_%d".formatted(cap.name, io.name, i) : content.uiName;
                for (var widget : WidgetUtils.getWidgetsById(ui, id)) {
                    cap.bindXEIWidget(widget, content, io == IO.IN ? IngredientIO.INPUT : IngredientIO.OUTPUT);
                    List<Component> tooltips = new ArrayList<>();
                    content.appendTooltip(tooltips);
                    widget.appendHoverTooltips(tooltips);
                }
            }
        });
    }
}
