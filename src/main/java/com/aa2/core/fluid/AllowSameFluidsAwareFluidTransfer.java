/*
 * Wraps fluid storages so that, when same fluids are not allowed, a fill does not spread one fluid
 * over several tanks. With the flag set, both fill overloads defer to the parent list unchanged.
 * Without it, the untargeted fill sends the fluid only to the tank already holding it, or else to
 * the first tank that accepts any. The tank-targeted fill refuses the fluid if another tank holds
 * it.
 */
package com.aa2.core.fluid;

import com.lowdragmc.lowdraglib.misc.FluidStorage;
import com.lowdragmc.lowdraglib.misc.FluidTransferList;
import com.lowdragmc.lowdraglib.side.fluid.FluidStack;

import org.jetbrains.annotations.NotNull;

public class AllowSameFluidsAwareFluidTransfer extends FluidTransferList {

    private final FluidStorage[] storages;
    private final boolean allowSameFluids;

    public AllowSameFluidsAwareFluidTransfer(FluidStorage[] storages, boolean allowSameFluids) {
        super(storages);
        this.storages = storages;
        this.allowSameFluids = allowSameFluids;
    }

    @Override
    public long fill(FluidStack resource, boolean simulate, boolean notifyChange) {
        // An empty resource fills nothing, whatever the flag says.
        if (resource.isEmpty()) return 0;
        if (allowSameFluids) return super.fill(resource, simulate, notifyChange);

        // copied tracks the remainder still to place, and it only shrinks by what a storage
        // reports filled. Each storage receives its own copy of it.
        var copied = resource.copy();
        FluidStorage existingStorage = null;
        // Find a storage that already holds this fluid
        for (var storage : storages) {
            if (!storage.getFluid().isEmpty() && storage.getFluid().isFluidEqual(resource)) {
                existingStorage = storage;
                break;
            }
        }
        // No tank holds this fluid yet, so the loop stops at the first storage that accepts any
        // amount. For example, if 1000 mB is offered and the first tank takes 400, the other 600
        // is not offered to later tanks.
        if (existingStorage == null) {
            for (var storage : storages) {
                long filled = storage.fill(copied.copy(), simulate);
                if (filled > 0) {
                    copied.shrink(filled);
                    break;
                }
                if (copied.isEmpty()) break;
            }
        } else {
            // Only the tank already holding the fluid is filled, even when it cannot take the
            // whole amount.
            copied.shrink(existingStorage.fill(copied.copy(), simulate));
        }
        // Returns the accepted amount as the original amount minus the remainder. Simulated fills
        // use the same arithmetic.
        return resource.getAmount() - copied.getAmount();
    }

    /**
     * Tank-specific fill honors the same-fluid guard too.
     */
    @Override
    public long fill(int tank, FluidStack resource, boolean simulate, boolean notifyChanges) {
        // The target tank itself may already hold the fluid; only a match in a different tank
        // causes the fill to be refused.
        if (!allowSameFluids && !resource.isEmpty()) {
            for (int i = 0; i < storages.length; i++) {
                if (i == tank) continue;
                FluidStack other = storages[i].getFluid();
                if (!other.isEmpty() && other.isFluidEqual(resource)) {
                    return 0;
                }
            }
        }
        return super.fill(tank, resource, simulate, notifyChanges);
    }


    public @NotNull FluidStorage[] getStorages() {
        return storages;
    }

    public boolean isAllowSameFluids() {
        return allowSameFluids;
    }
}
