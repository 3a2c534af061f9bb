// Stand-in for MBD2's RecipeHandlerTrait: a trait's recipe handler.
package com.lowdragmc.mbd2.common.trait;

import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.api.capability.recipe.IRecipeHandlerTrait;
import com.lowdragmc.mbd2.api.capability.recipe.RecipeCapability;

import lombok.Getter;

public abstract class RecipeHandlerTrait<T> implements IRecipeHandlerTrait<T> {
    protected final ITrait trait;
    @Getter
    private final RecipeCapability<T> capability;

    protected RecipeHandlerTrait(ITrait trait, RecipeCapability<T> capability) {
        this.trait = trait;
        this.capability = capability;
    }

    public boolean compatibleWith(IO io) {
        return ((SimpleCapabilityTraitDefinition) trait.getDefinition()).getRecipeHandlerIO().support(io);
    }
}
