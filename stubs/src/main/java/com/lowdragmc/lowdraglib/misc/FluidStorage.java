// Stand-in for LDLib's FluidStorage: one tank with a capacity.
package com.lowdragmc.lowdraglib.misc;

import com.lowdragmc.lowdraglib.side.fluid.FluidStack;
import com.lowdragmc.lowdraglib.side.fluid.IFluidTransfer;

public class FluidStorage implements IFluidTransfer {
    protected FluidStack fluid = FluidStack.empty();
    protected long capacity;

    public FluidStorage(long capacity) {
        this.capacity = capacity;
    }

    public FluidStack getFluid() {
        return fluid;
    }

    public void setFluid(FluidStack fluid) {
        this.fluid = fluid;
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return fluid;
    }

    @Override
    public void setFluidInTank(int tank, FluidStack fluidStack) {
        fluid = fluidStack;
    }

    @Override
    public long getTankCapacity(int tank) {
        return capacity;
    }

    /**
     * This stub ignores notifyChanges, whereas LDLib's FluidStorage runs its change callback when
     * the flag is true.
     */
    @Override
    public long fill(int tank, FluidStack resource, boolean simulate, boolean notifyChanges) {
        if (resource.isEmpty() || !fluid.isEmpty() && !fluid.isFluidEqual(resource)) {
            return 0;
        }
        long filled = Math.min(capacity - fluid.getAmount(), resource.getAmount());
        if (!simulate && filled > 0) {
            fluid = resource.copy(fluid.getAmount() + filled);
        }
        return filled;
    }

    @Override
    public FluidStack drain(int tank, FluidStack resource, boolean simulate, boolean notifyChanges) {
        if (fluid.isEmpty() || !fluid.isFluidEqual(resource)) {
            return FluidStack.empty();
        }
        long drained = Math.min(fluid.getAmount(), resource.getAmount());
        FluidStack result = fluid.copy(drained);
        if (!simulate) {
            fluid = fluid.copy(fluid.getAmount() - drained);
        }
        return result;
    }
}
