// Stand-in for MBD2's IMachine: a machine found from its block entity.
package com.lowdragmc.mbd2.api.machine;

import com.lowdragmc.mbd2.api.blockentity.IMachineBlockEntity;
import com.lowdragmc.mbd2.api.recipe.MBDRecipe;
import com.lowdragmc.mbd2.api.recipe.MBDRecipeType;
import com.lowdragmc.mbd2.api.recipe.RecipeLogic;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface IMachine {
    static Optional<IMachine> ofMachine(BlockEntity blockEntity) {
        return blockEntity instanceof IMachineBlockEntity holder ? Optional.of(holder.getMachine()) : Optional.empty();
    }

    RecipeLogic getRecipeLogic();

    MBDRecipeType getRecipeType();

    Function<Integer, Integer> getMaxParallel(MBDRecipe recipe);

    Level getLevel();
}
