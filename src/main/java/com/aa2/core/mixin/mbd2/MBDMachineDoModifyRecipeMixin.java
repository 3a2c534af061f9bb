/*
 * Second half of the minimum-parallel check: once doModifyRecipe returns, the rejection flag that
 * the accurateParallel hook may have set for this machine is consumed, and if it was set, the
 * modified recipe is replaced by null.
 */
package com.aa2.core.mixin.mbd2;

import com.aa2.core.parallel.ParallelBounds;
import com.lowdragmc.mbd2.api.recipe.MBDRecipe;
import com.lowdragmc.mbd2.common.machine.MBDMachine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Filter matched recipes below effective minParallel in doModifyRecipe. */
@Mixin(value = MBDMachine.class, remap = false)
public abstract class MBDMachineDoModifyRecipeMixin {

    /**
     * Injected at RETURN so the original modification runs first; the cast through Object is
     * needed because the mixin class is not an MBDMachine at compile time.
     */
    @Inject(method = "doModifyRecipe", at = @At("RETURN"), cancellable = true)
    private void aa2core$rejectBelowMinParallel(MBDRecipe recipe, CallbackInfoReturnable<MBDRecipe> cir) {
        if (ParallelBounds.consumeRejected((MBDMachine) (Object) this)) {
            cir.setReturnValue(null);
        }
    }
}
