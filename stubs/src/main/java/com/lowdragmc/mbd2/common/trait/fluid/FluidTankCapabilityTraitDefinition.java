// Stand-in for MBD2's FluidTankCapabilityTraitDefinition.
package com.lowdragmc.mbd2.common.trait.fluid;

import com.lowdragmc.lowdraglib.side.fluid.FluidStack;
import com.lowdragmc.mbd2.common.machine.MBDMachine;
import com.lowdragmc.mbd2.common.trait.FilterSettings;
import com.lowdragmc.mbd2.common.trait.SimpleCapabilityTraitDefinition;

import lombok.Getter;
import lombok.Setter;

import net.minecraft.world.level.material.Fluid;

@Getter
@Setter
public class FluidTankCapabilityTraitDefinition extends SimpleCapabilityTraitDefinition {
    private int tankSize = 1;
    private long capacity = 1000;
    private boolean allowSameFluids;
    private final FluidFilterSettings fluidFilterSettings = new FluidFilterSettings();

    public FluidTankCapabilityTrait createTrait(MBDMachine machine) {
        return new FluidTankCapabilityTrait(machine, this);
    }

    public static class FluidFilterSettings extends FilterSettings<Fluid> {
        public boolean test(FluidStack stack) {
            return test(stack.getFluid());
        }
    }
}
