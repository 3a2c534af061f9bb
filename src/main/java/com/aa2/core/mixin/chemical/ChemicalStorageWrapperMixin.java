/*
 * Makes MBD2's chemical storage wrapper keep each chemical type in one tank. Whole-stack inserts
 * go to AllowSameChemicalsInsert over every storage. Per-tank inserts are cancelled before the
 * original method runs when a different tank already holds that type. Both paths first check the
 * wrapper's io, so a wrapper that is not IN or BOTH takes no chemical.
 */
package com.aa2.core.mixin.chemical;

import com.aa2.core.chemical.AllowSameChemicalsInsert;
import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.integration.mekanism.trait.chemical.ChemicalStorage;
import com.lowdragmc.mbd2.integration.mekanism.trait.chemical.ChemicalStorageWrapper;

import mekanism.api.Action;
import mekanism.api.chemical.ChemicalStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ChemicalStorageWrapper.class, remap = false)
public abstract class ChemicalStorageWrapperMixin {

    @Shadow @Final private ChemicalStorage[] storages;
    @Shadow @Final private IO io;

    /**
     * Stack insert across all storages via {@link AllowSameChemicalsInsert}.
     * Returns the stack unchanged when the wrapper does not accept input.
     */
    public ChemicalStack insertChemical(ChemicalStack stack, Action action) {
        // For any io other than IN or BOTH, nothing is consumed and the caller gets the full stack
        // back as remainder.
        if (io != IO.IN && io != IO.BOTH) {
            return stack;
        }
        return AllowSameChemicalsInsert.insert(storages, stack, action, false);
    }

    /**
     * Per-tank insert: when another tank already holds the same chemical type,
     * reject the insert by returning the whole stack.
     */
    @Inject(
                    method = "insertChemical(ILmekanism/api/chemical/ChemicalStack;Lmekanism/api/Action;)Lmekanism/api/chemical/ChemicalStack;",
                    at = @At("HEAD"),
                    cancellable = true)
    private void aa2core$blockDuplicatePerTankInsert(int tank, ChemicalStack stack, Action action,
                                                     CallbackInfoReturnable<ChemicalStack> cir) {
        // Empty stacks fall through to the original per-tank insert unchanged.
        if (stack.isEmpty()) return;
        if (io != IO.IN && io != IO.BOTH) return;
        for (int i = 0; i < storages.length; i++) {
            // Skipping the target tank lets a tank that already holds the type keep filling.
            if (i == tank) continue;
            ChemicalStack existing = storages[i].getStack();
            // Example: tank 1 holds hydrogen and hydrogen is offered to tank 0, so the insert is
            // rejected and the whole stack returns as remainder.
            if (!existing.isEmpty() && existing.isTypeEqual(stack)) {
                cir.setReturnValue(stack);
                return;
            }
        }
    }
}
