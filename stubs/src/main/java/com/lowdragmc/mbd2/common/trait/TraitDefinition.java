// Stand-in for MBD2's TraitDefinition: creates a trait; registered by @LDLRegister name.
package com.lowdragmc.mbd2.common.trait;

import com.lowdragmc.mbd2.common.machine.MBDMachine;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class TraitDefinition {
    private String name = "trait";

    public abstract ITrait createTrait(MBDMachine machine);
}
