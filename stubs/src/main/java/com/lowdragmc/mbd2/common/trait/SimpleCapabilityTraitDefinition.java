// Stand-in for MBD2's SimpleCapabilityTraitDefinition: a trait's IO settings.
package com.lowdragmc.mbd2.common.trait;

import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.common.machine.MBDMachine;

import java.util.EnumMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import net.minecraft.core.Direction;

@Getter
@Setter
public abstract class SimpleCapabilityTraitDefinition extends TraitDefinition {
    private IO recipeHandlerIO = IO.BOTH;
    private IO guiIO = IO.BOTH;
    private IO autoIO = IO.NONE;
    private final Map<Direction, IO> capabilityIO = new EnumMap<>(Direction.class);

    public IO getCapabilityIO(Direction side) {
        return capabilityIO.getOrDefault(side, IO.BOTH);
    }

    public String uiPrefixName() {
        return getName();
    }

    public abstract SimpleCapabilityTrait createTrait(MBDMachine machine);
}
