// Stand-in for LDLib's FluidStack: a fluid and an amount.
package com.lowdragmc.lowdraglib.side.fluid;

import net.minecraft.world.level.material.Fluid;

public class FluidStack {
    private final Fluid fluid;
    private long amount;

    private FluidStack(Fluid fluid, long amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public static FluidStack create(Fluid fluid, long amount) {
        return new FluidStack(fluid, amount);
    }

    public static FluidStack empty() {
        return new FluidStack(null, 0);
    }

    public Fluid getFluid() {
        return fluid;
    }

    public long getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void shrink(long amount) {
        this.amount -= amount;
    }

    public boolean isEmpty() {
        return fluid == null || amount <= 0;
    }

    /**
     * Compares fluids only; LDLib's FluidStack also carries an NBT tag, which it compares too.
     */
    public boolean isFluidEqual(FluidStack other) {
        return fluid == other.fluid;
    }

    public FluidStack copy() {
        return copy(amount);
    }

    public FluidStack copy(long amount) {
        return new FluidStack(fluid, amount);
    }
}
