// Stand-in for MBD2's MBDPartMachine: a part and its controllers.
package com.lowdragmc.mbd2.common.machine;

import com.lowdragmc.mbd2.api.machine.IMultiController;
import com.lowdragmc.mbd2.api.machine.IMultiPart;
import com.lowdragmc.mbd2.common.blockentity.MachineBlockEntity;
import com.lowdragmc.mbd2.common.machine.definition.MBDMachineDefinition;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

public class MBDPartMachine extends MBDMachine implements IMultiPart {
    @Getter
    private final List<IMultiController> controllers = new ArrayList<>();

    public MBDPartMachine(MachineBlockEntity holder, MBDMachineDefinition definition) {
        super(holder, definition);
    }
}
