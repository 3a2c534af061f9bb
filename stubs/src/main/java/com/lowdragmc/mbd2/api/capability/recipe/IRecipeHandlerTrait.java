// Stand-in for MBD2's IRecipeHandlerTrait: a trait's handler for one capability.
package com.lowdragmc.mbd2.api.capability.recipe;

import com.lowdragmc.mbd2.api.recipe.MBDRecipe;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface IRecipeHandlerTrait<T> {
    RecipeCapability<T> getCapability();

    @Nullable
    List<T> handleRecipeInner(IO io, MBDRecipe recipe, List<T> left, @Nullable String slotName, boolean simulate);
}
