// Stand-in for MBD2's MBDRecipe: contents by capability, copied at a parallel and matched.
package com.lowdragmc.mbd2.api.recipe;

import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.api.capability.recipe.IRecipeCapabilityHolder;
import com.lowdragmc.mbd2.api.capability.recipe.IRecipeHandlerTrait;
import com.lowdragmc.mbd2.api.capability.recipe.RecipeCapability;
import com.lowdragmc.mbd2.api.recipe.content.Content;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

@SuppressWarnings({"unchecked", "rawtypes"})
public class MBDRecipe {
    public final MBDRecipeType recipeType;
    public final ResourceLocation id;
    public final Map<RecipeCapability<?>, List<Content>> inputs;
    public final Map<RecipeCapability<?>, List<Content>> outputs;
    public final CompoundTag data;
    public final int duration;

    // Conditions, the fuel flag, the enabled flag and priority are dropped, so no condition is
    // ever checked; MBD2 keeps them on the recipe.
    public MBDRecipe(MBDRecipeType recipeType, ResourceLocation id, Map<RecipeCapability<?>, List<Content>> inputs,
                     Map<RecipeCapability<?>, List<Content>> outputs, List<?> conditions, CompoundTag data,
                     int duration, boolean isFuel, boolean enabled, int priority) {
        this.recipeType = recipeType;
        this.id = id;
        this.inputs = inputs;
        this.outputs = outputs;
        this.data = data;
        this.duration = duration;
    }

    public MBDRecipe copy(int parallel, boolean modifyDuration) {
        return new MBDRecipe(recipeType, id, copy(inputs, parallel), copy(outputs, parallel), List.of(), data,
                modifyDuration ? duration * parallel : duration, false, true, 0);
    }

    private static Map<RecipeCapability<?>, List<Content>> copy(Map<RecipeCapability<?>, List<Content>> map, int parallel) {
        Map<RecipeCapability<?>, List<Content>> copied = new HashMap<>();
        map.forEach((cap, list) -> copied.put(cap, list.stream().map(c -> new Content(
                ((RecipeCapability) cap).copyWithModifier(c.content, parallel), c.chance, c.uiName)).toList()));
        return copied;
    }

    public boolean matchRecipe(IRecipeCapabilityHolder holder) {
        return handleRecipeIO(IO.IN, holder, true) && handleRecipeIO(IO.OUT, holder, true);
    }

    public boolean handleRecipeIO(IO io, IRecipeCapabilityHolder holder, boolean simulate) {
        for (var entry : (io == IO.IN ? inputs : outputs).entrySet()) {
            List left = new ArrayList<>();
            // Chance is ignored: each content goes to the handlers whole, where MBD2 applies
            // content chances.
            for (var content : entry.getValue()) {
                left.add(((RecipeCapability) entry.getKey()).copyWithModifier(content.content, 1));
            }
            for (IRecipeHandlerTrait handler : holder.getRecipeHandlers()) {
                if (left != null && handler.getCapability() == entry.getKey()) {
                    left = handler.handleRecipeInner(io, this, left, null, simulate);
                }
            }
            if (left != null && !left.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public static Pair<MBDRecipe, Integer> accurateParallel(IRecipeCapabilityHolder holder, MBDRecipe recipe,
                                                           int maxParallel, boolean modifyDuration) {
        var result = maxParallel > 1 ? tryParallel(holder, recipe, 1, maxParallel, modifyDuration) : null;
        return result == null ? Pair.of(recipe, 1) : result;
    }

    private static Pair<MBDRecipe, Integer> tryParallel(IRecipeCapabilityHolder holder, MBDRecipe original,
                                                        int min, int max, boolean modifyDuration) {
        if (!original.copy(min, modifyDuration).matchRecipe(holder)) {
            return null;
        }
        while (min < max) {
            int mid = (min + max + 1) >>> 1;
            if (original.copy(mid, modifyDuration).matchRecipe(holder)) {
                min = mid;
            } else {
                max = mid - 1;
            }
        }
        return Pair.of(original.copy(min, modifyDuration), min);
    }
}
