/*
 * Two hooks on accurateParallel act for MBDMachine holders only. The HEAD hook gets a minimum and
 * an effective maximum from ParallelBounds. When these narrow the request, it searches that range
 * through MBDRecipeParallelInvoker and returns the result. When nothing fits, it returns the
 * recipe with parallel 0 and a rejection mark that the doModifyRecipe hook later reads. The RETURN
 * hook runs only when MBD's own algorithm finished, and records positive counts as the machine's
 * last parallel.
 */
package com.aa2.core.mixin.mbd2;

import com.aa2.core.parallel.ParallelBounds;
import com.lowdragmc.mbd2.api.capability.recipe.IRecipeCapabilityHolder;
import com.lowdragmc.mbd2.api.recipe.MBDRecipe;
import com.lowdragmc.mbd2.common.machine.MBDMachine;
import com.mojang.datafixers.util.Pair;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercept accurateParallel: cap by effective maxParallel and reject recipes below minParallel.
 */
@Mixin(value = MBDRecipe.class, remap = false)
public abstract class MBDRecipeAccurateParallelMixin {

    @Inject(method = "accurateParallel", at = @At("HEAD"), cancellable = true)
    private static void aa2core$clampParallelBounds(IRecipeCapabilityHolder holder, MBDRecipe recipe,
                                                      int maxParallel, boolean modifyDuration,
                                                      CallbackInfoReturnable<Pair<MBDRecipe, Integer>> cir) {
        if (!(holder instanceof MBDMachine machine)) return;

        // A maxParallel of 0 or below is treated as 1.
        int calculatedMaxProvided = Math.max(1, maxParallel);
        // bounds[0] is the minimum and bounds[1] the effective maximum; for example, maxParallel
        // 16 with {4, 16} still clamps because the minimum exceeds 1, while {1, 16} returns early.
        int[] bounds = ParallelBounds.effectiveBounds(machine, calculatedMaxProvided);
        int minProvided = bounds[0];
        int effectiveMax = bounds[1];

        // No clamp needed — keep MBD's algorithm only
        if (minProvided <= 1 && effectiveMax >= calculatedMaxProvided) return;

        // Look for a parallel amount within [min, effectiveMax]
        ParallelBounds.clearRejected(machine);

        // For example, {8, 4} leaves no valid amount, so the search is skipped.
        if (effectiveMax < minProvided) {
            // Empty range: reject outright.
            ParallelBounds.markRejected(machine);
            cir.setReturnValue(Pair.of(recipe, 0));
            return;
        }

        Pair<MBDRecipe, Integer> result = MBDRecipeParallelInvoker.aa2core$tryParallel(
                holder, recipe, minProvided, effectiveMax, modifyDuration);

        if (result == null) {
            // No amount in range fits — recipe is rejected
            ParallelBounds.markRejected(machine);
            cir.setReturnValue(Pair.of(recipe, 0));
            return;
        }

        // Recorded here because a cancelled HEAD injection returns before the RETURN hook below
        // can run.
        ParallelBounds.setLastParallel(machine, result.getSecond());
        cir.setReturnValue(result);
    }

    @Inject(method = "accurateParallel", at = @At("RETURN"))
    private static void aa2core$recordParallel(IRecipeCapabilityHolder holder, MBDRecipe recipe,
                                                 int maxParallel, boolean modifyDuration,
                                                 CallbackInfoReturnable<Pair<MBDRecipe, Integer>> cir) {
        if (!(holder instanceof MBDMachine machine)) return;
        Pair<MBDRecipe, Integer> result = cir.getReturnValue();
        // A null result or a count of 0 leaves the previously recorded value in place.
        if (result != null && result.getSecond() > 0) {
            ParallelBounds.setLastParallel(machine, result.getSecond());
        }
    }

}
