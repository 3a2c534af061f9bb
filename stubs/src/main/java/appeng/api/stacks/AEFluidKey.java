// Stand-in for AE2's AEFluidKey: the key of a fluid.
package appeng.api.stacks;

import net.minecraft.world.level.material.Fluid;

public final class AEFluidKey extends AEKey {
    private final Fluid fluid;

    private AEFluidKey(Fluid fluid) {
        this.fluid = fluid;
    }

    public static AEFluidKey of(Fluid fluid) {
        return new AEFluidKey(fluid);
    }

    @Override
    public AEKeyType getType() {
        return AEKeyType.fluids();
    }

    @Override
    public boolean equals(Object o) {
        // This stub compares the fluid only, whereas AE2's fluid key also compares its NBT tag.
        return o instanceof AEFluidKey key && key.fluid == fluid;
    }

    @Override
    public int hashCode() {
        return fluid.hashCode();
    }
}
