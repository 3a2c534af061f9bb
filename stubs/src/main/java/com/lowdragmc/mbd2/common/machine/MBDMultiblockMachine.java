// Stand-in for MBD2's MBDMultiblockMachine: a controller and its parts.
package com.lowdragmc.mbd2.common.machine;

import com.lowdragmc.mbd2.api.machine.IMultiController;
import com.lowdragmc.mbd2.api.machine.IMultiPart;
import com.lowdragmc.mbd2.api.pattern.MultiblockState;
import com.lowdragmc.mbd2.common.blockentity.MachineBlockEntity;
import com.lowdragmc.mbd2.common.machine.definition.MBDMachineDefinition;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class MBDMultiblockMachine extends MBDMachine implements IMultiController {
    private final List<IMultiPart> parts = new ArrayList<>();
    private final MultiblockState multiblockState = new MultiblockState();
    private boolean formed;

    public MBDMultiblockMachine(MachineBlockEntity holder, MBDMachineDefinition definition) {
        super(holder, definition);
    }

    public void onStructureFormed(List<MBDPartMachine> parts) {
        this.parts.addAll(parts);
        parts.forEach(part -> part.getControllers().add(this));
        formed = true;
    }
}
