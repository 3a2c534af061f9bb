// Stand-in for MBD2's ChemicalTankCapabilityTraitDefinition.
package com.lowdragmc.mbd2.integration.mekanism.trait.chemical;

import com.lowdragmc.mbd2.common.machine.MBDMachine;
import com.lowdragmc.mbd2.common.trait.FilterSettings;
import com.lowdragmc.mbd2.common.trait.SimpleCapabilityTraitDefinition;

import lombok.Getter;
import lombok.Setter;

import mekanism.api.chemical.Chemical;

@Getter
@Setter
public class ChemicalTankCapabilityTraitDefinition extends SimpleCapabilityTraitDefinition {
    private int tankSize = 1;
    private long capacity = 1000;
    private final FilterSettings<Chemical<?>> chemicalFilterSettings = new FilterSettings<>();

    public ChemicalTankCapabilityTrait createTrait(MBDMachine machine) {
        return new ChemicalTankCapabilityTrait(machine, this);
    }
}
