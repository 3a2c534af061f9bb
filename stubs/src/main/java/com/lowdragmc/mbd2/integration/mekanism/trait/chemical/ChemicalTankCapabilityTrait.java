// Stand-in for MBD2's ChemicalTankCapabilityTrait: gas tanks with auto IO.
package com.lowdragmc.mbd2.integration.mekanism.trait.chemical;

import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.common.machine.MBDMachine;
import com.lowdragmc.mbd2.common.trait.SimpleCapabilityTrait;

import java.util.function.Predicate;

import mekanism.api.Action;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;
import mekanism.common.capabilities.Capabilities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ChemicalTankCapabilityTrait extends SimpleCapabilityTrait {
    public final ChemicalStorage[] storages;

    public ChemicalTankCapabilityTrait(MBDMachine machine, ChemicalTankCapabilityTraitDefinition definition) {
        super(machine, definition);
        storages = new ChemicalStorage[definition.getTankSize()];
        for (int i = 0; i < storages.length; i++) {
            storages[i] = new ChemicalStorage(definition.getCapacity());
        }
    }

    public ChemicalTankCapabilityTraitDefinition getDefinition() {
        return (ChemicalTankCapabilityTraitDefinition) super.getDefinition();
    }

    public void handleAutoIO(BlockPos port, Direction side, IO io) {
        var level = getMachine().getLevel();
        if (io.support(IO.IN)) {
            importToTarget(new ChemicalStorageWrapper(storages, IO.IN), Long.MAX_VALUE, s -> true, level, port.m_121945_(side), side.m_122424_());
        }
        if (io.support(IO.OUT)) {
            exportToTarget(mergeContents(storages), Long.MAX_VALUE, s -> true, level, port.m_121945_(side), side.m_122424_());
        }
    }

    public IChemicalHandler mergeContents(ChemicalStorage[] storages) {
        return new ChemicalStorageWrapper(storages, IO.OUT);
    }

    public void importToTarget(IChemicalHandler target, long limit, Predicate<ChemicalStack> filter, Level level, BlockPos pos, Direction side) {
        transfer(neighbour(level, pos, side), target, limit, filter);
    }

    public void exportToTarget(IChemicalHandler source, long limit, Predicate<ChemicalStack> filter, Level level, BlockPos pos, Direction side) {
        transfer(source, neighbour(level, pos, side), limit, filter);
    }

    private static IChemicalHandler neighbour(Level level, BlockPos pos, Direction side) {
        var blockEntity = level.m_7702_(pos);
        return blockEntity == null ? null : blockEntity.getCapability(Capabilities.GAS_HANDLER, side).orElse(null);
    }

    private static void transfer(IChemicalHandler source, IChemicalHandler target, long limit, Predicate<ChemicalStack> filter) {
        for (int i = 0; source != null && target != null && i < source.getTanks() && limit > 0; i++) {
            ChemicalStack offered = source.extractChemical(i, limit, Action.SIMULATE);
            if (!offered.isEmpty() && filter.test(offered)) {
                long moved = offered.getAmount() - target.insertChemical(offered.copy(), Action.EXECUTE).getAmount();
                limit -= source.extractChemical(i, moved, Action.EXECUTE).getAmount();
            }
        }
    }
}
