/*
 * Inserts a chemical across an array of storages under one of two policies and returns what did
 * not fit. With allowSameChemicals, every storage is filled in array order until nothing remains.
 * Otherwise, a storage already holding the same type takes the whole insert alone, and nothing
 * spills to other storages; failing that, the first storage that accepts any amount gets it. For
 * example, with A empty and B holding that gas, all of it goes to B.
 */
package com.aa2.core.chemical;

import com.lowdragmc.mbd2.integration.mekanism.trait.chemical.ChemicalStorage;

import mekanism.api.Action;
import mekanism.api.chemical.ChemicalStack;

public final class AllowSameChemicalsInsert {
    private AllowSameChemicalsInsert() {
    }

    public static ChemicalStack insert(ChemicalStorage[] storages, ChemicalStack stack, Action action, boolean allowSameChemicals) {
        // An empty stack is returned as is, without touching any storage.
        if (stack.isEmpty()) {
            return stack;
        }

        if (allowSameChemicals) {
            ChemicalStack remaining = stack;
            for (ChemicalStorage storage : storages) {
                remaining = storage.insertChemical(remaining, action);
                if (remaining.isEmpty()) {
                    break;
                }
            }
            return remaining;
        }

        ChemicalStorage existing = null;
        for (ChemicalStorage storage : storages) {
            ChemicalStack stored = storage.getStack();
            if (!stored.isEmpty() && stored.isTypeEqual(stack)) {
                existing = storage;
                break;
            }
        }
        if (existing != null) {
            return existing.insertChemical(stack, action);
        }

        ChemicalStack remaining = stack;
        for (ChemicalStorage storage : storages) {
            long before = remaining.getAmount();
            remaining = storage.insertChemical(remaining, action);
            if (remaining.getAmount() < before) {
                break;
            }
        }
        return remaining;
    }
}
