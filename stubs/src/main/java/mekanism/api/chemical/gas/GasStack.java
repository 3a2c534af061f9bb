// Stand-in for Mekanism's GasStack: a stack of a gas, read back from NBT by the gas's name.
package mekanism.api.chemical.gas;

import mekanism.api.chemical.ChemicalStack;

import net.minecraft.nbt.CompoundTag;

public class GasStack extends ChemicalStack<Gas> {
    public static final GasStack EMPTY = new GasStack(Gas.EMPTY, 0);

    public GasStack(Gas type, long amount) {
        super(type, amount);
    }

    public GasStack(GasStack stack, long amount) {
        this(stack.getType(), amount);
    }

    public static GasStack readFromNBT(CompoundTag tag) {
        return new GasStack(Gas.getFromRegistry(tag.m_128461_("name")), tag.m_128454_("amount"));
    }

    @Override
    public GasStack copy() {
        return new GasStack(this, getAmount());
    }
}
