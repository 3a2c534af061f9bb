// Stand-in for Mekanism's InfusionStack: a stack of an infuse type.
package mekanism.api.chemical.infuse;

import mekanism.api.chemical.ChemicalStack;

public class InfusionStack extends ChemicalStack<InfuseType> {
    public InfusionStack(InfuseType type, long amount) {
        super(type, amount);
    }

    @Override
    public InfusionStack copy() {
        return new InfusionStack(getType(), getAmount());
    }
}
