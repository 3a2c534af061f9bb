// Stand-in for AppMek's MekanismKey: an AE2 key for a Mekanism chemical; form 0 is gas.
package me.ramidzkh.mekae2.ae2;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;

import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.gas.Gas;

public final class MekanismKey extends AEKey {
    private final ChemicalStack<?> stack;

    private MekanismKey(ChemicalStack<?> stack) {
        this.stack = stack;
    }

    public static MekanismKey of(ChemicalStack<?> stack) {
        return stack.isEmpty() ? null : new MekanismKey(stack.copy());
    }

    public int getForm() {
        // Non-gas chemicals all give 1 here; AppMek gives infusion, pigment and slurry forms of
        // their own.
        return stack.getType() instanceof Gas ? 0 : 1;
    }

    public ChemicalStack<?> withAmount(long amount) {
        ChemicalStack<?> copy = stack.copy();
        copy.setAmount(amount);
        return copy;
    }

    @Override
    public AEKeyType getType() {
        return MekanismKeyType.TYPE;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MekanismKey key && key.stack.isTypeEqual(stack);
    }

    @Override
    public int hashCode() {
        return stack.getType().hashCode();
    }
}
