// Stand-in for Mekanism's IGasHandler: a chemical handler for gases.
package mekanism.api.chemical.gas;

import mekanism.api.chemical.IChemicalHandler;

public interface IGasHandler extends IChemicalHandler<Gas, GasStack> {
    @Override
    default GasStack getEmptyStack() {
        return GasStack.EMPTY;
    }
}
