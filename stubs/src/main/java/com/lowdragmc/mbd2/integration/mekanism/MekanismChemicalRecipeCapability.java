// Stand-in for MBD2's MekanismChemicalRecipeCapability: chemical stacks as recipe contents.
package com.lowdragmc.mbd2.integration.mekanism;

import com.lowdragmc.mbd2.api.capability.recipe.RecipeCapability;

import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.gas.GasStack;

public class MekanismChemicalRecipeCapability<STACK extends ChemicalStack<?>> extends RecipeCapability<STACK> {
    public static final MekanismChemicalRecipeCapability<GasStack> CAP_GAS = new MekanismChemicalRecipeCapability<>("gas");

    private MekanismChemicalRecipeCapability(String name) {
        super(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public STACK copyWithModifier(STACK content, int multiplier) {
        STACK copy = (STACK) content.copy();
        copy.setAmount(content.getAmount() * multiplier);
        return copy;
    }
}
