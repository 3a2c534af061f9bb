// Stand-in for MBD2's FluidTankCapabilityTrait: fluid tanks for recipes and auto IO.
package com.lowdragmc.mbd2.common.trait.fluid;

import com.lowdragmc.lowdraglib.misc.FluidStorage;
import com.lowdragmc.lowdraglib.misc.FluidTransferList;
import com.lowdragmc.lowdraglib.side.fluid.FluidStack;
import com.lowdragmc.lowdraglib.side.fluid.FluidTransferHelper;
import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.api.capability.recipe.IRecipeHandlerTrait;
import com.lowdragmc.mbd2.api.recipe.MBDRecipe;
import com.lowdragmc.mbd2.common.capability.recipe.FluidRecipeCapability;
import com.lowdragmc.mbd2.common.machine.MBDMachine;
import com.lowdragmc.mbd2.common.trait.RecipeHandlerTrait;
import com.lowdragmc.mbd2.common.trait.SimpleCapabilityTrait;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class FluidTankCapabilityTrait extends SimpleCapabilityTrait {
    public final FluidStorage[] storages;
    private final FluidRecipeHandler recipeHandler = new FluidRecipeHandler();

    public FluidTankCapabilityTrait(MBDMachine machine, FluidTankCapabilityTraitDefinition definition) {
        super(machine, definition);
        storages = new FluidStorage[definition.getTankSize()];
        for (int i = 0; i < storages.length; i++) {
            storages[i] = new FluidStorage(definition.getCapacity());
        }
    }

    public FluidTankCapabilityTraitDefinition getDefinition() {
        return (FluidTankCapabilityTraitDefinition) super.getDefinition();
    }

    public List<IRecipeHandlerTrait<?>> getRecipeHandlerTraits() {
        return List.of(recipeHandler);
    }

    public void handleAutoIO(BlockPos port, Direction side, IO io) {
        var tanks = new FluidTransferList(storages);
        var level = getMachine().getLevel();
        var pos = port.m_121945_(side);
        if (io.support(IO.IN)) {
            FluidTransferHelper.importToTarget(tanks, Long.MAX_VALUE, f -> true, level, pos, side.m_122424_());
        }
        if (io.support(IO.OUT)) {
            FluidTransferHelper.exportToTarget(tanks, Long.MAX_VALUE, f -> true, level, pos, side.m_122424_());
        }
    }

    private class FluidRecipeHandler extends RecipeHandlerTrait<FluidStack> {
        FluidRecipeHandler() {
            super(FluidTankCapabilityTrait.this, FluidRecipeCapability.CAP);
        }

        public List<FluidStack> handleRecipeInner(IO io, MBDRecipe recipe, List<FluidStack> left, String slotName, boolean simulate) {
            if (!compatibleWith(io)) {
                return left;
            }
            for (var stack : left) {
                for (var storage : storages) {
                    stack.shrink(io == IO.IN ? storage.drain(0, stack, simulate, true).getAmount() : storage.fill(0, stack, simulate, true));
                }
            }
            left.removeIf(FluidStack::isEmpty);
            return left.isEmpty() ? null : left;
        }
    }
}
