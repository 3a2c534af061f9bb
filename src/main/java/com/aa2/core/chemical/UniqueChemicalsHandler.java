/*
 * Exposes an array of ChemicalStorage as one IChemicalHandler. Each tank index maps straight to
 * the storage at that position, with no bounds check, so an index out of range throws. Insertion
 * into a given tank refuses a type that another tank holds, while untargeted insertion delegates
 * to AllowSameChemicalsInsert with same-type sharing off.
 */
package com.aa2.core.chemical;

import com.lowdragmc.mbd2.integration.mekanism.trait.chemical.ChemicalStorage;

import mekanism.api.Action;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Multi-tank handler that rejects insertion of chemicals which are already held by another tank.
 */
public final class UniqueChemicalsHandler implements IChemicalHandler {
    private final ChemicalStorage[] storages;

    public UniqueChemicalsHandler(ChemicalStorage[] storages) {
        this.storages = storages;
    }

    @Override
    public int getTanks() {
        return storages.length;
    }

    @Override
    public ChemicalStack getChemicalInTank(int tank) {
        return storages[tank].getStack();
    }

    @Override
    public void setChemicalInTank(int tank, ChemicalStack stack) {
        storages[tank].setStack(stack);
    }

    @Override
    public long getTankCapacity(int tank) {
        return storages[tank].getCapacity();
    }

    public boolean isValid(int tank, ChemicalStack stack) {
        return storages[tank].isValid(stack);
    }

    public ChemicalStack insertChemical(int tank, ChemicalStack stack, Action action) {
        if (stack.isEmpty()) {
            return stack;
        }
        for (int i = 0; i < storages.length; i++) {
            if (i == tank) {
                continue;
            }
            ChemicalStack existing = storages[i].getStack();
            if (!existing.isEmpty() && existing.isTypeEqual(stack)) {
                // A refusal returns the full stack unchanged, so nothing goes in; the target tank
                // is skipped in the scan because it may already hold that type.
                return stack;
            }
        }
        return storages[tank].insertChemical(stack, action);
    }

    public ChemicalStack insertChemical(ChemicalStack stack, Action action) {
        return AllowSameChemicalsInsert.insert(storages, stack, action, false);
    }

    public ChemicalStack extractChemical(int tank, long amount, Action action) {
        return storages[tank].extractChemical(amount, action);
    }

    @NotNull
    @Override
    public ChemicalStack getEmptyStack() {
        // Requires at least one storage, since the empty stack comes from the first one.
        return storages[0].getEmptyStack();
    }
}
