// Stand-in for MBD2's ChemicalStorageWrapper: tanks as one handler, by IO.
package com.lowdragmc.mbd2.integration.mekanism.trait.chemical;

import com.lowdragmc.mbd2.api.capability.recipe.IO;

import mekanism.api.Action;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;

@SuppressWarnings("rawtypes")
public class ChemicalStorageWrapper implements IChemicalHandler {
    private final ChemicalStorage[] storages;
    private final IO io;

    public ChemicalStorageWrapper(ChemicalStorage[] storages, IO io) {
        this.storages = storages;
        this.io = io;
    }

    public int getTanks() {
        return storages.length;
    }

    public ChemicalStack getChemicalInTank(int tank) {
        return storages[tank].getStack();
    }

    public void setChemicalInTank(int tank, ChemicalStack stack) {
        storages[tank].setStack(stack);
    }

    public long getTankCapacity(int tank) {
        return storages[tank].getCapacity();
    }

    public boolean isValid(int tank, ChemicalStack stack) {
        return storages[tank].isValid(stack);
    }

    public ChemicalStack insertChemical(int tank, ChemicalStack stack, Action action) {
        return io.support(IO.IN) ? storages[tank].insertChemical(stack, action) : stack;
    }

    public ChemicalStack extractChemical(int tank, long amount, Action action) {
        return storages[tank].extractChemical(io.support(IO.OUT) ? amount : 0, action);
    }

    public ChemicalStack getEmptyStack() {
        return storages[0].getEmptyStack();
    }
}
