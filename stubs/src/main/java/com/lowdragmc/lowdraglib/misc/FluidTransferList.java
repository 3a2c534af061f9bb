// Stand-in for LDLib's FluidTransferList: the tanks of several IFluidTransfers as one.
package com.lowdragmc.lowdraglib.misc;

import com.lowdragmc.lowdraglib.side.fluid.FluidStack;
import com.lowdragmc.lowdraglib.side.fluid.IFluidTransfer;

public class FluidTransferList implements IFluidTransfer {
    private final IFluidTransfer[] transfers;

    public FluidTransferList(IFluidTransfer... transfers) {
        this.transfers = transfers;
    }

    private int[] locate(int tank) {
        int i = 0;
        while (tank >= transfers[i].getTanks()) {
            tank -= transfers[i++].getTanks();
        }
        return new int[]{i, tank};
    }

    @Override
    public int getTanks() {
        int tanks = 0;
        for (IFluidTransfer transfer : transfers) {
            tanks += transfer.getTanks();
        }
        return tanks;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        int[] at = locate(tank);
        return transfers[at[0]].getFluidInTank(at[1]);
    }

    @Override
    public void setFluidInTank(int tank, FluidStack fluidStack) {
        int[] at = locate(tank);
        transfers[at[0]].setFluidInTank(at[1], fluidStack);
    }

    @Override
    public long getTankCapacity(int tank) {
        int[] at = locate(tank);
        return transfers[at[0]].getTankCapacity(at[1]);
    }

    @Override
    public long fill(int tank, FluidStack resource, boolean simulate, boolean notifyChanges) {
        int[] at = locate(tank);
        return transfers[at[0]].fill(at[1], resource, simulate, notifyChanges);
    }

    @Override
    public FluidStack drain(int tank, FluidStack resource, boolean simulate, boolean notifyChanges) {
        int[] at = locate(tank);
        return transfers[at[0]].drain(at[1], resource, simulate, notifyChanges);
    }
}
