// Stand-in for LDLib's IFluidTransfer: fluid tanks that can be filled and drained.
package com.lowdragmc.lowdraglib.side.fluid;

public interface IFluidTransfer {
    int getTanks();

    FluidStack getFluidInTank(int tank);

    void setFluidInTank(int tank, FluidStack fluidStack);

    long getTankCapacity(int tank);

    long fill(int tank, FluidStack resource, boolean simulate, boolean notifyChanges);

    FluidStack drain(int tank, FluidStack resource, boolean simulate, boolean notifyChanges);

    default long fill(FluidStack resource, boolean simulate) {
        return fill(resource, simulate, true);
    }

    default long fill(FluidStack resource, boolean simulate, boolean notifyChanges) {
        long filled = 0;
        for (int i = 0; i < getTanks() && filled < resource.getAmount(); i++) {
            filled += fill(i, resource.copy(resource.getAmount() - filled), simulate, notifyChanges);
        }
        return filled;
    }
}
