// Stand-in for MBD2's ChemicalStorage: one tank of one gas stack.
package com.lowdragmc.mbd2.integration.mekanism.trait.chemical;

import lombok.Getter;
import lombok.Setter;

import mekanism.api.Action;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.gas.GasStack;

@Getter
@Setter
public class ChemicalStorage {
    private final long capacity;
    private ChemicalStack stack = GasStack.EMPTY;

    public ChemicalStorage(long capacity) {
        this.capacity = capacity;
    }

    public boolean isValid(ChemicalStack stack) {
        return stack instanceof GasStack;
    }

    public ChemicalStack insertChemical(ChemicalStack stack, Action action) {
        if (!isValid(stack) || !this.stack.isEmpty() && !this.stack.isTypeEqual(stack)) {
            return stack;
        }
        long inserted = Math.min(capacity - this.stack.getAmount(), stack.getAmount());
        if (action.execute() && inserted > 0) {
            this.stack = withAmount(stack, this.stack.getAmount() + inserted);
        }
        return withAmount(stack, stack.getAmount() - inserted);
    }

    public ChemicalStack extractChemical(long amount, Action action) {
        long extracted = Math.min(amount, stack.getAmount());
        var result = withAmount(stack, extracted);
        if (action.execute() && extracted > 0) {
            stack = withAmount(stack, stack.getAmount() - extracted);
        }
        return result;
    }

    public ChemicalStack getEmptyStack() {
        return GasStack.EMPTY;
    }

    private static ChemicalStack withAmount(ChemicalStack stack, long amount) {
        var copy = stack.copy();
        copy.setAmount(amount);
        return copy;
    }
}
