// Stand-in for MBD2's IMachineBlockEntity: a block entity that holds an MBD2 machine.
package com.lowdragmc.mbd2.api.blockentity;

import com.lowdragmc.mbd2.api.machine.IMachine;

public interface IMachineBlockEntity {
    IMachine getMachine();
}
