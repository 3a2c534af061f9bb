// Stand-in for Mekanism's IChemicalHandler: tanks of one chemical kind, with inserts and extracts across them.
package mekanism.api.chemical;

import mekanism.api.Action;

public interface IChemicalHandler<CHEMICAL extends Chemical<CHEMICAL>, STACK extends ChemicalStack<CHEMICAL>> {
    int getTanks();

    STACK getChemicalInTank(int tank);

    void setChemicalInTank(int tank, STACK stack);

    long getTankCapacity(int tank);

    boolean isValid(int tank, STACK stack);

    STACK insertChemical(int tank, STACK stack, Action action);

    STACK extractChemical(int tank, long amount, Action action);

    STACK getEmptyStack();

    default STACK insertChemical(STACK stack, Action action) {
        STACK left = stack;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < getTanks() && !left.isEmpty(); i++) {
                STACK in = getChemicalInTank(i);
                if (pass == 0 ? !in.isEmpty() && in.isTypeEqual(left) : in.isEmpty()) {
                    left = insertChemical(i, left, action);
                }
            }
        }
        return left;
    }

    default STACK extractChemical(long amount, Action action) {
        return extract(null, amount, action);
    }

    default STACK extractChemical(STACK stack, Action action) {
        return extract(stack, stack.getAmount(), action);
    }

    private STACK extract(STACK type, long amount, Action action) {
        STACK out = getEmptyStack();
        for (int i = 0; i < getTanks() && out.getAmount() < amount; i++) {
            STACK in = getChemicalInTank(i);
            if (in.isEmpty() || type != null && !in.isTypeEqual(type)) {
                continue;
            }
            STACK got = extractChemical(i, amount - out.getAmount(), action);
            if (out.isEmpty()) {
                out = got;
                type = got.isEmpty() ? type : got;
            } else {
                out.setAmount(out.getAmount() + got.getAmount());
            }
        }
        return out;
    }
}
