// Stand-in for MBD2's MBDMachine: traits, handlers, custom data, recipe logic, parallel.
package com.lowdragmc.mbd2.common.machine;

import com.lowdragmc.mbd2.api.capability.recipe.IRecipeCapabilityHolder;
import com.lowdragmc.mbd2.api.capability.recipe.IRecipeHandlerTrait;
import com.lowdragmc.mbd2.api.machine.IMachine;
import com.lowdragmc.mbd2.api.recipe.MBDRecipe;
import com.lowdragmc.mbd2.api.recipe.MBDRecipeType;
import com.lowdragmc.mbd2.api.recipe.RecipeLogic;
import com.lowdragmc.mbd2.common.blockentity.MachineBlockEntity;
import com.lowdragmc.mbd2.common.machine.definition.MBDMachineDefinition;
import com.lowdragmc.mbd2.common.trait.ITrait;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import lombok.Getter;
import lombok.Setter;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

@Getter
public class MBDMachine implements IMachine, IRecipeCapabilityHolder {
    private final MachineBlockEntity holder;
    private final MBDMachineDefinition definition;
    private final RecipeLogic recipeLogic;
    private final List<ITrait> traits;
    @Setter
    private CompoundTag customData = new CompoundTag();

    public MBDMachine(MachineBlockEntity holder, MBDMachineDefinition definition) {
        this.holder = holder;
        this.definition = definition;
        this.recipeLogic = new RecipeLogic(this);
        this.traits = definition.traitDefinitions().stream().map(d -> d.createTrait(this)).toList();
    }

    public MBDRecipeType getRecipeType() {
        return definition.recipeType();
    }

    public Function<Integer, Integer> getMaxParallel(MBDRecipe recipe) {
        return definition.recipeModifiers().getMaxParallel(recipeLogic, recipe);
    }

    public Level getLevel() {
        return holder.m_58904_();
    }

    public ItemStack getDropItem() {
        return new ItemStack(definition.item(), 1);
    }

    public List<IRecipeHandlerTrait<?>> getRecipeHandlers() {
        return traits.stream().flatMap(t -> t.getRecipeHandlerTraits().stream()).toList();
    }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return LazyOptional.of(() -> (T) traits.stream().flatMap(t -> t.getCapabilityProviderTraits().stream())
                .filter(p -> p.getCapability() == cap).map(p -> p.getCapContent(p.getCapabilityIO(side)))
                .filter(Objects::nonNull).findFirst().orElse(null));
    }

    public MBDRecipe doModifyRecipe(MBDRecipe recipe) {
        return MBDRecipe.accurateParallel(this, recipe, getMaxParallel(recipe).apply(1), false).getFirst();
    }

    public void serverTick() {
        recipeLogic.serverTick();
        traits.forEach(ITrait::serverTick);
    }

    public void onLoad() {
        traits.forEach(ITrait::onMachineLoad);
    }

    public void onUnload() {
        traits.forEach(ITrait::onMachineUnLoad);
    }

    public void onChunkUnloaded() {
        traits.forEach(ITrait::onChunkUnloaded);
    }

    public void onDrops(Entity entity, List<ItemStack> drops) {
        drops.add(getDropItem());
        traits.forEach(trait -> trait.onMachineDrop(entity, drops));
    }
}
