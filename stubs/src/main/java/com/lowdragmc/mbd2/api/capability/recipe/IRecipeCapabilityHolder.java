// Stand-in for MBD2's IRecipeCapabilityHolder: holds the recipe handlers.
package com.lowdragmc.mbd2.api.capability.recipe;

import java.util.List;

public interface IRecipeCapabilityHolder {
    List<IRecipeHandlerTrait<?>> getRecipeHandlers();
}
