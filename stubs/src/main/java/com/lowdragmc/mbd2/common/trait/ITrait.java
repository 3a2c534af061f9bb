// Stand-in for MBD2's ITrait: a machine's trait and its hooks.
package com.lowdragmc.mbd2.common.trait;

import com.lowdragmc.mbd2.api.capability.recipe.IRecipeHandlerTrait;
import com.lowdragmc.mbd2.common.machine.MBDMachine;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public interface ITrait {
    MBDMachine getMachine();

    TraitDefinition getDefinition();

    default List<IRecipeHandlerTrait<?>> getRecipeHandlerTraits() {
        return List.of();
    }

    default List<ICapabilityProviderTrait<?>> getCapabilityProviderTraits() {
        return List.of();
    }

    default void serverTick() {
    }

    default void onMachineLoad() {
    }

    default void onMachineUnLoad() {
    }

    default void onChunkUnloaded() {
    }

    default void onMachineDrop(Entity entity, List<ItemStack> drops) {
    }
}
