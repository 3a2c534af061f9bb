// Stand-in for MBD2's RecipeLogic: finds, modifies, starts and works a recipe.
package com.lowdragmc.mbd2.api.recipe;

import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.common.machine.MBDMachine;

import lombok.Getter;

@Getter
public class RecipeLogic {
    public enum Status {
        IDLE, WORKING
    }

    private final MBDMachine machine;
    private Status status = Status.IDLE;
    private MBDRecipe lastRecipe;
    private MBDRecipe lastOriginRecipe;
    private boolean recipeDirty;
    private int progress;

    public RecipeLogic(MBDMachine machine) {
        this.machine = machine;
    }

    public void markLastRecipeDirty() {
        recipeDirty = true;
    }

    public void serverTick() {
        if (status == Status.WORKING) {
            if (++progress >= lastRecipe.duration) {
                lastRecipe.handleRecipeIO(IO.OUT, machine, false);
                status = Status.IDLE;
            }
            return;
        }
        if (lastRecipe != null && !recipeDirty && lastRecipe.matchRecipe(machine)) {
            setupRecipe(lastOriginRecipe, lastRecipe);
            return;
        }
        recipeDirty = false;
        for (var recipe : machine.getRecipeType().searchRecipe(machine)) {
            var modified = machine.doModifyRecipe(recipe);
            if (modified != null && modified.matchRecipe(machine)) {
                setupRecipe(recipe, modified);
                return;
            }
        }
    }

    private void setupRecipe(MBDRecipe origin, MBDRecipe recipe) {
        recipe.handleRecipeIO(IO.IN, machine, false);
        lastOriginRecipe = origin;
        lastRecipe = recipe;
        progress = 0;
        status = Status.WORKING;
    }
}
