package com.aa2.core.mixin.mbd2;

import com.lowdragmc.mbd2.api.capability.recipe.IRecipeCapabilityHolder;
import com.lowdragmc.mbd2.api.recipe.MBDRecipe;
import com.mojang.datafixers.util.Pair;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Invoker for MBDRecipe's static {@code tryParallel}.
 *
 * <p>Used by {@link MBDRecipeAccurateParallelMixin} to try a parallel amount
 * within [min, max].
 */
@Mixin(value = MBDRecipe.class, remap = false)
public interface MBDRecipeParallelInvoker {
    @Invoker("tryParallel")
    static Pair<MBDRecipe, Integer> aa2core$tryParallel(
            IRecipeCapabilityHolder holder, MBDRecipe original, int min, int max, boolean modifyDuration) {
        throw new AssertionError();
    }
}
