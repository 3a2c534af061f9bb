// Stand-in for MBD2's FluidRecipeCapability: fluid stacks as contents.
package com.lowdragmc.mbd2.common.capability.recipe;

import com.lowdragmc.lowdraglib.side.fluid.FluidStack;
import com.lowdragmc.mbd2.api.capability.recipe.RecipeCapability;

public class FluidRecipeCapability extends RecipeCapability<FluidStack> {
    public static final FluidRecipeCapability CAP = new FluidRecipeCapability();

    private FluidRecipeCapability() {
        super("fluid");
    }

    public FluidStack copyWithModifier(FluidStack content, int multiplier) {
        return content.copy(content.getAmount() * multiplier);
    }
}
