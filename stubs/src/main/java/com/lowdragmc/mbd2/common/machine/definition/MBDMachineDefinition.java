// Stand-in for MBD2's machine definition with recipe modifiers and traits.
package com.lowdragmc.mbd2.common.machine.definition;

import com.lowdragmc.mbd2.api.recipe.MBDRecipe;
import com.lowdragmc.mbd2.api.recipe.MBDRecipeType;
import com.lowdragmc.mbd2.api.recipe.RecipeLogic;
import com.lowdragmc.mbd2.common.trait.TraitDefinition;

import java.util.List;
import java.util.function.Function;

import net.minecraft.world.item.Item;

public record MBDMachineDefinition(Item item, MBDRecipeType recipeType, RecipeModifiers recipeModifiers,
                                   PartSettings partSettings, List<TraitDefinition> traitDefinitions) {
    public record RecipeModifiers(int maxParallel) {
        public Function<Integer, Integer> getMaxParallel(RecipeLogic logic, MBDRecipe recipe) {
            return parallel -> parallel * maxParallel;
        }
    }

    public record PartSettings(RecipeModifiers recipeModifiers) {
    }
}
